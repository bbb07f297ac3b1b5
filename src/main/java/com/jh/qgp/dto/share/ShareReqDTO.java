package com.jh.qgp.dto.share;

/**
 * Wraps the share request body under the field name param.
 */
public class ShareReqDTO {
	private ShareReqMainDTO param;

	public void setParam(ShareReqMainDTO param) {
		this.param = param;
	}
}
