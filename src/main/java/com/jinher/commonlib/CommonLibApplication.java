/*
 * Starts the program's components in onCreate, in a fixed order beginning with the platform
 * context.
 */
package com.jinher.commonlib;

import android.app.Application;

import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponent.message.MessageCenterHandler;
import com.jh.qgp.goods.QGPGoodsAPP;
import com.jh.qgp.goodsmine.MessageReceiver;
import com.jh.webmessagecomponent.members.MemberMessageReceiver;
import com.jh.webmessagecomponent.members.MembersMessageHandler;

/**
 * The program's start: sets the platform context, starts each component and joins its receivers
 * and socket handlers.
 */
public class CommonLibApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so every later registration runs with the application context already in
		// AppSystem.
		AppSystem.getInstance().setContext(this);
		EventControler.getDefault().register(new MemberMessageReceiver());
		MessageCenterHandler.getInstance().registerHandler(this);
		SocketApi.getInstance(this).add(new MembersMessageHandler());
		// Started with a null second argument, after the member message handlers are in place.
		new QGPGoodsAPP().initApp(this, null);
		// The goods receiver joins the event bus only after QGPGoodsAPP has started.
		EventControler.getDefault().register(new MessageReceiver());
	}
}
