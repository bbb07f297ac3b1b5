/*
 * Wraps the news detail answer; check data for null before using it.
 */
package com.jh.search.dto;

/**
 * The news detail answer; data is null when the news is unknown.
 */
public class NewsResultResDTO {
	private NewsResultResDataDTO data;

	public NewsResultResDataDTO getData() {
		return data;
	}
}
