// Stand-in for the app platform's sign-in service: the sign-in state kept in SharedPreferencesUtil's store.
package com.jh.common.login;

import android.content.Context;

import java.util.UUID;

public class ILoginService {
	private static final ILoginService INSTANCE = new ILoginService();

	public interface AnonyLoginCallBack {
		void success();

		void fail();
	}

	public static ILoginService getIntance() {
		return INSTANCE;
	}

	public boolean isUserLogin() {
		return SharedPreferencesUtil.store().getBoolean(SharedPreferencesUtil.LOGIN_TAG, false);
	}

	/** The signed-in user's id; "" when nobody is signed in. */
	public String getLoginUserId() {
		return SharedPreferencesUtil.store().getString(SharedPreferencesUtil.USER_ID, "");
	}

	/** Starts an anonymous session: a new session id and no user. */
	public void reAnonymousLogin(Context context, boolean fromLogout, String userId, AnonyLoginCallBack callBack) {
		SharedPreferencesUtil.store().edit().putBoolean(SharedPreferencesUtil.LOGIN_TAG, false)
				.remove(SharedPreferencesUtil.USER_ID).remove(SharedPreferencesUtil.USER_NAME)
				.putString(SharedPreferencesUtil.SESSION_ID, UUID.randomUUID().toString()).commit();
		callBack.success();
	}
}
