// Stand-in for the app platform's sign-in screen: a user id field and a 登录 button, no password check.
package com.jh.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jh.common.login.callback.LoginReceiver;

import java.util.UUID;

public class LoginActivity extends Activity {

	public static void startLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** showBack: whether the caller wants a back key; the system back key always closes this screen. */
	public static void startLogin(Context context, boolean showBack) {
		startLogin(context);
	}

	/**
	 * What the 登录 button does: signs userId in with a new session id, sends the
	 * com.jh.login.broadcast local broadcast (login_content 2) and calls LoginReceiver's callbacks.
	 */
	public static void login(Context context, String userId) {
		SharedPreferencesUtil.store().edit().putBoolean(SharedPreferencesUtil.LOGIN_TAG, true)
				.putString(SharedPreferencesUtil.USER_ID, userId)
				.putString(SharedPreferencesUtil.USER_NAME, userId)
				.putString(SharedPreferencesUtil.SESSION_ID, UUID.randomUUID().toString()).commit();
		Intent intent = new Intent("com.jh.login.broadcast");
		intent.putExtra("login_content", 2);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		LoginReceiver.notifyLogin(userId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		final EditText userId = new EditText(this);
		userId.setHint("用户ID");
		Button button = new Button(this);
		button.setText("登录");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = userId.getText().toString().trim();
				if (id.length() > 0) {
					login(LoginActivity.this, id);
					finish();
				}
			}
		});
		root.addView(userId);
		root.addView(button);
		setContentView(root);
	}
}
