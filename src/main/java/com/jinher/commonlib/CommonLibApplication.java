package com.jinher.commonlib;

import android.app.Application;

import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.jh.qgp.goods.QGPGoodsAPP;
import com.jh.qgp.goodsmine.MessageReceiver;

/**
 * The program's start: sets the platform context, starts each component and joins its receivers
 * and socket handlers.
 */
public class CommonLibApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppSystem.getInstance().setContext(this);
		new QGPGoodsAPP().initApp(this, null);
		EventControler.getDefault().register(new MessageReceiver());
	}
}
