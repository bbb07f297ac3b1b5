// Stand-in for the share component's interface module: the share panel (its implementations are RelativeLayouts).
package com.jh.publicshareinterface.interfaces;

import android.content.Context;

import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;

import java.util.HashMap;

public interface IshareView {

	/** Builds the short text (around a short link) of a share. */
	interface IShareShortUrlContent {
		String getShareShortUrlContent(String shortUrl, String imageUrl, String title, String content,
				String message, String pushWays, int sourceType);
	}

	/** Whether an installed app can receive a share. */
	boolean checkSupportShare();

	void setShareContentMap(String shareLink, String title, HashMap<Integer, String> contentMap, String imageUrl,
			String message, String pushWays, int sourceType, int shareType);

	void setGridView(int numColumns, int spacing);

	void setCancleButton(cancleButton cancle);

	void setShareContentEvent(ShareContentEvent event);

	/** The panel's link to a page (url) shown with text. */
	void skipToWebContent(Context context, String url, String text);

	void setSquareShareUrl(String squareUrl);

	void setGetShortUrlContent(IShareShortUrlContent shortUrlContent);

	void setShareWxPYQContentToTitle(boolean contentToTitle);

	/** Shares the content set to the app the user picks. */
	void shareContentToOthers();

	/** Forgets the content set. */
	void clearTags();
}
