// Stand-in for the message center interface module: new business messages for a message code.
package com.jh.messagecentercomponentinterface.event;

import java.util.List;

import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;

/**
 * Holds a message and count, or a message code with its business messages.
 */
public class MessageNotifyEvent {
	private String msg;
	private int count;
	private String msgCode;
	private List<BusinessMessageDTO> businessMessages;

	public MessageNotifyEvent() {
	}

	public MessageNotifyEvent(String msg, int count) {
		this.msg = msg;
		this.count = count;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public List<BusinessMessageDTO> getBusinessMessages() {
		return businessMessages;
	}

	public void setBusinessMessages(List<BusinessMessageDTO> businessMessages) {
		this.businessMessages = businessMessages;
	}
}
