// Stand-in for the app platform's C+ sign-in result: the signed-in user of the one sign-in store (no C+ sign-in here, so no department or app sign).
package com.jh.common.utils;

import android.content.Context;

import com.jh.common.bean.ContextDTO;

public class CPlusLoginResultSharePreference {

	public static CPlusLoginResultSharePreference getInstance(Context context) {
		return new CPlusLoginResultSharePreference();
	}

	public String getDEPT_NAME() {
		return "";
	}

	public String getUserName() {
		return ContextDTO.getUserName();
	}

	public String getUserId() {
		return ContextDTO.getCurrentUserId();
	}

	public String getAppSign() {
		return "";
	}
}
