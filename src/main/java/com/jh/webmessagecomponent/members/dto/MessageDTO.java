/*
 * A plain holder of one member message with setters for every field; nothing is checked, and
 * createTime stays 0 until set.
 */
package com.jh.webmessagecomponent.members.dto;

/**
 * One received member (VIP) message: its id, content and local receive time in ms.
 */
public class MessageDTO {
	private String msgId;
	private String VIPContent;
	private long createTime;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getVIPContent() {
		return VIPContent;
	}

	public void setVIPContent(String VIPContent) {
		this.VIPContent = VIPContent;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
