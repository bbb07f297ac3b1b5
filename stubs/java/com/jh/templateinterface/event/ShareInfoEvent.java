// Stand-in for the template component's interface module: a page's share content (JSON) for the web page screen.
package com.jh.templateinterface.event;

public class ShareInfoEvent {
	private final String shareInfo;

	public ShareInfoEvent(String shareInfo) {
		this.shareInfo = shareInfo;
	}

	public String getShareInfo() {
		return shareInfo;
	}
}
