/*
 * Inner brand-list criteria; only the category id is sent.
 */
package com.jh.qgp.goodssort.dto;

/** The category whose brands are asked for. */
public class AppNameReqMainDTO {
	private String categoryId;

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
