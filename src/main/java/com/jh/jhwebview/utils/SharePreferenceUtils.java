/*
 * Wraps one private preferences file that holds a single int. Every getInstance call makes a new
 * wrapper, but all of them read and write the same file.
 */
package com.jh.jhwebview.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The web page screen's preferences: the request code of a pending activity result (-1: none).
 */
public class SharePreferenceUtils {
	private static final String REQUEST_CODE = "requestCode";
	private final SharedPreferences store;

	private SharePreferenceUtils(Context context) {
		store = context.getSharedPreferences("jhwebview", Context.MODE_PRIVATE);
	}

	public static SharePreferenceUtils getInstance(Context context) {
		return new SharePreferenceUtils(context);
	}

	public int getRequstCode() {
		return store.getInt(REQUEST_CODE, -1);
	}

	public void saveRequstCode(int requestCode) {
		// commit writes synchronously, so the code is stored before this returns.
		store.edit().putInt(REQUEST_CODE, requestCode).commit();
	}
}
