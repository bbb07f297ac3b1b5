/*
 * Mutable static fields shared by the whole process with no locking; any code can read or replace
 * them.
 */
package com.jh.messagecentercomponent.utils;

import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide message center state: message code to business group, as first known (map) and as
 * last fetched (tempMap), and the codes.
 */
public class MCGlobalVariable {
	public static boolean clearDB = false;
	/**
	 * MessageCenterView treats an empty map as meaning the groups are not loaded yet, and fetches
	 * them first.
	 */
	public static Map<String, BusinessGroupDTO> map = new HashMap<String, BusinessGroupDTO>();
	/**
	 * UpdateMessageGroupUtil reads this map, not map, to find a message's group.
	 */
	public static Map<String, BusinessGroupDTO> tempMap = new HashMap<String, BusinessGroupDTO>();
	public static List<String> msgCodeList = new ArrayList<String>();
	public static List<String> tempMsgCodeList = new ArrayList<String>();
}
