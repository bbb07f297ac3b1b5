package com.jinher.commonlib;

import android.app.Application;

import com.jh.common.app.application.AppSystem;

/**
 * The program's start: sets the platform context, starts each component and joins its receivers
 * and socket handlers.
 */
public class CommonLibApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppSystem.getInstance().setContext(this);
	}
}
