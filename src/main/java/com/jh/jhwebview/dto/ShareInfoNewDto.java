/*
 * Has no constructor arguments and no setters, so its private fields can only be filled
 * reflectively, for example by a JSON parser; otherwise the getters return null or 0.
 */
package com.jh.jhwebview.dto;

/**
 * A page's share content in the newer JSON form (ShareInfoNewEvent).
 */
public class ShareInfoNewDto {
	private String shareUrl;
	private String content;
	private String title;
	private String imageUrl;
	private int shareType;

	public String getShareUrl() {
		return shareUrl;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getShareType() {
		return shareType;
	}
}
