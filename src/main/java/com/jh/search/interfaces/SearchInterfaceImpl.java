/*
 * Implements the search interface by launching SearchActivity from the application context.
 */
package com.jh.search.interfaces;

import android.content.Context;
import android.content.Intent;

import com.jh.common.app.application.AppSystem;
import com.jh.search.activity.SearchActivity;
import com.jh.searchinterface.interfaces.ISearchInterface;

public class SearchInterfaceImpl implements ISearchInterface {
	/**
	 * Opens the search screen from the application's context.
	 */
	@Override
	public void StartSearchActivity() {
		Context context = AppSystem.getInstance().getContext();
		// A non-Activity context needs FLAG_ACTIVITY_NEW_TASK before startActivity will accept the
		// launch.
		context.startActivity(new Intent(context, SearchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

}
