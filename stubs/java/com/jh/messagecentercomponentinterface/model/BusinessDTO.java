// Stand-in for the message center interface module: one business line (message code and name) of a group.
package com.jh.messagecentercomponentinterface.model;

public class BusinessDTO {
	private String msgCode;
	private String msgName;

	public String getMsgCode() {
		return msgCode;
	}

	public String getMsgName() {
		return msgName;
	}
}
