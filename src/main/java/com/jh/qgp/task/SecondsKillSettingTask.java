/*
 * Fixes the base task's url and result class for the seconds-kill settings request. It stays
 * abstract, so each caller supplies the request body through initReqDto.
 */
package com.jh.qgp.task;

import android.content.Context;

import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.dto.SecondsKillSettingReqDTO;
import com.jh.qgp.dto.SecondsKillSettingResDTO;
import com.jh.qgp.utils.HttpUtils;

/**
 * Fetches the app's seconds-kill settings (the reminder interval).
 */
public abstract class SecondsKillSettingTask extends BaseQGPTask<SecondsKillSettingReqDTO, SecondsKillSettingResDTO> {

	public SecondsKillSettingTask(Context context, IGetDataCallBack<SecondsKillSettingResDTO> callBack) {
		super(context, callBack, HttpUtils.getSecondsKillSettingUrl(), SecondsKillSettingResDTO.class);
	}
}
