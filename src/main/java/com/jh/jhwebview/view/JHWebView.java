/*
 * Enables JavaScript and installs a client that records the URL of each page that starts or
 * finishes and forwards the event to the callback, if one is set. loadUrl records the URL too,
 * except for script calls, so getCurrentUrl follows both direct loads and in-page navigation.
 * mainUrl and the two lists are only stored here; the lists are handed out live for other code to
 * fill.
 */
package com.jh.jhwebview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jh.jhwebview.impl.JHWebviewCallbackImpl;
import com.jh.webviewinterface.interfaces.IOnBackPressed;
import com.jh.webviewinterface.interfaces.IReplaceRightView;

import java.util.ArrayList;
import java.util.List;

/**
 * The web view of the web page screen: tells its callback of the page events, keeps the current
 * and main URL, and holds the back hooks and right views that components add.
 */
public class JHWebView extends WebView {
	/**
	 * The last URL loaded, started or finished; null before the first load.
	 */
	private String currentUrl;
	private String mainUrl;
	private JHWebviewCallbackImpl callback;
	/**
	 * The getters return these lists themselves, so callers add and remove entries directly.
	 */
	private final List<IReplaceRightView> rightViews = new ArrayList<IReplaceRightView>();
	private final List<IOnBackPressed> backOperations = new ArrayList<IOnBackPressed>();

	public JHWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				currentUrl = url;
				if (callback != null) {
					callback.onPageStarted(view, url, favicon);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				currentUrl = url;
				if (callback != null) {
					callback.onPageFinished(view, url);
				}
			}

			/** The callback is told of every link; web links load here, others are left to it. */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The callback's answer is ignored; only the URL scheme decides.
				if (callback != null) {
					callback.shouldOverrideUrlLoading(view, url);
				}
				return !URLUtil.isNetworkUrl(url);
			}
		});
	}

	@Override
	public void loadUrl(String url) {
		// A "javascript:" call runs inside the current page without changing it, so it must not
		// overwrite currentUrl.
		if (url != null && !url.startsWith("javascript:")) {
			currentUrl = url;
		}
		super.loadUrl(url);
	}

	public String getCurrentUrl() {
		return currentUrl;
	}

	public void setMainUrl(String mainUrl) {
		this.mainUrl = mainUrl;
	}

	public void setJhWebviewCallback(JHWebviewCallbackImpl callback) {
		this.callback = callback;
	}

	public List<IReplaceRightView> getRightViews() {
		return rightViews;
	}

	public List<IOnBackPressed> getBackOperations() {
		return backOperations;
	}
}
