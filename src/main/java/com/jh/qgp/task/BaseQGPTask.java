/*
 * Base for a goods-server request run through BaseTask. doTask builds the request DTO with
 * initReqDto, posts it as JSON via HttpUtils.post, parses the answer into resClass and keeps it in
 * result. success then passes that result to the callback, while fail passes the error message
 * instead; with no callback, both do nothing.
 */
package com.jh.qgp.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

/**
 * A request to the goods server: the request DTO goes as JSON to the url, the answer is parsed
 * into the result class and handed to the callback on the main thread. Offline it fails with
 * "无网络".
 */
public abstract class BaseQGPTask<Q, S> extends BaseTask {
	private Context context;
	private IGetDataCallBack<S> callBack;
	private String url;
	private Class<S> resClass;
	private S result;

	public BaseQGPTask(Context context, IGetDataCallBack<S> callBack, String url, Class<S> resClass) {
		this.context = context;
		this.callBack = callBack;
		this.url = url;
		this.resClass = resClass;
	}

	public abstract Q initReqDto();

	@Override
	public void doTask() throws JHException {
		// Must run before success reads result; when HttpUtils.post throws, for example when
		// offline, nothing is parsed and result stays unset.
		result = GsonUtil.parseMessage(HttpUtils.post(context, url, GsonUtil.format(initReqDto())), resClass);
	}

	@Override
	public void success() {
		if (callBack != null) {
			callBack.getDataSuccess(result, null);
		}
	}

	@Override
	public void fail(String errorMessage) {
		if (callBack != null) {
			callBack.getDataFailed(errorMessage, null);
		}
	}
}
