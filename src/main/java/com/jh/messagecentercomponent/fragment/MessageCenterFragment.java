/*
 * Hosts the message center screen: reads isHome and type from the arguments, sends a logged-out
 * user to the login screen, inflates the layout and wires the return and contact buttons. While it
 * lives it listens on LocalBroadcastManager for two login broadcasts, registered in onCreateView
 * and removed in onDestroy, both against the application context. Show and hide changes are
 * written into the static flags in MessageCenterConstants, and showing the fragment also clears
 * the red point through UpdateRedPointUtil.
 */
package com.jh.messagecentercomponent.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.Components;
import com.jh.messagecentercomponent.utils.UpdateRedPointUtil;
import com.jh.messagecentercomponent.view.MessageCenterView;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jinher.commonlib.R;

/**
 * 消息中心fragment
 * 
 */

public class MessageCenterFragment extends Fragment implements View.OnClickListener {
	private MessageCenterView centerView;
	private TextView tv_title;
	private String type; // 入口类型, 为"MessageCenter"时不显示返回按钮
	private boolean isHome; // 是否是通过首页点击进入进入消息中心

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments must be read before initView, since the return button and the title depend on
		// isHome and type; without arguments isHome stays false and type null, so the return
		// button is shown.
		Bundle bundle = getArguments();
		if (null != bundle) {
			isHome = bundle.getBoolean("isHome");
			type = bundle.getString("type");
		}
		// 如果用户没有登录,跳转登录页
		if (!(ILoginService.getIntance().isUserLogin())) {
			// Starting login does not end this method; the layout is still inflated and returned.
			LoginActivity.startLogin(getActivity(), isHome);
		}
		View view = inflater.inflate(R.layout.message_center_fragment, null);
		initView(view);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Login_save_userinfo");
		intentFilter.addAction("com.jh.login.broadcast");
		// Paired with the unregisterReceiver call in onDestroy, which uses the same context and
		// receiver object.
		LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext())
				.registerReceiver(receiver, intentFilter);
		centerView = (MessageCenterView) view
				.findViewById(R.id.message_center_view);
		return view;
	}

	private void initView(View view) {
		View returnBt = view
				.findViewById(R.id.message_center_return);
		returnBt.setOnClickListener(this);
		// Example: type "messagecenter" in any letter case, or isHome true, makes the button
		// INVISIBLE, so it keeps its layout space; any other type shows it.
		if (isHome || (null != type && type.equalsIgnoreCase("MessageCenter")))
			returnBt.setVisibility(View.INVISIBLE);
		else
			returnBt.setVisibility(View.VISIBLE);

		Button contact = (Button) view
				.findViewById(R.id.message_center_to_contactfriend);
		// The contact button appears only when ContactFriendComponent is present, since its click
		// starts an activity from that component by class name.
		if (Components.hasComponent("ContactFriendComponent")) {
			contact.setVisibility(View.VISIBLE);
		} else {
			contact.setVisibility(View.GONE);
		}
		view.setOnClickListener(this);
		contact.setOnClickListener(this);
		// 标题
		tv_title = (TextView) view
				.findViewById(R.id.message_center_tile);
		// A home entry shows the app name as title; otherwise the layout's own title text stays.
		if (isHome) {
			tv_title.setText(AppSystem.getInstance().getAPPName());
		}
	}

	@Override
	public void onDestroy() {
		MessageCenterConstants.mssageFragmentShow = false;
		LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext())
				.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Clicks on the root view match neither id and do nothing.
		if (R.id.message_center_return == v.getId()) {
			// 点击返回按钮,关闭当前页面
			FragmentActivity activity = getActivity();
			if (activity != null) {
				activity.finish();
			}
		} else if (R.id.message_center_to_contactfriend == v.getId()) {
			// 点击通讯录按钮, 进入应用通讯录界面
			try {
				Intent in = new Intent();
				in.setClassName(getActivity(),
						"com.jh.contactfriendcomponent.ui.ContactsActivity");
				startActivity(in);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Hiding clears both flags and showing sets both, so the two always change together here.
		if (hidden) {
			MessageCenterConstants.mssageFragmentShow = false;
			MessageCenterConstants.existMCActivity = false;
		} else {
			MessageCenterConstants.existMCActivity = true;
			MessageCenterConstants.mssageFragmentShow = true;
			UpdateRedPointUtil.getInstance().removeRedPoint();
		}
		super.onHiddenChanged(hidden);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("Login_save_userinfo"
					.equalsIgnoreCase(action) || "com.jh.login.broadcast".equalsIgnoreCase(action)) {
				int logintype = intent.getIntExtra(
						"login_content", 0);
				// Only login_content 2 is acted on; a missing extra defaults to 0 and is ignored.
				// A home entry that is still logged out reopens login.
				if (logintype == 2) {
					// 个人用户登录(普通登录方式)
					// 从首页进入(带返回键)
					boolean isLogin = ILoginService.getIntance()
							.isUserLogin();
					if (isHome && !isLogin) {
						LoginActivity.startLogin(getActivity(), true);
					}
				}
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
