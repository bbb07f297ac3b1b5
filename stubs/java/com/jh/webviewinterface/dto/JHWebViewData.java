// Stand-in for the web view component's interface module: what a web page screen opens (URL, title, tag).
package com.jh.webviewinterface.dto;

import java.io.Serializable;

public class JHWebViewData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String url;
	private String title;
	private String tag;

	public JHWebViewData(String url, String title) {
		this.url = url;
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getTag() {
		return tag;
	}
}
