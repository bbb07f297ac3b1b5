/*
 * Holds the server fields of one goods list row, read by GoodsGridAdapter and the detail screen.
 */
package com.jh.qgp.goods.dto.common;

/** One goods row of a list as the server sends it. */
public class GoodListResDTO {
	private String Id;
	private String Name;
	private String AppId;
	private String Pic;
	private double Price;
	private boolean IsActiveCrowdfunding;

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public String getAppId() {
		return AppId;
	}

	public String getPic() {
		return Pic;
	}

	public double getPrice() {
		return Price;
	}

	public boolean isIsActiveCrowdfunding() {
		return IsActiveCrowdfunding;
	}
}
