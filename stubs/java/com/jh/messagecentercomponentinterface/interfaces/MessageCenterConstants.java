// Stand-in for the message center interface module: its constants and shared page-state flags.
package com.jh.messagecentercomponentinterface.interfaces;

public class MessageCenterConstants {
	public static final String ComponentName = "MessageCenterComponent";
	public static final String UPDATEMESSAGEID = "update_message_id";
	public static String DEFAULT_GROUP_ID = "";
	public static boolean mssageFragmentShow = false;
	public static boolean existMCActivity = false;
}
