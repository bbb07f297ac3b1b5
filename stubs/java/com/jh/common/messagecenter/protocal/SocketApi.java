// Stand-in for the app platform's push connection: keeps the handlers and hands each arriving packet to all of them.
package com.jh.common.messagecenter.protocal;

import android.content.Context;

import com.jh.common.messagecenter.IMessageHandler;
import com.jh.common.messagecenter.MessagePacket;

import java.util.concurrent.CopyOnWriteArrayList;

public class SocketApi {
	private static SocketApi instance;

	private final Context app;
	private final CopyOnWriteArrayList<IMessageHandler> handlers = new CopyOnWriteArrayList<IMessageHandler>();

	private SocketApi(Context app) {
		this.app = app;
	}

	/** The application's connection (a new application gets a new one). */
	public static synchronized SocketApi getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.app != app) {
			instance = new SocketApi(app);
		}
		return instance;
	}

	public void add(IMessageHandler handler) {
		handlers.addIfAbsent(handler);
	}

	public void remove(IMessageHandler handler) {
		handlers.remove(handler);
	}

	/** A packet arrives (there is no push server here): every handler gets it, in the calling thread. */
	public void receive(MessagePacket packet) {
		for (IMessageHandler handler : handlers) {
			handler.handleMessage(packet);
		}
	}
}
