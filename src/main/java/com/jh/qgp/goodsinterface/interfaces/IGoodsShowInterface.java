/*
 * Callers pass a GoodsTransInfo; the seconds-kill variant takes an Activity because starting for a
 * result is an Activity method.
 */
package com.jh.qgp.goodsinterface.interfaces;

import android.app.Activity;
import android.content.Context;

import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;

/**
 * The goods component's entry to its detail screens.
 */
public interface IGoodsShowInterface {
	void gotoGoodsDetailActivity(Context context, GoodsTransInfo info);

	/**
	 * Opens a seconds-kill goods detail for result, so that the list can refresh on return.
	 */
	void gotoGoodsDetailActivitySecondKill(Activity activity, GoodsTransInfo info);
}
