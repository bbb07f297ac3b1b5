/*
 * Opens goods details in the JH web view screen. The detail URL is built from
 * HttpUtils.getGoodsDetailUrl plus commodityId and appId query parameters. The seconds-kill
 * variant adds secondsKillId and starts the screen for a result. A single instance is created
 * lazily under the class lock.
 */
package com.jh.qgp.goods.impl;

import android.app.Activity;
import android.content.Context;

import com.jh.jhwebview.impl.StartJHWeActivityImpl;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.utils.HttpUtils;
import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * Opens a commodity's detail page in the web page screen.
 */
public class GoodsShowInterfaceImpl implements IGoodsShowInterface {
	/** The request code of a seconds-kill goods detail; its return refreshes the seconds-kill list. */
	public static final int SECONDS_KILL_REQUEST = 1011;
	private static GoodsShowInterfaceImpl instance;

	public static synchronized GoodsShowInterfaceImpl getInstance() {
		if (instance == null) {
			instance = new GoodsShowInterfaceImpl();
		}
		return instance;
	}

	private static String detailUrl(GoodsTransInfo info) {
		// For example, goods id G1 and app id A1 give base?commodityId=G1&appId=A1. The values are
		// appended as they are.
		return HttpUtils.getGoodsDetailUrl() + "?commodityId=" + info.getGoodsId() + "&appId=" + info.getAppId();
	}

	@Override
	public void gotoGoodsDetailActivity(Context context, GoodsTransInfo info) {
		new StartJHWeActivityImpl().startJHWebViewActivity(context,
				new JHWebViewData(detailUrl(info), info.getGoodsName()), false);
	}

	@Override
	public void gotoGoodsDetailActivitySecondKill(Activity activity, GoodsTransInfo info) {
		// The activity form passes SECONDS_KILL_REQUEST as the request code, so the result can be
		// told apart when the screen returns.
		new StartJHWeActivityImpl().startJHWebViewActivity(activity, new JHWebViewData(
				detailUrl(info) + "&secondsKillId=" + info.getSecondsKillId(), info.getGoodsName()), false,
				SECONDS_KILL_REQUEST);
	}
}
