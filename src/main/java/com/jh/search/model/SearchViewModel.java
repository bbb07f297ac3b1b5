/*
 * Model behind the search view. It loads the main and child search configs from XML once and
 * caches them. It reads hot keywords from the local database and then refreshes them from the
 * network. It runs searches and records each query in history. Network work is queued on a
 * ConcurrenceExcutor created with 5. Every result is posted on EventControler.getDefault() as an
 * event tagged with Tag.
 */
package com.jh.search.model;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseModel;
import com.jh.search.config.SearchChildConfigLoader;
import com.jh.search.config.SearchMainConfigLoader;
import com.jh.search.config.dto.ChildItem;
import com.jh.search.config.dto.MainItem;
import com.jh.search.db.SearchDBHelper;
import com.jh.search.dto.HistorySearchKeyDTO;
import com.jh.search.dto.HotKeyWordDTO;
import com.jh.search.event.HotKeyEvent;
import com.jh.search.event.SearchHistoryEvent;
import com.jh.search.event.SearchMainTypeEvent;
import com.jh.search.task.GetHotKeyWordTask;
import com.jh.search.task.SearchTask;
import com.jh.search.task.callback.ISearchCallBack;
import com.jh.search.utils.HttpUtils;
import com.jh.searchinterface.contants.SearchEnum;
import com.jh.searchinterface.dto.SearchDto;
import com.jh.searchinterface.dto.SearchResultDTO;
import com.jh.searchinterface.event.SearchEvent;

import java.util.List;
import java.util.Map;

public class SearchViewModel extends IBaseModel {
	private String Tag;
	/**
	 * Null until parseMainConfig runs, and loaded only once after that.
	 */
	private List<MainItem> mMainConfig;
	/**
	 * Lists of ChildItem keyed by an id string. Null until parseChildConfig runs.
	 */
	private Map<String, List<ChildItem>> mChildConfig;
	private List<HotKeyWordDTO> mHotKey;
	private ConcurrenceExcutor mConcurrenceExcutor;

	public SearchViewModel(String tag) {
		Tag = tag;
		mConcurrenceExcutor = new ConcurrenceExcutor(5);
	}
	
	public List<MainItem> getMainConfig() {
		return mMainConfig;
	}
	
	/**
	 * Compares the enum's numeric value with each item's type and returns the first match. It
	 * returns null when the config is not loaded, is empty, or has no match.
	 */
	public MainItem getMainConfigByType(SearchEnum.SearchType searchtype) {
		if (mMainConfig == null || mMainConfig.size() == 0) {
			return null;
		}
		int type = searchtype.getValue();
		for (MainItem item : mMainConfig) {
			if (item.getType() == type) {
				return item;
			}
		}
		return null;
	}
	
	public List<ChildItem> getChildConfig(String id) {
		if (mChildConfig == null) {
			return null;
		}
		return mChildConfig.get(id);
	}
	
	public List<HotKeyWordDTO> getHotKey() {
		return mHotKey;
	}
	
	public void setHotKey(List<HotKeyWordDTO> hotkey) {
		mHotKey = hotkey;
	}

	/**
	 * The event is posted on every call, even when the config was already cached.
	 */
	public void parseMainConfig(Context context) {
		if (mMainConfig == null) {
			SearchMainConfigLoader loader = new SearchMainConfigLoader();
			mMainConfig = loader.parse(context, "mainSearchConfig.xml");
		}
		SearchMainTypeEvent event = new SearchMainTypeEvent(Tag);
		EventControler.getDefault().post(event);
	}
	
	/**
	 * Unlike parseMainConfig, this posts no event.
	 */
	public void parseChildConfig(Context context) {
		if (mChildConfig == null) {
			SearchChildConfigLoader loader = new SearchChildConfigLoader();
			mChildConfig = loader.parse(context, "childSearchConfig.xml");
		}
	}
	
	/**
	 * Works in two phases: cached rows are checked first with isFromNet false, then a network task
	 * is queued. Both phases go through checkNotifyHotKeyEvent, so one request can produce two
	 * HotKeyEvents.
	 */
	public void requestHotKey(final SearchEnum.SearchType type) {
		List<HotKeyWordDTO> hotKeyWords = SearchDBHelper.getInstance().selectHotKeyWord(type);
		checkNotifyHotKeyEvent(type, hotKeyWords, false);

		ISearchCallBack<List<HotKeyWordDTO>> callback = new ISearchCallBack<List<HotKeyWordDTO>>() {
			@Override
			public void success(List<HotKeyWordDTO> dtos) {
				if (dtos != null && dtos.size() > 0) {
					// Every word in one response gets the same timestamp. The first item's time
					// therefore stands for the whole batch when compared with the stored last
					// time.
					long time = System.currentTimeMillis();
					for (int i = 0; i < dtos.size(); i++) {
						dtos.get(i).setSearchType(type.getValue());
						dtos.get(i).setTime(time);
					}
				}
				checkNotifyHotKeyEvent(type, dtos, true);
			}

			@Override
			public void fail(String erroMsg) {
				// A network failure posts an unsuccessful event with a null list and leaves the
				// database untouched.
				notifyHotKeyEvent(type, null, false, erroMsg);
			}
		};

		GetHotKeyWordTask getHotKeyWordTask = new GetHotKeyWordTask(callback) {
			@Override
			public String initReqUrl() {
				return HttpUtils.getHotKeyWordUrl(type);
			}
		};
		mConcurrenceExcutor.addTask(getHotKeyWordTask);
	}
	
