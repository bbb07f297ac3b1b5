// Stand-in for the web view component's interface module: the page a title-bar or back hook is asked about.
package com.jh.webviewinterface.dto;

import android.webkit.WebView;

public class JHWebViewCallBackDto {
	private final WebView webView;
	private final String url;
	private final String tag;

	public JHWebViewCallBackDto(WebView webView, String url, String tag) {
		this.webView = webView;
		this.url = url;
		this.tag = tag;
	}
}
