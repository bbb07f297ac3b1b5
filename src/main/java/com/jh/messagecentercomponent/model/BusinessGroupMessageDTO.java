/*
 * Id, name and pin time are fixed at construction. UpdateMessageGroupUtil fills the message list
 * afterwards and sorts it.
 */
package com.jh.messagecentercomponent.model;

import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * One business group with its messages, newest first, and its pin time (-1 when not pinned).
 */
public class BusinessGroupMessageDTO {
	private String groupId;
	private String groupName;
	private long topTime;
	/**
	 * getMessages returns this list itself. UpdateMessageGroupUtil creates a group only alongside
	 * its first message, so a returned group is never empty.
	 */
	private List<BusinessMessageDTO> messages = new ArrayList<BusinessMessageDTO>();

	public BusinessGroupMessageDTO(String groupId, String groupName, long topTime) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.topTime = topTime;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public long getTopTime() {
		return topTime;
	}

	public List<BusinessMessageDTO> getMessages() {
		return messages;
	}
}