	/**
	 * Synchronized so that reading the stored last time, comparing against it and writing are not
	 * interleaved between calls. If the network returns nothing, the stored rows are deleted and
	 * the empty result is posted. Otherwise new data is stored and posted only when nothing was
	 * stored yet or the batch is newer.
	 */
	private synchronized void checkNotifyHotKeyEvent(final SearchEnum.SearchType type, List<HotKeyWordDTO> hotKeyWords, boolean isFromNet) {
		long localLastTime = SearchDBHelper.getInstance().selectLastHotTime(type);
		if (isFromNet) {
			if (hotKeyWords == null || hotKeyWords.size() == 0) {
				SearchDBHelper.getInstance().deleteHotKeyWord(type);
				notifyHotKeyEvent(type, hotKeyWords);
			} else if (localLastTime == 0) {
				SearchDBHelper.getInstance().insertHotKeyWord(type, hotKeyWords);
				notifyHotKeyEvent(type, hotKeyWords);
			} else if (hotKeyWords.get(0).getTime() > localLastTime){
				SearchDBHelper.getInstance().insertHotKeyWord(type, hotKeyWords);
				notifyHotKeyEvent(type, hotKeyWords);
			}
		}else{
			if(localLastTime == 0){
				// With no stored time, a successful event with a null list is posted.
				notifyHotKeyEvent(type, null);		
			} else if(hotKeyWords != null && hotKeyWords.size() > 0 && hotKeyWords.get(0).getTime() == localLastTime){
				notifyHotKeyEvent(type, hotKeyWords);			
			}
		}
	}
	
	/**
	 * Shorthand for a successful event with an empty message.
	 */
	private void notifyHotKeyEvent(final SearchEnum.SearchType type, List<HotKeyWordDTO> hotKeyWords) {
		notifyHotKeyEvent(type, hotKeyWords, true, "");
	}
	
	private void notifyHotKeyEvent(final SearchEnum.SearchType type, List<HotKeyWordDTO> hotKeyWords, boolean isSuccess, String erroMsg) {
		HotKeyEvent event = new HotKeyEvent(Tag);
		event.setSuccess(isSuccess);
		event.setType(type);
		event.setDtos(hotKeyWords);
		event.setMsg(erroMsg);
		EventControler.getDefault().post(event);
	}
	
	/**
	 * Reads up to count entries from the database in the calling thread and posts them as a
	 * SearchHistoryEvent.
	 */
	public void requestSearchHistory(String userid, SearchEnum.SearchType type, int count) {
    	List<HistorySearchKeyDTO> dtos = SearchDBHelper.getInstance().selectHistorySearch(userid, type, count);
    	SearchHistoryEvent event = new SearchHistoryEvent(Tag);
    	event.setType(type);
    	event.setDtos(dtos);
    	EventControler.getDefault().post(event);
	}
	
    public void clearSearchHistory(String userid, SearchEnum.SearchType type) {
    	SearchDBHelper.getInstance().clearHistorySearch(userid, type);
    }
    
    public void requestSearchFilter(SearchEnum.SearchType type){
    	
    }

    public void search(final SearchDto searchDto, final boolean isRefresh){
    	// An empty key posts a failure event with a fixed prompt message at once. No task is
    	// queued and no history is saved.
    	if(TextUtils.isEmpty(searchDto.getKey())){
        	SearchEvent event = new SearchEvent(Tag, searchDto.getSearchType());
			event.setRefresh(isRefresh);
			event.setSuccess(false);
			event.setErrorMsg("请输入搜索关键字");
			event.setSearchDto(searchDto.toString());
			EventControler.getDefault().post(event);
			return;
		}
    	// Both outcomes post a SearchEvent carrying the search type, the refresh flag and the
    	// query's string form.
    	ISearchCallBack<SearchResultDTO> callback = new ISearchCallBack<SearchResultDTO>() {
			@Override
			public void success(SearchResultDTO result) {
				SearchEvent event = new SearchEvent(Tag, searchDto.getSearchType());
				event.setRefresh(isRefresh);
				event.setSuccess(true);
				event.setResult(result);
				event.setSearchDto(searchDto.toString());
				EventControler.getDefault().post(event);
			}

			@Override
			public void fail(String erroMsg) {
				SearchEvent event = new SearchEvent(Tag, searchDto.getSearchType());
				event.setRefresh(isRefresh);
				event.setSuccess(false);
				event.setErrorMsg(erroMsg);
				event.setSearchDto(searchDto.toString());
				EventControler.getDefault().post(event);
			}
		};
    	SearchTask searchTask = new SearchTask(callback) {
			@Override
			public String initReqUrl() {
				return HttpUtils.getSearchUrl(searchDto);
			}
		};
		mConcurrenceExcutor.addTask(searchTask);
		// History is written as soon as the task is queued, whether or not the search later
		// succeeds.
		HistorySearchKeyDTO history = new HistorySearchKeyDTO();
		history.setKey(searchDto.getKey());
		history.setSearchType(searchDto.getSearchType().getValue());
		history.setUserId(ContextDTO.getUserId());
		SearchDBHelper.getInstance().insertHistorySearch(history);
    }
}
