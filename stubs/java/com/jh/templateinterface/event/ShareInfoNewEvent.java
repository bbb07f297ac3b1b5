// Stand-in for the template component's interface module: a page's share content (JSON, newer form) that the web page screen shares at once.
package com.jh.templateinterface.event;

public class ShareInfoNewEvent {
	private final String shareInfo;

	public ShareInfoNewEvent(String shareInfo) {
		this.shareInfo = shareInfo;
	}

	public String getShareInfo() {
		return shareInfo;
	}
}
