/*
 * Fragment controller that parses a JSON search response into repository result DTOs and passes
 * them to its model, and can also empty the model's list. The model must be set through
 * setmIBaseModel first, since a successful parse calls it without a null check.
 */
package com.jh.search.controller;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.search.model.SearchRepositoryModel;
import com.jh.searchinterface.dto.SearchResultRepositoryDTO;
import com.jh.util.GsonUtil;

import java.util.List;

public class SearchRepositoryFragmentController extends IBaseFragmentController {
	private SearchRepositoryModel mModel;
	
	public SearchRepositoryFragmentController(Context ctx) {
		super(ctx);
	}

	@Override
	public void setmIBaseModel(IBaseModel mIBaseModel) {
		mModel = (SearchRepositoryModel) mIBaseModel;
	}

	@Override
	protected ConcurrenceExcutor getConcurrenceExcutor() {
		return null;
	}
	
	/**
	 * Both the model and its list may still be null here, and then nothing happens.
	 */
	public void clearData() {
		if (mModel != null && mModel.getRepositoryDatas() != null) {
			mModel.getRepositoryDatas().clear();
		}
	}
	
	public boolean parseSearchRepositoryResult(String result, boolean isRefresh) {
		List<SearchResultRepositoryDTO> dtos = null;
		boolean isSuccess = false;
		// Empty text or the word null, in any case, is treated as no data and returns false.
		if (!TextUtils.isEmpty(result) && !result.equalsIgnoreCase("null")) {
			try {
				dtos = GsonUtil.parseList(result, SearchResultRepositoryDTO.class);
				// Only a non-empty list reaches the model, and isRefresh is passed through
				// unchanged. A parse error is logged and gives false.
				if (dtos != null && dtos.size() != 0) {
					mModel.setRepositoryDatas(dtos, isRefresh);
					isSuccess = true;
				}
			} catch (GsonUtil.JSONException e) {
				e.printStackTrace();
			}
		}
		return isSuccess;
	}
}
