/*
 * Thin wrappers that look up the share component's content controller by name on every call and
 * pass the share fields through to it unchanged.
 */
package com.jh.qgp.utils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.publicshareinterface.interfaces.IShareAppContentController;

import java.util.HashMap;

/**
 * The share texts of a goods share, built by the share component.
 */
public class ShareContentUtil {

	/**
	 * Looked up afresh for each call; nothing is cached here.
	 */
	private static IShareAppContentController controller() {
		return (IShareAppContentController) ImplerControl.getInstance().getImpl("share", "IShareAppContentController",
				null);
	}

	/** The text for each way of sharing. */
	public static HashMap<Integer, String> getShareContentForBTP(String appName, String shareLink, String shareTitle,
			String shareContent, String message, String pushWays) {
		// The map's integer keys come from the component; this class does not read or interpret
		// them.
		return controller().getShareContentForBTP(appName, shareLink, shareTitle, shareContent, message, pushWays);
	}

	/** The short text around a short link. */
	public static String getShortShareContentForBTP(String appName, String shortLinkUrl, String shareTitle,
			String shareContent, String message, String pushWays, int sourceType) {
		// sourceType is passed on unchanged, next to the short link.
		return controller().getShortShareContentForBTP(appName, shortLinkUrl, shareTitle, shareContent, message,
				pushWays, sourceType);
	}
}
