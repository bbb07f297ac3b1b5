/*
 * Sits between the search screen and SearchViewModel. Callers build up one SearchDto through the
 * setSearchParams overloads, then search() shows a progress dialog and passes that DTO to the
 * model. Config, hot-key and history requests are passed straight on to the model. Hint requests
 * are wrapped as tasks and queued on a SearchHintHelper. StartSearchHintEvent and SearchHintEvent
 * are posted through the inherited mEventHandler, and every event built here carries Tag.
 */
package com.jh.search.controller;

import android.content.Context;
import android.util.Log;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.ProgressDialog;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseController;
import com.jh.framework.base.IBaseModel;
import com.jh.net.IHttpRetryService;
import com.jh.search.dto.SearchHintDTO;
import com.jh.search.event.SearchHintEvent;
import com.jh.search.event.StartSearchHintEvent;
import com.jh.search.model.SearchViewModel;
import com.jh.search.task.SearchHintTask;
import com.jh.search.task.callback.ISearchCallBack;
import com.jh.search.utils.HttpUtils;
import com.jh.searchinterface.contants.SearchEnum;
import com.jh.searchinterface.dto.SearchDto;
import com.jinher.commonlib.R;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class SearchViewController extends IBaseController {
	private Context mContext;
	private SearchViewModel mModel;
	/**
	 * Passed to the hint helper and to every event this controller creates.
	 */
	private String Tag;
	private SearchHintHelper mSearchHintHelper;
	/**
	 * Holds the query parameters between setSearchParams calls. search() sends the instance that
	 * is current at that moment.
	 */
	private SearchDto mSearchDto;
	private ProgressDialog mDialog;

	public SearchViewController(Context context, String tag) {
		super(context);
		mContext = context;
		Tag = tag;
		mSearchHintHelper = new SearchHintHelper(Tag);
		mSearchDto = new SearchDto();
		mDialog = new ProgressDialog(mContext, mContext.getResources().getString(R.string.progress_search), true);
	}

	@Override
	public void setEventHandler(EventControler eventHandler) {
		super.setEventHandler(eventHandler);
	}

	@Override
	protected ConcurrenceExcutor getConcurrenceExcutor() {
		return null;
	}

	@Override
	public void setmIBaseModel(IBaseModel model) {
		mModel = (SearchViewModel) model;
	}
	
	public void showProgress() {
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
	}
	
	public void hideProgress() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
	
	/**
	 * The DTO is replaced rather than reset, so a SearchDto already handed to the model by an
	 * earlier search() keeps its values.
	 */
	public void clearSearchDto() {
		mSearchDto = new SearchDto();
	}
	
	public void setSearchParams(String sortType) {
		mSearchDto.setSort_type(sortType);
	}
	
	public void setSearchParams(int page, int pagesize) {
		mSearchDto.setPage(page);
		mSearchDto.setPagesize(pagesize);
	}
	
	/**
	 * Sets the filter type, then page and size. The sort type, key and search type keep their
	 * earlier values.
	 */
	public void setSearchParams(String filtType, int page, int pagesize) {
		mSearchDto.setFilt_type(filtType);
		setSearchParams(page, pagesize);
	}
	
	public void setSearchParams(SearchEnum.SearchType searchType, String url, String key, int page, int pagesize) {
		mSearchDto.setSearchType(searchType);
		mSearchDto.setSearchBaseUrl(url);
		mSearchDto.setKey(key);
		setSearchParams(page, pagesize);
	}
	
	/**
	 * The five-argument overload runs first and sets type, url, key, page and size. The sort type
	 * is set after it, so all six values end up on the same SearchDto.
	 */
	public void setSearchParams(SearchEnum.SearchType searchType, String url, String key, String sortType, int page, int pagesize) {
		setSearchParams(searchType, url, key, page, pagesize);
		setSearchParams(sortType);
	}
	
	public void search() {
		search(true, true);
	}
	
	/**
	 * The dialog is not hidden here and stays up until hideProgress is called. mModel must already
	 * be set, or this throws NullPointerException.
	 */
	public void search(boolean isRefresh, boolean isShowProgress) {
		if (isShowProgress) {
			showProgress();
		}
		mModel.search(mSearchDto, isRefresh);
	}
	
	public void parseSearchMainConfig() {
		mModel.parseMainConfig(mContext);
	}
	
	public void parseSearchChildConfig() {
		mModel.parseChildConfig(mContext);
	}
	
	public void requestHotKey(SearchEnum.SearchType type) {
		mModel.requestHotKey(type);
	}
	
	public void requestSearchHistory(SearchEnum.SearchType type) {
		// History is read for the current user, limited to 20 entries.
		mModel.requestSearchHistory(ContextDTO.getUserId(), type, 20);
	}
	
	public void clearSearchHistory(String userid, SearchEnum.SearchType type) {
		mModel.clearSearchHistory(userid, type);
	}
	
	public void getSearchFilter(SearchEnum.SearchType type) {
		mModel.requestSearchFilter(type);
	}

	/**
	 * The start event is posted as soon as the task is queued, whatever its outcome. A
	 * SearchHintEvent follows only when at least one hint comes back. A null or empty list posts
	 * nothing, and a failure is only logged.
	 */
	public void pushSearchHintTask(final SearchEnum.SearchType type, final String key, final int count,
			final boolean isShowHintCount) {
		ISearchCallBack<List<SearchHintDTO>> callback = new ISearchCallBack<List<SearchHintDTO>>() {
			@Override
			public void success(List<SearchHintDTO> dtos) {
				if (dtos != null && dtos.size() > 0) {
					SearchHintEvent event = new SearchHintEvent(Tag);
					event.setType(type);
					event.setKey(key);
					event.setDtos(dtos);
					mEventHandler.post(event);
				}
			}

			@Override
			public void fail(String errorMsg) {
				Log.d("SearchViewController", errorMsg);
			}
		};
		
		SearchHintTask searchHintTask = new SearchHintTask(callback, type){
			@Override
			public String initReqUrl() {
				// Example: key ab, count 5 and isShowHintCount true give
				// {"key":"ab","itemscount":"5","showcount":"1"} before encoding.
				String params = "";
				String showCount = "0";
				if(isShowHintCount){
					showCount = "1";
				}
				// the key is user input, so it is quoted and escaped as a JSON string
				params = "{\"key\":" + JSONObject.quote(key) + ",\"itemscount\":\"" + count + "\",\"showcount\":\"" + showCount +"\"}";

				// The JSON is URL-encoded as GBK. If that charset is unsupported, the exception is
				// logged and the unencoded JSON goes to getHintUrl.
				try {
					params = URLEncoder.encode(params,
							IHttpRetryService.JHChaset.GBK.toString());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return HttpUtils.getHintUrl(type, params);
			}
		};

		mSearchHintHelper.pushSearchHintTask(searchHintTask);
		StartSearchHintEvent event = new StartSearchHintEvent(Tag);
		mEventHandler.post(event);
	}
}
