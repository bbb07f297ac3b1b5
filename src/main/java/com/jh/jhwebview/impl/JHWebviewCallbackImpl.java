/*
 * An empty base for page callbacks that JHWebView invokes on page start, page finish and each
 * followed link; a subclass overrides what it needs.
 */
package com.jh.jhwebview.impl;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * What a JHWebView tells of its pages; does nothing here.
 */
public class JHWebviewCallbackImpl {

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	public void onPageFinished(WebView view, String url) {
	}

	/** Told of each link the page follows. */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// JHWebView ignores this return value, so answering true does not stop a load.
		return false;
	}
}
