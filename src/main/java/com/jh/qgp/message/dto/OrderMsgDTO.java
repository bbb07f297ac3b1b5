/*
 * An immutable order message row whose six values are set once in the constructor. The argument
 * order matches the order in which MessageDao selects its columns: actid, code, content, orderid,
 * msgid, createtime.
 */
package com.jh.qgp.message.dto;

/**
 * One order message row of msg_table.
 */
public class OrderMsgDTO {
	private String actid;
	private String code;
	private String content;
	private String orderid;
	private String msgid;
	/**
	 * Kept as a string; numeric ordering by creation time happens in the query, not here.
	 */
	private String createtime;

	public OrderMsgDTO(String actid, String code, String content, String orderid, String msgid, String createtime) {
		this.actid = actid;
		this.code = code;
		this.content = content;
		this.orderid = orderid;
		this.msgid = msgid;
		this.createtime = createtime;
	}

	public String getActid() {
		return actid;
	}

	public String getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getMsgid() {
		return msgid;
	}

	public String getCreatetime() {
		return createtime;
	}
}
