// Stand-in for the app platform's toast helper: a thin wrapper over Android's Toast.
package com.jh.app.util;

import android.content.Context;
import android.widget.Toast;

public class BaseToast {
	private final Context context;
	private final String message;

	private BaseToast(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	public static BaseToast getInstance(Context context, String message) {
		return new BaseToast(context, message);
	}

	public void show() {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
