/*
 * Fetches the business base information for the current app as a background task, sending the app
 * id as the only request field. A successful answer replaces the stored map. A failure leaves the
 * previous value, which is null if no call has succeeded yet.
 */
package com.jh.qgp.bussiness;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.task.BaseQGPTask;
import com.jh.qgp.utils.HttpUtils;

import java.util.Collections;
import java.util.Map;

/**
 * Fetches the app's business base information at start and keeps it.
 */
public class BussinessInfoUtil {
	private static Map<?, ?> bussinessInfo;

	public static void getBussinessBaseInfo(JHTaskExecutor taskExecutor) {
		// The request map is built once per call and returned unchanged by initReqDto.
		final Map<String, String> req = Collections.singletonMap("appId", AppSystem.getInstance().getAppId());
		taskExecutor.addTask(new BaseQGPTask<Map<String, String>, Map>(AppSystem.getInstance().getContext(),
				new IGetDataCallBack<Map>() {
					@Override
					public void getDataSuccess(Map result, String flag) {
						bussinessInfo = result;
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
					}
				}, HttpUtils.getBussinessInfoUrl(), Map.class) {
			@Override
			public Map<String, String> initReqDto() {
				return req;
			}
		});
	}
}
