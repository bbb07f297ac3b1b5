/*
 * Binds a list of GoodListResDTO to goods grid cells; all drawing comes from GoodsGridAdapter,
 * which receives the list and the context.
 */
package com.jh.qgp.goodsactive.adapter;

import android.content.Context;

import com.jh.qgp.base.GoodsGridAdapter;
import com.jh.qgp.goods.dto.common.GoodListResDTO;

import java.util.List;

/** An activity's goods cells. */
public class CommonGoodsListAdapter extends GoodsGridAdapter<GoodListResDTO> {

	public CommonGoodsListAdapter(List<GoodListResDTO> goodListResDTOs, Context context) {
		super(goodListResDTOs, context);
	}
}
