/*
 * A read-only result filled by Gson; the times are plain numbers left for the caller to convert.
 */
package com.jh.searchinterface.dto;

/**
 * One knowledge-base search result: the article and its times (seconds).
 */
public class SearchResultRepositoryDTO {
	/**
	 * Capitalized to match the answer's key, as Gson matches field names.
	 */
	private SearchResultRepositoryContentDTO Content;
	private long modifiedon;
	private long publishtime;
	private int publishmethod;

	public SearchResultRepositoryContentDTO getContent() {
		return Content;
	}

	public long getModifiedon() {
		return modifiedon;
	}

	public long getPublishtime() {
		return publishtime;
	}

	public int getPublishmethod() {
		return publishmethod;
	}
}
