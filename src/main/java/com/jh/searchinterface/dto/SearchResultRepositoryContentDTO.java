/*
 * Gson fills the article's id, title, picmin and summary from the answer; the fields are
 * read-only.
 */
package com.jh.searchinterface.dto;

/**
 * The article of a knowledge-base search result.
 */
public class SearchResultRepositoryContentDTO {
	private String id;
	private String title;
	private String picmin;
	private String summary;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPicmin() {
		return picmin;
	}

	public String getSummary() {
		return summary;
	}
}
