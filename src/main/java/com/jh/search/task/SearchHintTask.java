/*
 * Parses the hint answer as a JSON array of SearchHintDTO; the subclass supplies initReqUrl, and
 * the callback gets the list.
 */
package com.jh.search.task;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jh.search.dto.SearchHintDTO;
import com.jh.search.task.callback.ISearchCallBack;
import com.jh.searchinterface.contants.SearchEnum;

import java.util.List;

/**
 * Fetches the hints for a typed key; the caller gives the address.
 */
public abstract class SearchHintTask extends SearchBaseTask<List<SearchHintDTO>> {

	public SearchHintTask(ISearchCallBack<List<SearchHintDTO>> callBack, SearchEnum.SearchType type) {
		super(callBack);
	}

	@Override
	protected List<SearchHintDTO> parse(String answer) {
		// An empty answer makes Gson return null, which reaches the callback's success as the
		// list.
		return new Gson().fromJson(answer, new TypeToken<List<SearchHintDTO>>() {
		}.getType());
	}
}
