// Stand-in for the app platform's sign-in notifier: holds the LoginCallbacks that LoginActivity calls.
package com.jh.common.login.callback;

import android.content.Context;

import com.jh.common.app.application.AppSystem;

import java.util.concurrent.CopyOnWriteArrayList;

public class LoginReceiver {
	private static CopyOnWriteArrayList<LoginCallback> callbacks;
	private static Context owner;

	/** The application's callbacks (a new application starts with none). */
	private static synchronized CopyOnWriteArrayList<LoginCallback> callbacks() {
		Context app = AppSystem.getInstance().getContext();
		if (callbacks == null || owner != app) {
			callbacks = new CopyOnWriteArrayList<LoginCallback>();
			owner = app;
		}
		return callbacks;
	}

	public static void registerCallBack(Context context, LoginCallback callback) {
		callbacks().addIfAbsent(callback);
	}

	public static void unregisterCallBack(Context context, LoginCallback callback) {
		callbacks().remove(callback);
	}

	/** Called by LoginActivity when a user has signed in. */
	public static void notifyLogin(String userId) {
		for (LoginCallback callback : callbacks()) {
			callback.login(userId, false);
		}
	}
}
