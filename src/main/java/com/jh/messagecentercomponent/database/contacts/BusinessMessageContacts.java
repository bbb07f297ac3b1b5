package com.jh.messagecentercomponent.database.contacts;

/**
 * Table names of the message center database.
 */
public class BusinessMessageContacts {
	/** 置顶表: TOPID, isTop, login_user_id, topTime */
	public static final String topTable = "top_table";
	/** 业务分组表: sessionId, json */
	public static final String groupTable = "business_group";
}
