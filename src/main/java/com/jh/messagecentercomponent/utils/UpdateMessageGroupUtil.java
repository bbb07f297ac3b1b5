/*
 * Turns a flat message list into group rows. Each message gets a group id, and each id's name and
 * pin time are looked up once. Messages are collected per group, each group is sorted with its
 * newest message first, and the groups are ordered by pin and then by recency.
 */
package com.jh.messagecentercomponent.utils;

import android.content.Context;

import com.jh.common.bean.ContextDTO;
import com.jh.messagecentercomponent.database.BusinessGroupDBHelper;
import com.jh.messagecentercomponent.database.TopDBHelper;
import com.jh.messagecentercomponent.model.BusinessGroupMessageDTO;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups messages by their business group for the message center list.
 */
public class UpdateMessageGroupUtil {

	/**
	 * The arguments are reversed to give descending order: times 100 and 300 sort as 300, 100.
	 */
	private static final Comparator<BusinessMessageDTO> NEWEST_FIRST = new Comparator<BusinessMessageDTO>() {
		@Override
		public int compare(BusinessMessageDTO lhs, BusinessMessageDTO rhs) {
			return Long.compare(rhs.getMessageTime(), lhs.getMessageTime());
		}
	};

	/**
	 * A message belongs to the group its code maps to in MCGlobalVariable.tempMap, else to its
	 * parentId, else to the default (home page) group; messages of an unknown group are left out.
	 * Pinned groups come first, latest pin first, then the groups with the newest message.
	 */
	public static List<BusinessGroupMessageDTO> reSetMessage(Context context, List<BusinessMessageDTO> messages) {
		// Pin state is per user, so the current user's id is read once for all lookups.
		String userId = ContextDTO.getCurrentUserId();
		// Keyed by group id so that all messages of one group land in one entry.
		Map<String, BusinessGroupMessageDTO> groups = new LinkedHashMap<String, BusinessGroupMessageDTO>();
		for (BusinessMessageDTO message : messages) {
			BusinessGroupDTO group = message.getBusinessCode() == null ? null
					: MCGlobalVariable.tempMap.get(message.getBusinessCode());
			// Example: a code mapped to a group with session id "g1" goes to "g1" even when the
			// message has a parentId; an unmapped code with parentId "p" goes to "p"; with neither
			// it goes to DEFAULT_GROUP_ID.
			String groupId = group != null ? group.getSessionId()
					: message.getParentId() != null ? message.getParentId() : MessageCenterConstants.DEFAULT_GROUP_ID;
			BusinessGroupMessageDTO groupMessages = groups.get(groupId);
			if (groupMessages == null) {
				// The database is consulted only when tempMap gave no group.
				if (group == null) {
					group = BusinessGroupDBHelper.getInstance(context).getBusinessGroup(groupId);
				}
				// No known group: the message is skipped and no entry is made for its id.
				if (group == null) {
					continue;
				}
				groupMessages = new BusinessGroupMessageDTO(groupId, group.getSessionName(),
						TopDBHelper.getInstance(context).getTopByID(groupId, userId));
				groups.put(groupId, groupMessages);
			}
			groupMessages.getMessages().add(message);
		}
		List<BusinessGroupMessageDTO> result = new ArrayList<BusinessGroupMessageDTO>(groups.values());
		// The messages must be sorted before the groups, because the group comparator reads
		// element 0 as the newest message.
		for (BusinessGroupMessageDTO groupMessages : result) {
			Collections.sort(groupMessages.getMessages(), NEWEST_FIRST);
		}
		Collections.sort(result, new Comparator<BusinessGroupMessageDTO>() {
			@Override
			public int compare(BusinessGroupMessageDTO lhs, BusinessGroupMessageDTO rhs) {
				// Descending pin time: values 500, -1 and 200 sort as 500, 200, -1. Equal values,
				// such as two unpinned groups, fall through to the message comparison.
				if (lhs.getTopTime() != rhs.getTopTime()) {
					return Long.compare(rhs.getTopTime(), lhs.getTopTime());
				}
				// Example: a group whose newest message is at 300 comes before one whose newest is
				// at 100.
				return NEWEST_FIRST.compare(lhs.getMessages().get(0), rhs.getMessages().get(0));
			}
		});
		return result;
	}
}
