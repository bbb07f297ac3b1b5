package com.jh.qgp.goodssort.dto;

/** One goods row of a category's list as the server sends it. */
public class CategoryGoodsResDTO {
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
