package com.jh.qgp.dto.share;

/**
 * The share content returned by the server: link, logo, title, text and share type.
 */
public class ShareResDTO {
	private String shareUrl;
	private String shareLogo;
	private String shareTitle;
	private String content;
	private int shareType;

	public String getShareUrl() {
		return shareUrl;
	}

	public String getShareLogo() {
		return shareLogo;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getContent() {
		return content;
	}

	public int getShareType() {
		return shareType;
	}
}
