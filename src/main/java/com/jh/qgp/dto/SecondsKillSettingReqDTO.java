package com.jh.qgp.dto;

/**
 * The request for the seconds-kill settings of an app.
 */
public class SecondsKillSettingReqDTO {
	private String appId;

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
