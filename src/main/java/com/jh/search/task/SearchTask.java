/*
 * Parses the whole search answer into a SearchResultDTO, whose paragraph stays raw JSON; the
 * subclass supplies initReqUrl.
 */
package com.jh.search.task;

import com.google.gson.Gson;
import com.jh.search.task.callback.ISearchCallBack;
import com.jh.searchinterface.dto.SearchResultDTO;

/**
 * Runs a search; the caller gives the address.
 */
public abstract class SearchTask extends SearchBaseTask<SearchResultDTO> {

	public SearchTask(ISearchCallBack<SearchResultDTO> callBack) {
		super(callBack);
	}

	@Override
	protected SearchResultDTO parse(String answer) {
		return new Gson().fromJson(answer, SearchResultDTO.class);
	}
}
