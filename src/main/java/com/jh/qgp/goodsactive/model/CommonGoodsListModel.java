/*
 * Written by CommonGoodsListController: first the id and name from the starting intent, then the
 * mode and the page after each load. A failure updates only the mode, so goodListResDTOs still
 * holds the last page that loaded.
 */
package com.jh.qgp.goodsactive.model;

import com.jh.framework.base.IBaseModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goods.dto.common.GoodListResDTO;

import java.util.List;

/** The activity shown and the last page loaded with the mode it was loaded in. */
public class CommonGoodsListModel extends IBaseModel {
	private String commonId;
	private String commonName;
	/**
	 * Null until the first load finishes.
	 */
	private ActionModeEnum mode;
	private List<GoodListResDTO> goodListResDTOs;

	public String getCommonId() {
		return commonId;
	}

	public void setCommonId(String commonId) {
		this.commonId = commonId;
	}

	public String getCommonName() {
		return commonName;
	}

	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}

	public ActionModeEnum getMode() {
		return mode;
	}

	public void setMode(ActionModeEnum mode) {
		this.mode = mode;
	}

	public List<GoodListResDTO> getGoodListResDTOs() {
		return goodListResDTOs;
	}

	public void setGoodListResDTOs(List<GoodListResDTO> goodListResDTOs) {
		this.goodListResDTOs = goodListResDTOs;
	}
}
