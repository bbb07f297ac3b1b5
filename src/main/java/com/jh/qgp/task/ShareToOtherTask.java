/*
 * Binds the base task to the share-info url and to ShareResDTO. It stays abstract, so each caller
 * builds its own ShareReqDTO in initReqDto.
 */
package com.jh.qgp.task;

import android.content.Context;

import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.dto.share.ShareReqDTO;
import com.jh.qgp.dto.share.ShareResDTO;
import com.jh.qgp.utils.HttpUtils;

/**
 * Fetches the share content (link, logo, title, text) of a goods list.
 */
public abstract class ShareToOtherTask extends BaseQGPTask<ShareReqDTO, ShareResDTO> {

	public ShareToOtherTask(Context context, IGetDataCallBack<ShareResDTO> callBack) {
		super(context, callBack, HttpUtils.getShareInfoUrl(), ShareResDTO.class);
	}
}
