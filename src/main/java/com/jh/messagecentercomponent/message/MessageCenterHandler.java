/*
 * Socket message handler that, once registered with SocketApi, watches incoming packets for a
 * business-group change, then deletes the stored groups and queues QueryBusinessGroupTask to fetch
 * them again. registerHandler and unregisterHandler pass the static instance, so getInstance must
 * have run before either.
 */
package com.jh.messagecentercomponent.message;

import android.content.Context;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.IMessageHandler;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.messagecentercomponent.database.BusinessGroupDBHelper;
import com.jh.messagecentercomponent.task.QueryBusinessGroupTask;
import com.jh.messagecentercomponent.utils.MCGlobalVariable;

public class MessageCenterHandler implements IMessageHandler {

	private static MessageCenterHandler instance;

	private MessageCenterHandler() {
	}

	public static MessageCenterHandler getInstance() {
		if (instance == null) {
			instance = new MessageCenterHandler();
		}
		return instance;
	}

	public void registerHandler(Context context) {
		SocketApi.getInstance(context).add(instance);
	}

	public void unregisterHandler(Context context) {
		SocketApi.getInstance(context).remove(instance);
	}

	/**
	 * Packets given only by id are ignored; only the MessagePacket overload acts.
	 */
	@Override
	public void handleMessage(long packId) {

	}

	@Override
	public void handleMessage(MessagePacket message) {
		if (message != null) {
			String productType = message.getProductType();
			String productSecondType = message.getProductSecondType();
			// 业务分组变更时清空本地分组并重新查询
			if (isGroupUpdate(productType, productSecondType)) {
				BusinessGroupDBHelper.getInstance(
						AppSystem.getInstance().getContext())
						.deleteBusinessGroups();
				// Set before the task runs; QueryBusinessGroupTask sets it again after a request
				// that does not throw.
				MCGlobalVariable.clearDB = true;
				ConcurrenceExcutor.getInstance().addTask(
						new QueryBusinessGroupTask());
			}
		}
	}

	/**
	 * 业务分组是否更新了
	 */
	private boolean isGroupUpdate(String productType, String productSecondType) {
		// Comparing from the literal side makes a null type return false instead of throwing.
		return "0".equals(productType) && "1".equals(productSecondType);
	}

}
