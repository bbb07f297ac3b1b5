// Stand-in for the web view component's interface module: an order's goods, for sharing.
package com.jh.webviewinterface.dto;

public class OrderInformationDto {
	private String orderId;
	private String appId;
	private String commodityName;
	private String commodityId;
	private String pic;

	public String getOrderId() {
		return orderId;
	}

	public String getAppId() {
		return appId;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public String getCommodityId() {
		return commodityId;
	}

	public String getPic() {
		return pic;
	}
}
