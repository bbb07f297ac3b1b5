/*
 * Outer brand-list request; holds the criteria object under its search field.
 */
package com.jh.qgp.goodssort.dto;

/** The brand-list request. */
public class AppNameReqDTO {
	private AppNameReqMainDTO search;

	public void setSearch(AppNameReqMainDTO search) {
		this.search = search;
	}
}
