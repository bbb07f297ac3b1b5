/*
 * Keeps one list of mall results that successive pages build up; the getter returns the live list,
 * so callers see later changes.
 */
package com.jh.search.model;

import com.jh.framework.base.IBaseModel;
import com.jh.searchinterface.dto.SearchResultMallDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods listed in the mall tab.
 */
public class SearchMallModel extends IBaseModel {
	private final List<SearchResultMallDTO> mMallDatas = new ArrayList<SearchResultMallDTO>();

	public List<SearchResultMallDTO> getMallDatas() {
		return mMallDatas;
	}

	/** A refresh replaces the list, a further page is appended. */
	public void setMallDatas(List<SearchResultMallDTO> datas, boolean isRefresh) {
		if (isRefresh) {
			mMallDatas.clear();
		}
		// Nothing is copied, and a null datas makes addAll throw.
		mMallDatas.addAll(datas);
	}
}
