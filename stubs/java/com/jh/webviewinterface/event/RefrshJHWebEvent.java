// Stand-in for the web view component's interface module: asks the web page screen to load url, or reload.
package com.jh.webviewinterface.event;

public class RefrshJHWebEvent {
	private final String url;
	private final boolean reFreshHomePage;

	/** url: the page to load; when empty, the main page (reFreshHomePage) or the current page is reloaded. */
	public RefrshJHWebEvent(String url, boolean reFreshHomePage) {
		this.url = url;
		this.reFreshHomePage = reFreshHomePage;
	}

	public String getUrl() {
		return url;
	}

	public boolean isReFreshHomePage() {
		return reFreshHomePage;
	}
}
