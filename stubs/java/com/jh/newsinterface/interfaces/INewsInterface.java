// Stand-in for the news component's interface module: its entry to the news detail screen.
package com.jh.newsinterface.interfaces;

import android.content.Context;

import java.util.Date;

public interface INewsInterface {
	void gotoNewsDetail(Context context, String newsId, String authorityGroup, String title, int gold,
			String detailUrl, String shareUrl, int publishMethod, Date publishTime);
}
