/*
 * Holds the filter popup's stock and price conditions, settable one by one.
 */
package com.jh.qgp.goods.dto.common;

/** The filter chosen in the filter popup; a price bound of 0 means none. */
public class QueryActCommodityCDTO {
	private boolean hasStock;
	private double minPrice;
	private double maxPrice;

	public boolean isHasStock() {
		return hasStock;
	}

	public void setHasStock(boolean hasStock) {
		this.hasStock = hasStock;
	}

	public double getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(double minPrice) {
		this.minPrice = minPrice;
	}

	public double getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(double maxPrice) {
		this.maxPrice = maxPrice;
	}
}
