/*
 * Holds the news detail fields the screen needs. They have getters only, so nothing shown here
 * sets them.
 */
package com.jh.search.dto;

/**
 * What the news detail screen needs beyond the search result.
 */
public class NewsResultResDataDTO {
	private String authorityGroup;
	private int gold;
	private String detailUrl;
	private String shareUrl;

	public String getAuthorityGroup() {
		return authorityGroup;
	}

	public int getGold() {
		return gold;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}
}
