/*
 * Keeps the knowledge-base results as one list that pages build up, and fetches an article's
 * detail in a background task. The list getter returns the live list, so holders of it see later
 * refreshes and appends.
 */
package com.jh.search.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.framework.base.IBaseModel;
import com.jh.search.dto.NewsResultResDTO;
import com.jh.search.task.callback.IGetNewsResultDetailCallBack;
import com.jh.search.utils.HttpUtils;
import com.jh.searchinterface.dto.SearchResultRepositoryDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles listed in the knowledge-base tab, and their details.
 */
public class SearchRepositoryModel extends IBaseModel {
	private final List<SearchResultRepositoryDTO> mRepositoryDatas = new ArrayList<SearchResultRepositoryDTO>();

	public List<SearchResultRepositoryDTO> getRepositoryDatas() {
		return mRepositoryDatas;
	}

	/** A refresh replaces the list, a further page is appended. */
	public void setRepositoryDatas(List<SearchResultRepositoryDTO> datas, boolean isRefresh) {
		if (isRefresh) {
			mRepositoryDatas.clear();
		}
		// A null datas makes addAll throw.
		mRepositoryDatas.addAll(datas);
	}

	/**
	 * Asks the news service for the article's detail; the answer reaches the callback on the main
	 * thread.
	 */
	public void getNewsDetail(Context context, final IGetNewsResultDetailCallBack<NewsResultResDTO> callBack,
			final String newsId) {
		ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
			// Set by doTask on the worker and read by success, carrying the parsed answer between
			// the two.
			private NewsResultResDTO result;

			@Override
			public void doTask() throws JHException {
				// The body is the JSON object {"newsId": <id>}, posted to the news detail address.
				JsonObject req = new JsonObject();
				req.addProperty("newsId", newsId);
				String answer = ContextDTO.getWebClient().request(HttpUtils.getNewsDetailDataUrl(), req.toString());
				// Gson yields null for an empty answer, and success then passes that null to the
				// callback.
				result = new Gson().fromJson(answer, NewsResultResDTO.class);
			}

			@Override
			public void success() {
				callBack.success(result);
			}

			@Override
			public void fail(String errorMessage) {
				callBack.fail(errorMessage);
			}
		});
	}
}
