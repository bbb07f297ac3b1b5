/*
 * Carries one history row. The database helper stores key and type as given, and it turns a null
 * user id into an empty string.
 */
package com.jh.search.dto;

/**
 * A key the user searched, stored per user and search type.
 */
public class HistorySearchKeyDTO {
	private String key;
	private int searchType;
	private String userId;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
