/*
 * Holds the category list between a load and its readers: the setter stores the given list
 * reference and the getter returns that same reference, with no copy.
 */
package com.jh.qgp.goodssort.model;

import com.jh.framework.base.IBaseModel;
import com.jh.qgp.goodssort.dto.CategorySDTO;

import java.util.List;

/** The category tree last loaded; null after a failed load. */
public class GoodsSortModel extends IBaseModel {
	private List<CategorySDTO> goodsSortInfo;

	public List<CategorySDTO> getGoodsSortInfo() {
		return goodsSortInfo;
	}

	public void setGoodsSortInfo(List<CategorySDTO> goodsSortInfo) {
		this.goodsSortInfo = goodsSortInfo;
	}
}
