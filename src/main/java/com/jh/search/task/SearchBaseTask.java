/*
 * Runs a request on the task executor: doTask posts an empty body to the subclass's address and
 * parses the answer, then success or fail hands the result or the message to the callback.
 */
package com.jh.search.task;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.search.task.callback.ISearchCallBack;

/**
 * A search request: asks the address of initReqUrl and hands the parsed answer to the callback.
 */
public abstract class SearchBaseTask<T> extends BaseTask {
	private final ISearchCallBack<T> mCallBack;
	/**
	 * Written in doTask and read in success; it stays null if the request throws before parse
	 * runs.
	 */
	private T mResult;

	public SearchBaseTask(ISearchCallBack<T> callBack) {
		mCallBack = callBack;
	}

	public abstract String initReqUrl();

	protected abstract T parse(String answer);

	@Override
	public void doTask() throws JHException {
		mResult = parse(ContextDTO.getWebClient().request(initReqUrl(), ""));
	}

	@Override
	public void success() {
		mCallBack.success(mResult);
	}

	@Override
	public void fail(String errorMessage) {
		mCallBack.fail(errorMessage);
	}
}
