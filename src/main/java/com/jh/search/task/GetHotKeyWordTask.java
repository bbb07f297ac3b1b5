/*
 * Parses the hot key answer as a JSON array of HotKeyWordDTO; a subclass must still supply
 * initReqUrl.
 */
package com.jh.search.task;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jh.search.dto.HotKeyWordDTO;
import com.jh.search.task.callback.ISearchCallBack;

import java.util.List;

/**
 * Fetches the hot keys; the caller gives the address.
 */
public abstract class GetHotKeyWordTask extends SearchBaseTask<List<HotKeyWordDTO>> {

	public GetHotKeyWordTask(ISearchCallBack<List<HotKeyWordDTO>> callBack) {
		super(callBack);
	}

	@Override
	protected List<HotKeyWordDTO> parse(String answer) {
		// The anonymous TypeToken keeps the List's element type, which Gson needs at run time.
		return new Gson().fromJson(answer, new TypeToken<List<HotKeyWordDTO>>() {
		}.getType());
	}
}
