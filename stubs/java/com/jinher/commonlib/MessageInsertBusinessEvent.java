// Stand-in for the message remind component's event: the businesses whose reminders to store.
package com.jinher.commonlib;

import java.util.List;

public class MessageInsertBusinessEvent {
	private List<MessageRemindDTO> messages;

	public List<MessageRemindDTO> getMessages() {
		return messages;
	}

	public void setMessages(List<MessageRemindDTO> messages) {
		this.messages = messages;
	}
}
