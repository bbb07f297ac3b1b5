/*
 * Holds a brand's app id and name from the server.
 */
package com.jh.qgp.goods.dto.category;

/** A brand (the app selling goods of a category). */
public class AppNameResDTO {
	private String AppId;
	private String AppName;

	public String getAppId() {
		return AppId;
	}

	public String getAppName() {
		return AppName;
	}
}
