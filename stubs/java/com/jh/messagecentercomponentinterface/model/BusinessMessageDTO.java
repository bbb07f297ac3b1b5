// Stand-in for the message center interface module: one message row shown in the message center.
package com.jh.messagecentercomponentinterface.model;

/**
 * Plain fields with getters and setters for one message: its content, ids, name, head, type,
 * parent, business code and business JSON, plus BaseMessageItem's time.
 */
public class BusinessMessageDTO extends BaseMessageItem {
	private String loginUserId;
	private String messageContent;
	private String messageId;
	private String messageName;
	private String messageHead;
	private int messageType;
	private int defaultId;
	private String parentId;
	private String businessCode;
	private String businessJson;

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMessageName(String messageName) {
		this.messageName = messageName;
	}

	public void setMessageHead(String messageHead) {
		this.messageHead = messageHead;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getDefaultId() {
		return defaultId;
	}

	public void setDefaultId(int defaultId) {
		this.defaultId = defaultId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getBusinessCode() {
		return businessCode;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public String getBusinessJson() {
		return businessJson;
	}

	public void setBusinessJson(String businessJson) {
		this.businessJson = businessJson;
	}
}
