/*
 * Both getters cast the context to Activity, so callers must pass an Activity; getStringExtra
 * returns null when the extra is absent.
 */
package com.jh.qgp.goodsactive.interfaces;

import android.app.Activity;
import android.content.Context;

/** What the seconds-kill screen is started with: the theme name and the promotion id extras. */
public class SecondsKillActiveInterface {
	public static final String THEME_NAME = "themeName";
	public static final String PRO_ACTID = "proActid";

	public static String getThemeName(Context context) {
		return ((Activity) context).getIntent().getStringExtra(THEME_NAME);
	}

	public static String getProActid(Context context) {
		return ((Activity) context).getIntent().getStringExtra(PRO_ACTID);
	}
}
