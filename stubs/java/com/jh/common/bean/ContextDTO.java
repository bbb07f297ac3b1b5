// Stand-in for the app platform's current-session holder: user and session from SharedPreferencesUtil's store, and the web client.
package com.jh.common.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;
import com.jh.net.JHHttpClient;

public class ContextDTO {

	/** The store com.jh.common.login.SharedPreferencesUtil keeps the signed-in user in. */
	private static SharedPreferences store() {
		return AppSystem.getInstance().getContext().getSharedPreferences("jh_login", Context.MODE_PRIVATE);
	}

	public static String getCurrentUserId() {
		return store().getString("userId", "");
	}

	public static String getUserId() {
		return getCurrentUserId();
	}

	public static String getUserName() {
		return store().getString("userName", "");
	}

	public static String getCurrentSessionId() {
		return store().getString("sessionId", "");
	}

	public static JHHttpClient getWebClient() {
		return new JHHttpClient();
	}
}
