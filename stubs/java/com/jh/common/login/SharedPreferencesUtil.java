// Stand-in for the app platform's sign-in preferences: the one SharedPreferences store that holds the signed-in user.
package com.jh.common.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

public class SharedPreferencesUtil {
	/** The store's name and keys (ContextDTO reads it too). */
	static final String STORE = "jh_login";
	static final String LOGIN_TAG = "loginTag";
	public static final String USER_ID = "userId";
	public static final String USER_NAME = "userName";
	public static final String SESSION_ID = "sessionId";
	private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

	public static SharedPreferencesUtil getInstance() {
		return INSTANCE;
	}

	public static SharedPreferences store() {
		return AppSystem.getInstance().getContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
	}

	public void saveLoginTag(boolean login) {
		store().edit().putBoolean(LOGIN_TAG, login).commit();
	}

	public void setOrgApp(boolean orgApp) {
		store().edit().putBoolean("orgApp", orgApp).commit();
	}

	public void saveOrgId(String orgId) {
		store().edit().putString("orgId", orgId).commit();
	}

	public void saveUserIdentity(int identity) {
		store().edit().putInt("userIdentity", identity).commit();
	}

	public void doClearSession() {
		store().edit().remove(SESSION_ID).commit();
	}

	public void doClearAccount() {
		store().edit().remove(USER_ID).remove(USER_NAME).commit();
	}

	/** Whether a newer app version was announced (nothing in this program announces one). */
	public boolean getHasUpateMes() {
		return store().getBoolean("hasUpdateMes", false);
	}
}
