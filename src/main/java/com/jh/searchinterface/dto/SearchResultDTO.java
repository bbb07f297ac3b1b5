/*
 * Mirrors the search answer for Gson: head leads through summary and page to PageCount, while
 * paragraph stays raw JSON.
 */
package com.jh.searchinterface.dto;

import com.google.gson.JsonArray;

/**
 * A search answer: the head with the paging summary and the paragraph, the list of results.
 */
public class SearchResultDTO {
	private Head head;
	private JsonArray paragraph;

	public Head getHead() {
		return head;
	}

	/**
	 * The result list as JSON text; null when the answer has none.
	 */
	public String getParagraph() {
		return paragraph == null ? null : paragraph.toString();
	}

	public static class Head {
		private Summary summary;

		public Summary getSummary() {
			return summary;
		}
	}

	public static class Summary {
		private Page page;

		public Page getPage() {
			return page;
		}
	}

	public static class Page {
		/**
		 * Named exactly as the answer's key, since Gson matches field names; it arrives as text,
		 * not a number.
		 */
		private String PageCount;

		public String getPageCount() {
			return PageCount;
		}
	}
}
