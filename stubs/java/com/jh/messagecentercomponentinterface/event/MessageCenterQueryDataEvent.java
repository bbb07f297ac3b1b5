// Stand-in for the message center interface module: the synchronous query for each business's messages under a code.
package com.jh.messagecentercomponentinterface.event;

import java.util.Map;

import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;

public class MessageCenterQueryDataEvent {
	private String msg;
	private Map<String, BusinessGroupDTO> code_Group;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Map<String, BusinessGroupDTO> getCode_Group() {
		return code_Group;
	}

	public void setCode_Group(Map<String, BusinessGroupDTO> code_Group) {
		this.code_Group = code_Group;
	}
}
