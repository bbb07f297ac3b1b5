/*
 * Carries one hot key and its fetch time. The database helper writes the type column from its own
 * argument, not from searchType.
 */
package com.jh.search.dto;

/**
 * A hot search key of a search type, with the time it was fetched.
 */
public class HotKeyWordDTO {
	private String key;
	private int searchType;
	private long time;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
