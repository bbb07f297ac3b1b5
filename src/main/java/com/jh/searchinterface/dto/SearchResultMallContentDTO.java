/*
 * Gson fills id, name and pic from the answer; there are no setters.
 */
package com.jh.searchinterface.dto;

/**
 * The goods of a mall search result.
 */
public class SearchResultMallContentDTO {
	private String id;
	private String name;
	private String pic;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}
}
