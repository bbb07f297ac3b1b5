/*
 * Pairs the hints with the key they were asked for, so a receiver can compare them with the text
 * currently typed. Tasks still finish for keys that are no longer current, even though only the
 * newest queued key runs next.
 */
package com.jh.search.event;

import com.jh.search.dto.SearchHintDTO;
import com.jh.searchinterface.contants.SearchEnum;

import java.util.List;

/**
 * Hints that came back for a typed key.
 */
public class SearchHintEvent extends SearchTagEvent {
	private SearchEnum.SearchType type;
	private String key;
	private List<SearchHintDTO> dtos;

	public SearchHintEvent(String tag) {
		super(tag);
	}

	public void setType(SearchEnum.SearchType type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public List<SearchHintDTO> getDtos() {
		return dtos;
	}

	public void setDtos(List<SearchHintDTO> dtos) {
		this.dtos = dtos;
	}
}
