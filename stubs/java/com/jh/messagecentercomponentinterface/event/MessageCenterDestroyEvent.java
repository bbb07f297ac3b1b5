// Stand-in for the message center interface module: tells the handlers registered under a code to leave.
package com.jh.messagecentercomponentinterface.event;

public class MessageCenterDestroyEvent {
	private String msg;

	public MessageCenterDestroyEvent(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
