// Stand-in for the message center interface module: asks the business components to register their message handlers under a code.
package com.jh.messagecentercomponentinterface.event;

public class MessageCenterInitEvent {
	private String msg;

	public MessageCenterInitEvent(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
