// Stand-in for the news component: opens its plain detail screen.
package com.jh.news;

import android.content.Context;
import android.content.Intent;

import com.jh.newsinterface.interfaces.INewsInterface;

import java.util.Date;

/**
 * Opens NewsDetailActivity with only the id, title and page address.
 */
public class NewsInterfaceImpl implements INewsInterface {

	@Override
	public void gotoNewsDetail(Context context, String newsId, String authorityGroup, String title, int gold,
			String detailUrl, String shareUrl, int publishMethod, Date publishTime) {
		Intent intent = new Intent(context, NewsDetailActivity.class);
		intent.putExtra("newsId", newsId);
		intent.putExtra("title", title);
		intent.putExtra("detailUrl", detailUrl);
		context.startActivity(intent);
	}
}
