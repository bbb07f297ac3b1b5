/*
 * Holds one suggested key, read only through getKey.
 */
package com.jh.search.dto;

/**
 * A key suggested for what the user is typing.
 */
public class SearchHintDTO {
	private String key;

	public String getKey() {
		return key;
	}
}
