// Stand-in for the share component's panel: a RelativeLayout that shares through Android's ACTION_SEND chooser.
package com.jh.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;

import java.util.HashMap;

/**
 * A grid with one target, 分享 (the system chooser), a 取消 button and an optional page link. The
 * chooser gets the content map's text for TO_OTHERS and the link, the title as subject and the
 * short-link text as sms_body.
 */
public class ShareView extends RelativeLayout implements IshareView {
	/** The content map's key of the text shared through the chooser. */
	public static final int TO_OTHERS = 0;

	private final TextView rule;
	private final GridLayout grid;
	private cancleButton cancle;
	private ShareContentEvent contentEvent;
	private IShareShortUrlContent shortUrlContent;
	private HashMap<Integer, String> contentMap;
	private String link;
	private String title;
	private String imageUrl;
	private String message;
	private String pushWays;
	private String squareUrl;
	private int sourceType;
	private boolean contentToTitle;

	public ShareView(Context context) {
		super(context);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(Color.WHITE);
		rule = new TextView(context);
		rule.setVisibility(GONE);
		grid = new GridLayout(context);
		Button share = new Button(context);
		share.setText("分享");
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (contentEvent != null) {
					contentEvent.getShareContent();
				} else {
					shareContentToOthers();
				}
			}
		});
		grid.addView(share);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancle != null) {
					cancle.click();
				}
			}
		});
		box.addView(rule);
		box.addView(grid);
		box.addView(cancel);
		addView(box, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public boolean checkSupportShare() {
		return !getContext().getPackageManager().queryIntentActivities(sendIntent(), 0).isEmpty();
	}

	@Override
	public void setShareContentMap(String shareLink, String title, HashMap<Integer, String> contentMap,
			String imageUrl, String message, String pushWays, int sourceType, int shareType) {
		this.link = shareLink;
		this.title = title;
		this.contentMap = contentMap;
		this.imageUrl = imageUrl;
		this.message = message;
		this.pushWays = pushWays;
		this.sourceType = sourceType;
	}

	@Override
	public void setGridView(int numColumns, int spacing) {
		grid.setColumnCount(numColumns);
		grid.setPadding(spacing, spacing, spacing, spacing);
	}

	@Override
	public void setCancleButton(cancleButton cancle) {
		this.cancle = cancle;
	}

	@Override
	public void setShareContentEvent(ShareContentEvent event) {
		this.contentEvent = event;
	}

	@Override
	public void skipToWebContent(final Context context, final String url, String text) {
		rule.setText(text);
		rule.setVisibility(VISIBLE);
		rule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
	}

	@Override
	public void setSquareShareUrl(String squareUrl) {
		this.squareUrl = squareUrl;
	}

	@Override
	public void setGetShortUrlContent(IShareShortUrlContent shortUrlContent) {
		this.shortUrlContent = shortUrlContent;
	}

	@Override
	public void setShareWxPYQContentToTitle(boolean contentToTitle) {
		this.contentToTitle = contentToTitle;
	}

	@Override
	public void shareContentToOthers() {
		String url = TextUtils.isEmpty(link) ? squareUrl : link;
		String content = contentMap == null ? null : contentMap.get(TO_OTHERS);
		Intent send = sendIntent();
		send.putExtra(Intent.EXTRA_SUBJECT, contentToTitle && !TextUtils.isEmpty(content) ? content : title);
		send.putExtra(Intent.EXTRA_TEXT, join(content == null ? title : content, url));
		if (shortUrlContent != null) {
			send.putExtra("sms_body", shortUrlContent.getShareShortUrlContent(url, imageUrl, title, content,
					message, pushWays, sourceType));
		}
		if (!TextUtils.isEmpty(imageUrl)) {
			send.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
		}
		start(getContext(), Intent.createChooser(send, "分享到"));
	}

	@Override
	public void clearTags() {
		contentMap = null;
		link = title = imageUrl = message = pushWays = squareUrl = null;
		shortUrlContent = null;
	}

	private static Intent sendIntent() {
		return new Intent(Intent.ACTION_SEND).setType("text/plain");
	}

	static String join(String a, String b) {
		if (TextUtils.isEmpty(a)) {
			return b == null ? "" : b;
		}
		return TextUtils.isEmpty(b) ? a : a + "\n" + b;
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
