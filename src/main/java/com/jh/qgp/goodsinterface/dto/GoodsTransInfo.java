/*
 * Serializable so it can travel in Intent extras to the detail screen.
 */
package com.jh.qgp.goodsinterface.dto;

import java.io.Serializable;

/**
 * The goods that a list hands to the detail screen.
 */
public class GoodsTransInfo implements Serializable {
	private String secondsKillId;
	private String goodsId;
	private String goodsName;
	private String appId;
	private boolean isActiveCrowdfunding;
	/**
	 * Settable only after construction; both constructors leave it null.
	 */
	private String comefrom;

	public GoodsTransInfo(String secondsKillId, String goodsId, String goodsName, String appId,
			boolean isActiveCrowdfunding) {
		// Delegates first and then sets secondsKillId; the four-argument form leaves secondsKillId
		// null.
		this(goodsId, goodsName, appId, isActiveCrowdfunding);
		this.secondsKillId = secondsKillId;
	}

	public GoodsTransInfo(String goodsId, String goodsName, String appId, boolean isActiveCrowdfunding) {
		this.goodsId = goodsId;
		this.goodsName = goodsName;
		this.appId = appId;
		this.isActiveCrowdfunding = isActiveCrowdfunding;
	}

	public String getSecondsKillId() {
		return secondsKillId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getAppId() {
		return appId;
	}

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}
}
