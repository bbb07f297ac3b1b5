// Stand-in for the message center interface module: a message item ordered by its time.
package com.jh.messagecentercomponentinterface.model;

public abstract class BaseMessageItem {
	private long messageTime;

	public long getMessageTime() {
		return messageTime;
	}

	public void setMessageTime(long messageTime) {
		this.messageTime = messageTime;
	}
}
