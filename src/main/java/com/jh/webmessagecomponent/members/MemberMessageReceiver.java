/*
 * Connects message-center events to the member messages: an init event registers a new
 * MessageCenterMemberEventHandler keyed by that event's msg, and a business-message click clears
 * pending notifications.
 */
package com.jh.webmessagecomponent.members;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jinher.commonlib.IMessageNotify;

public class MemberMessageReceiver {
	public boolean onEventPostPro(BusinessMessageClickEvent event) {
		cancelNotify();
		return true;
	}

	/**
	 * Looks the notifier up on every call; if the MessageRemind component supplies none, nothing
	 * happens.
	 */
	public static void cancelNotify() {
		IMessageNotify iMessageNotify = (IMessageNotify) ImplerControl.getInstance().getImpl(
				"MessageRemind", "IMessageNotify", null);
		if (iMessageNotify != null) {
			iMessageNotify.cancelNotify();
		}
	}

	public void onEvent(MessageCenterInitEvent event) {
		EventControler.getDefault().register(
				new MessageCenterMemberEventHandler(event.getMsg()));
	}
}
