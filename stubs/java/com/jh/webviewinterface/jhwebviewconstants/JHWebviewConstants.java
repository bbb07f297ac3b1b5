// Stand-in for the web view component's interface module: its keys and name.
package com.jh.webviewinterface.jhwebviewconstants;

public class JHWebviewConstants {
	/** Argument key of the JHWebViewData to show. */
	public static final String PASSDATA = "jhwebview_passdata";
	/** Argument key: whether the page is shown as a fragment page (no return or close on its main page). */
	public static final String ISFRAGMENT = "jhwebview_isfragment";
	public static final String COMPONENTNAME = "JHWebView";
}
