/*
 * Holds only the app id and can only be written here: it has a setter and no getter.
 */
package com.jh.messagecentercomponent.model;

/**
 * Request body of the business-group query.
 */
public class BusinessGroupReqDto {
	private String appId;

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
