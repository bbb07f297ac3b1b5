/*
 * Puts the data and the fragment flag into an intent for JHWebViewActivity and starts it, either
 * plainly or for a result.
 */
package com.jh.jhwebview.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

/**
 * Opens the web page screen.
 */
public class StartJHWeActivityImpl {

	/**
	 * Shows data in the web page screen; isFragment: shown as a fragment page (no return or close
	 * buttons on its main page).
	 */
	public void startJHWebViewActivity(Context context, JHWebViewData data, boolean isFragment) {
		// -1 makes the other overload use plain startActivity.
		startJHWebViewActivity(context, data, isFragment, -1);
	}

	/** The same, for a result under requestCode unless it is -1 (context then an Activity). */
	public void startJHWebViewActivity(Context context, JHWebViewData data, boolean isFragment, int requestCode) {
		Intent intent = new Intent(context, JHWebViewActivity.class);
		intent.putExtra(JHWebviewConstants.PASSDATA, data);
		intent.putExtra(JHWebviewConstants.ISFRAGMENT, isFragment);
		// Starting an activity from a context that is not an activity, such as the application,
		// requires a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// With a request code, the result returns to that activity's onActivityResult under the
		// same code.
		if (requestCode != -1) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}
}
