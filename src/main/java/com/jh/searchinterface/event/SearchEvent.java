/*
 * Carries one search outcome: tag and type are fixed at construction, while refresh, success,
 * errorMsg and result are set afterwards.
 */
package com.jh.searchinterface.event;

import com.jh.searchinterface.contants.SearchEnum;
import com.jh.searchinterface.dto.SearchResultDTO;

/**
 * The result or failure of a search, posted under the tag of the screen that searched.
 */
public class SearchEvent {
	private final String tag;
	private final SearchEnum.SearchType type;
	/**
	 * False until setRefresh is called.
	 */
	private boolean refresh;
	/**
	 * False until set, so an event nobody marks reads as a failure.
	 */
	private boolean success;
	private String errorMsg;
	private String searchDto;
	/**
	 * Null unless set; on a failure errorMsg gives the reason instead.
	 */
	private SearchResultDTO result;

	public SearchEvent(String tag, SearchEnum.SearchType type) {
		this.tag = tag;
		this.type = type;
	}

	public String getTag() {
		return tag;
	}

	public SearchEnum.SearchType getType() {
		return type;
	}

	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setSearchDto(String searchDto) {
		this.searchDto = searchDto;
	}

	public SearchResultDTO getResult() {
		return result;
	}

	public void setResult(SearchResultDTO result) {
		this.result = result;
	}
}
