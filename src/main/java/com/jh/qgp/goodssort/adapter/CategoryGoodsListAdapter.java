/*
 * Binds a list of CategoryGoodsResDTO to goods grid cells; all drawing comes from
 * GoodsGridAdapter, which receives the list and the context.
 */
package com.jh.qgp.goodssort.adapter;

import android.content.Context;

import com.jh.qgp.base.GoodsGridAdapter;
import com.jh.qgp.goodssort.dto.CategoryGoodsResDTO;

import java.util.List;

/** A category's goods cells. */
public class CategoryGoodsListAdapter extends GoodsGridAdapter<CategoryGoodsResDTO> {

	public CategoryGoodsListAdapter(List<CategoryGoodsResDTO> goodListResDTOs, Context context) {
		super(goodListResDTOs, context);
	}
}
