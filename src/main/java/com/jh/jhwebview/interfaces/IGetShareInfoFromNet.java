/*
 * Implementations receive whatever GetShareInfo parsed, null included, so they check before use.
 */
package com.jh.jhwebview.interfaces;

import com.jh.jhwebview.dto.ShareInfoDto;

/**
 * Gets the share content a page hands over (null when it has none); called on the page's thread.
 */
public interface IGetShareInfoFromNet {
	void getShareInfoFromNet(ShareInfoDto shareInfo);
}
