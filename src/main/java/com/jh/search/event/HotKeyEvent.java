/*
 * Carries the outcome of loading one type's hot keys: the success flag, the type, the keys and a
 * message. The type lets a receiver tell which search type's list the keys belong to.
 */
package com.jh.search.event;

import com.jh.search.dto.HotKeyWordDTO;
import com.jh.searchinterface.contants.SearchEnum;

import java.util.List;

/**
 * Hot keys of a type were loaded (stored or fetched), or fetching them failed.
 */
public class HotKeyEvent extends SearchTagEvent {
	private boolean success;
	private SearchEnum.SearchType type;
	private List<HotKeyWordDTO> dtos;
	/**
	 * Can only be set, so receivers read the flag, the type and the keys.
	 */
	private String msg;

	public HotKeyEvent(String tag) {
		super(tag);
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public SearchEnum.SearchType getType() {
		return type;
	}

	public void setType(SearchEnum.SearchType type) {
		this.type = type;
	}

	public List<HotKeyWordDTO> getDtos() {
		return dtos;
	}

	public void setDtos(List<HotKeyWordDTO> dtos) {
		this.dtos = dtos;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
