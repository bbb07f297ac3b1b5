/*
 * Built by the category model and serialised by CategoryGoodsListController, which reads back only
 * the page size. The price bounds are boxed Doubles, so they can be left null.
 */
package com.jh.qgp.goodssort.dto;

/** The category goods request: category, app, area, price bounds, stock, sort and page. */
public class CategoryGoodsReqMainDTO {
	private String appId;
	private String categoryId;
	private String areaCode;
	private Double minPrice;
	private Double maxPrice;
	private boolean isHasStock;
	/** 0 overall, 1 price, 2 sales. */
	private int fieldSort;
	/** "1" ascending, "2" descending. */
	private String orderState;
	/**
	 * Unset ints stay 0, so a request built without setPageIndex and setPageSize sends 0 for both.
	 */
	private int pageIndex;
	private int pageSize;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setMinPrice(Double minPrice) {
		this.minPrice = minPrice;
	}

	public void setMaxPrice(Double maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setIsHasStock(boolean isHasStock) {
		this.isHasStock = isHasStock;
	}

	public void setFieldSort(int fieldSort) {
		this.fieldSort = fieldSort;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageSize() {
		return pageSize;
	}
}
