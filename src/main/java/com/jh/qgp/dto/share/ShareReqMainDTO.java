package com.jh.qgp.dto.share;

/**
 * The share request body: which business item is shared, its name, the share type and the app id.
 */
public class ShareReqMainDTO {
	private String bizId;
	private String bizName;
	private int shareType;
	private String appId;

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
