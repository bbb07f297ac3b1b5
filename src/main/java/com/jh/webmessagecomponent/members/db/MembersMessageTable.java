/*
 * Table and column names used by the helper's create, insert and per-user query statements.
 */
package com.jh.webmessagecomponent.members.db;

public class MembersMessageTable {
	// 数据库表名
	public static final String TABLE = "membermsg_info";
	// 用户Id
	public static final String USERID = "userId";
	// 消息创建时间
	public static final String CREATETIME = "createtime";
	// 消息内容
	public static final String CONTENT = "content";
	
	public static final String MSGID = "msgid";

}
