// Stand-in for the message center interface module: a business group as the server sends it.
package com.jh.messagecentercomponentinterface.model;

import java.util.List;

public class BusinessGroupDTO {
	private String sessionId;
	private String sessionName;
	private int isHomePage;
	private List<BusinessDTO> msgDtoList;

	public String getSessionId() {
		return sessionId;
	}

	public String getSessionName() {
		return sessionName;
	}

	public int getIsHomePage() {
		return isHomePage;
	}

	public List<BusinessDTO> getMsgDtoList() {
		return msgDtoList;
	}
}
