/*
 * Collects the parameters of one search request through getters and setters; nothing here builds
 * or sends the request.
 */
package com.jh.searchinterface.dto;

import com.jh.searchinterface.contants.SearchEnum;

/**
 * Parameters of one search request.
 */
public class SearchDto {
	/**
	 * Picks between mall goods and knowledge-base articles; null until set.
	 */
	private SearchEnum.SearchType searchType;
	private String searchBaseUrl;
	private String key;
	private String sort_type;
	private String filt_type;
	/** 0: the results carry a summary, 1: they do not. */
	private int doc_max_len = 0;
	/** 1: text fields of the results come GBK URL-encoded, 0: plain. */
	private int enc_url_gbk = 1;
	/**
	 * Stays 0 until setPagesize is called.
	 */
	private int pagesize;
	/**
	 * Stays -1 until setPage is called; ISearchView names 1 as the page that restarts the list.
	 */
	private int page = -1;

	public SearchEnum.SearchType getSearchType() {
		return searchType;
	}

	public void setSearchType(SearchEnum.SearchType searchType) {
		this.searchType = searchType;
	}

	public String getSearchBaseUrl() {
		return searchBaseUrl;
	}

	public void setSearchBaseUrl(String searchBaseUrl) {
		this.searchBaseUrl = searchBaseUrl;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSort_type() {
		return sort_type;
	}

	public void setSort_type(String sort_type) {
		this.sort_type = sort_type;
	}

	public String getFilt_type() {
		return filt_type;
	}

	public void setFilt_type(String filt_type) {
		this.filt_type = filt_type;
	}

	/**
	 * Neither doc_max_len nor enc_url_gbk has a setter, so every request carries 0 and 1.
	 */
	public int getDoc_max_len() {
		return doc_max_len;
	}

	public int getEnc_url_gbk() {
		return enc_url_gbk;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
