// Stand-in for the share component's interface module: builds the share texts.
package com.jh.publicshareinterface.interfaces;

import java.util.HashMap;

public interface IShareAppContentController {

	/** The text of a share for each way of sharing (key: the way). */
	HashMap<Integer, String> getShareContentForBTP(String appName, String shareLink, String title, String content,
			String message, String pushWays);

	/** The short text of a share around its (short) link. */
	String getShortShareContentForBTP(String appName, String shareLink, String title, String content,
			String message, String pushWays, int textId);
}
