/*
 * Fragment controller that parses a JSON search response into mall result DTOs and hands them to
 * its model, and can empty the model's list. setmIBaseModel must run before parsing, because a
 * successful parse uses the model without a null check.
 */
package com.jh.search.controller;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.search.model.SearchMallModel;
import com.jh.searchinterface.dto.SearchResultMallDTO;
import com.jh.util.GsonUtil;

import java.util.List;

public class SearchMallFragmentController extends IBaseFragmentController {
	private SearchMallModel mModel;

	public SearchMallFragmentController(Context appContext) {
		super(appContext);
	}

	@Override
	protected ConcurrenceExcutor getConcurrenceExcutor() {
		return null;
	}

	@Override
	public void setmIBaseModel(IBaseModel model) {
		mModel = (SearchMallModel) model;
	}
	
	public void clearData() {
		if (mModel != null && mModel.getMallDatas() != null) {
			mModel.getMallDatas().clear();
		}
	}
	
	public boolean parseSearchMallResult(String result, boolean isRefresh) {
		List<SearchResultMallDTO> dtos = null;
		boolean isSuccess = false;
		// Empty text and the literal string null, in any letter case, count as no result and
		// return false.
		if (!TextUtils.isEmpty(result) && !result.equalsIgnoreCase("null")) {
			try {
				dtos = GsonUtil.parseList(result, SearchResultMallDTO.class);
				// An empty list also returns false and leaves the model unchanged.
				if (dtos != null && dtos.size() != 0) {
					mModel.setMallDatas(dtos, isRefresh);
					isSuccess = true;
				}
			} catch (GsonUtil.JSONException e) {
				e.printStackTrace();
			}
		}
		return isSuccess;
	}
}
