/*
 * A data holder for an order message item's JSON, filled only through setters; of its five fields,
 * only the code can be read back.
 */
package com.jh.qgp.message.dto;

/**
 * The order message that a message center item carries as its JSON.
 */
public class BTPMessageDTO {
	private String actId;
	private String code;
	private String content;
	private String id;
	private String msgId;

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
}
