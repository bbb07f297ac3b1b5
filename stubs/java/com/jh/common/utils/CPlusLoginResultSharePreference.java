// Stand-in for the app platform's C+ sign-in result: read from the one sign-in store (no C+ sign-in here).
package com.jh.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.bean.ContextDTO;

public class CPlusLoginResultSharePreference {
	private final SharedPreferences store;

	private CPlusLoginResultSharePreference(Context context) {
		store = context.getSharedPreferences("jh_login", Context.MODE_PRIVATE);
	}

	public static CPlusLoginResultSharePreference getInstance(Context context) {
		return new CPlusLoginResultSharePreference(context);
	}

	public String getDEPT_NAME() {
		return store.getString("deptName", "");
	}

	public String getUserName() {
		return ContextDTO.getUserName();
	}

	public String getUserId() {
		return ContextDTO.getCurrentUserId();
	}

	public String getAppSign() {
		return store.getString("appSign", "");
	}
}
