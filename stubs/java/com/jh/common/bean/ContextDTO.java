// Stand-in for the app platform's current-session holder: user and session from SharedPreferencesUtil's store, and the web client.
package com.jh.common.bean;

import com.jh.common.login.SharedPreferencesUtil;
import com.jh.net.JHHttpClient;

public class ContextDTO {

	public static String getCurrentUserId() {
		return SharedPreferencesUtil.store().getString(SharedPreferencesUtil.USER_ID, "");
	}

	public static String getUserId() {
		return getCurrentUserId();
	}

	public static String getUserName() {
		return SharedPreferencesUtil.store().getString(SharedPreferencesUtil.USER_NAME, "");
	}

	public static String getCurrentSessionId() {
		return SharedPreferencesUtil.store().getString(SharedPreferencesUtil.SESSION_ID, "");
	}

	public static JHHttpClient getWebClient() {
		return new JHHttpClient();
	}
}
