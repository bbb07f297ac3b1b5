/*
 * Connects page script to Java. setShareInfo turns the JSON string into a ShareInfoDto, or null,
 * and hands it to the listener set through setGetShareInfoFromNet.
 */
package com.jh.jhwebview.jsinterface;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jh.jhwebview.dto.ShareInfoDto;
import com.jh.jhwebview.interfaces.IGetShareInfoFromNet;
import com.jh.util.GsonUtil;

/**
 * The page's "appshare" interface: the page hands its share content as JSON (the fields of
 * ShareInfoDto).
 */
public class GetShareInfo {
	/**
	 * Null until it is set; data arriving before then is parsed and dropped.
	 */
	private IGetShareInfoFromNet getShareInfoFromNet;

	public void setGetShareInfoFromNet(IGetShareInfoFromNet getShareInfoFromNet) {
		this.getShareInfoFromNet = getShareInfoFromNet;
	}

	/** appshare.setShareInfo(json): empty or bad JSON means the page has nothing to share. */
	@JavascriptInterface
	public void setShareInfo(String shareJson) {
		// TextUtils.isEmpty also covers null, so a missing string skips parsing and gives null.
		ShareInfoDto shareInfo = TextUtils.isEmpty(shareJson) ? null
				: GsonUtil.parseMessage(shareJson, ShareInfoDto.class);
		if (getShareInfoFromNet != null) {
			getShareInfoFromNet.getShareInfoFromNet(shareInfo);
		}
	}
}
