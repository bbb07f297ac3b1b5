// Stand-in for the share component's text builder (components.xml: share / IShareAppContentController).
package com.jh.common.share;

import com.jh.publicshareinterface.interfaces.IShareAppContentController;

import java.util.HashMap;

public class ShareAppContentController implements IShareAppContentController {
	/** The longest short text (a short message). */
	private static final int SHORT_MAX = 140;

	/** The content and message, for the one way this stand-in shares (ShareView.TO_OTHERS). */
	@Override
	public HashMap<Integer, String> getShareContentForBTP(String appName, String shareLink, String title,
			String content, String message, String pushWays) {
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		map.put(ShareView.TO_OTHERS, ShareView.join(content, message));
		return map;
	}

	/** Title and content, cut so that with the link they fit SHORT_MAX characters, then the link. */
	@Override
	public String getShortShareContentForBTP(String appName, String shareLink, String title, String content,
			String message, String pushWays, int textId) {
		String link = shareLink == null ? "" : shareLink;
		String text = ShareView.join(title, content).replace('\n', ' ');
		int room = Math.max(0, SHORT_MAX - link.length() - 1);
		if (text.length() > room) {
			text = text.substring(0, room);
		}
		return (text + " " + link).trim();
	}
}
