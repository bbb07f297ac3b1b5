/*
 * Answers the message center's data queries and destroy events for one msg code. A receiver
 * creates it with the code from an init event. onEventSync returns null for queries about other
 * codes; for its own code it reads the current user's stored member messages and maps them under
 * the members_message group. onEvent unregisters the handler once a destroy event with the same
 * code arrives.
 */
package com.jh.webmessagecomponent.members;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageCenterDestroyEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.util.GsonUtil;
import com.jh.webmessagecomponent.members.db.MembersMessageDbHelper;
import com.jh.webmessagecomponent.members.dto.MessageDTO;
import com.jh.webmessagecomponent.utils.WebContacts;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterMemberEventHandler {
	private String code = "";
	
	public MessageCenterMemberEventHandler(String code) {
		// A null code becomes empty, so the equals checks below never throw.
		this.code = code == null ? "" : code;
	}

	public Map<String, List<BusinessMessageDTO>> onEventSync(
			MessageCenterQueryDataEvent event) {
		Map<String, List<BusinessMessageDTO>> businessMessageDTOsMapResult = null;
		if (code.equals(event.getMsg())) {
			Map<String, BusinessGroupDTO> code_Group = event.getCode_Group();
			Map<String, List<BusinessMessageDTO>> businessMessageDTOsMap = new HashMap<String, List<BusinessMessageDTO>>();
			if (code_Group != null) {
				List<MessageDTO> messageDTOs = MembersMessageDbHelper.getInstance()
						.selectAll(ILoginService.getIntance().getLoginUserId());
				List<BusinessMessageDTO> businessMessageDTOs = new ArrayList<BusinessMessageDTO>();
				for (MessageDTO messageDTO : messageDTOs) {
					String key = "members_message";
					// Without a members_message entry in the group map, no row is added and the
					// method ends up returning null.
					if (code_Group.containsKey(key) && messageDTO != null) {
						BusinessMessageDTO bDto = new BusinessMessageDTO();
						BusinessGroupDTO businessGroupDTO = code_Group.get(key);
						if (businessGroupDTO != null) {
							String sessionId = businessGroupDTO.getSessionId();
							bDto.setParentId(sessionId);
							bDto.setBusinessCode(key);
							bDto.setBusinessJson(GsonUtil.format(messageDTO));
							bDto.setLoginUserId(ContextDTO.getCurrentUserId());
							bDto.setMessageContent(messageDTO.getVIPContent());
							bDto.setMessageHead("");
							bDto.setMessageId(messageDTO.getMsgId());
							bDto.setMessageName(WebContacts.MEMBERSMESSAGE_NAME);
							bDto.setMessageTime(messageDTO.getCreateTime());
							bDto.setMessageType(1);
							bDto.setDefaultId(R.drawable.web_members_icon);
							businessMessageDTOs.add(bDto);
						}
						
						// The same list object is put under the key for each row, so the map ends
						// with one entry holding all rows. For example, three stored rows give
						// {members_message: [3 records]}. If the group's value is null, the key
						// still maps to an empty list.
						businessMessageDTOsMap.put(key, businessMessageDTOs);
					}
				}
			}
			
			// An empty map becomes null, so a missing group and no stored rows both yield null.
			if (businessMessageDTOsMap.isEmpty()) {
				businessMessageDTOsMap = null;
			}
			businessMessageDTOsMapResult = businessMessageDTOsMap;
		}

		return businessMessageDTOsMapResult;
	}

	public void onEvent(MessageCenterDestroyEvent event) {
		if (!code.equals(event.getMsg())) {
			return;
		}
		EventControler.getDefault().unregister(this);
	}
}
