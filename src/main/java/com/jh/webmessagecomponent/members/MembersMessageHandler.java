/*
 * Turns pushed member messages into stored rows, one message-center update and one system
 * notification per message. handleMessage(MessagePacket) runs only when the message center
 * component is present and parses every JHMessage's JSON content. Only a fully parsed batch moves
 * on: first to the database under the logged-in user, then into a single MessageNotifyEvent, then
 * into one notification per message. Notification ids come from a static counter that all
 * instances share.
 */
package com.jh.webmessagecomponent.members;

import android.content.Intent;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.messagecenter.IMessageHandler;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.util.GsonUtil;
import com.jh.webmessagecomponent.members.db.MembersMessageDbHelper;
import com.jh.webmessagecomponent.members.dto.MessageDTO;
import com.jh.webmessagecomponent.utils.WebContacts;
import com.jinher.commonlib.IMessageNotify;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MembersMessageHandler implements IMessageHandler {
	/**
	 * Incremented after each notification, so the first gets 0 and the next gets 1, across all
	 * handler instances.
	 */
	private static int notificationId = 0;

	/**
	 * The packet-id variant does nothing; messages are handled only through the MessagePacket
	 * overload.
	 */
	@Override
	public void handleMessage(long packId) {
	}

	public void handleMessage(MessagePacket messagePacket) {
		if (!Components.hasComponent(MessageCenterConstants.ComponentName)) {
			return;
		}
		List<JHMessage> messages = messagePacket.getMessages();
		if (messages != null) {
			showNotification(messages);
		}
	}

	private void showNotification(List<JHMessage> messages) {
		List<MessageDTO> messageDtos = parseMessage(messages);
		// A null list means some message failed to parse, so the whole batch is dropped without
		// saving or notifying.
		if (messageDtos != null) {
			saveMessage(messageDtos);
			
			showNotificationToMessageCenter(messageDtos, 0);
			
			for(MessageDTO messageDTO :messageDtos){
				showNotificationIntent(messageDTO);
			}
		}
	}

	private List<MessageDTO> parseMessage(List<JHMessage> messages) {
		
		List<MessageDTO> messageDTOs = new ArrayList<MessageDTO>();
		for (JHMessage message : messages) {
			String content = message.getContent();
			try {
				JSONObject obj = new JSONObject(content);
				MessageDTO messageDTO = new MessageDTO();
				messageDTO.setVIPContent(obj.getString("VIPContent"));
				// The creation time is the local time of parsing, not a value taken from the
				// payload.
				messageDTO.setCreateTime(System.currentTimeMillis());
				messageDTO.setMsgId(message.getId());
				messageDTOs.add(messageDTO);
			} catch (JSONException e) {
				e.printStackTrace();
				// Content that is not valid JSON, or that lacks a VIPContent string, aborts the
				// batch. With three messages where the second is bad, the first is discarded too
				// and null is returned.
				messageDTOs = null;
				break;
			}
		}
		return messageDTOs;
	}

	private void showNotificationIntent(MessageDTO messageDto) {
		Class marketMainActivity = null;
		try {
			if (Components.hasMCShell()) {
				marketMainActivity = Class
						.forName("com.jh.mcshellComponent.activity.ShellActivity");
			} else if (Components.hasMCTabShell()) {
				marketMainActivity = Class
						.forName("com.jh.mctabshellComponent.activity.ShellActivity");
			}
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		// Without a shell class the notification is still shown, with an intent that opens nothing.
		Intent intent = marketMainActivity == null ? new Intent()
				: new Intent(AppSystem.getInstance().getContext(), marketMainActivity);
		String title = WebContacts.MEMBERSMESSAGE_NAME;
		
		IMessageNotify iMessageNotify = (IMessageNotify) ImplerControl
				.getInstance().getImpl("MessageRemind", "IMessageNotify", null);
		if (iMessageNotify != null) {
			// VIPContent is passed twice, as the second and fifth arguments, with the
			// member-message name as title; each call takes the next id from the counter.
			iMessageNotify.messageNotify("members_message",
					messageDto.getVIPContent(),
					R.drawable.icon, title, messageDto.getVIPContent(),
					intent, notificationId++, null, 300, 2000);
		}
	}

	private void showNotificationToMessageCenter(
			List<MessageDTO> messageDtos, int count) {
		// One event carries the whole batch with an empty msg and the given count, which the only
		// caller passes as 0.
		MessageNotifyEvent event = new MessageNotifyEvent("", count);
		List<BusinessMessageDTO> bContactDtos = new ArrayList<BusinessMessageDTO>();
		for(MessageDTO messageDto :messageDtos){
			BusinessMessageDTO bDto = new BusinessMessageDTO();
			bDto.setBusinessJson(GsonUtil.format(messageDto));
			bDto.setLoginUserId(ContextDTO.getCurrentUserId());
			bDto.setMessageContent(messageDto.getVIPContent());
			bDto.setMessageId(messageDto.getMsgId());
			bDto.setMessageName(WebContacts.MEMBERSMESSAGE_NAME);
			bDto.setMessageTime(messageDto.getCreateTime());
			bDto.setMessageHead("");
			// Type 1, the name and the icon match the records MessageCenterMemberEventHandler
			// builds from the database, so pushed and queried messages look alike.
			bDto.setMessageType(1);
			bDto.setDefaultId(R.drawable.web_members_icon);
			bContactDtos.add(bDto);
		}
		event.setBusinessMessages(bContactDtos);
		event.setMsgCode("members_message");
		EventControler.getDefault().post(event);
	}

	private void saveMessage(List<MessageDTO> messageDtos) {

		// Rows are keyed by the login service's user id, the same id
		// MessageCenterMemberEventHandler later queries with.
		MembersMessageDbHelper.getInstance().inserts(messageDtos, ILoginService.getIntance().getLoginUserId());
	}

}
