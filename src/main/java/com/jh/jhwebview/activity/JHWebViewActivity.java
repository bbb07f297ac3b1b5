/*
 * Adds one JHWebViewFragment to the content area on first creation and passes it the intent extras
 * as its arguments. The back key always goes to the fragment's back(), never to the default
 * handling.
 */
package com.jh.jhwebview.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jh.jhwebview.fragment.JHWebViewFragment;

/**
 * The web page screen: hosts JHWebViewFragment with the intent's extras as its arguments and
 * hands the back key to the fragment.
 */
public class JHWebViewActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the fragment manager restores the fragment itself, so adding another
		// would stack a second copy.
		if (savedInstanceState == null) {
			JHWebViewFragment fragment = new JHWebViewFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

	@Override
	public void onBackPressed() {
		((JHWebViewFragment) getSupportFragmentManager().findFragmentById(android.R.id.content)).back();
	}
}
