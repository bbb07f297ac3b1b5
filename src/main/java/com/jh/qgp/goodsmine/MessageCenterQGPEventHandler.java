/*
 * When the message center asks for data with a code that matches this handler's code, builds at
 * most one "commerce_message" entry from the current user's latest stored order message and
 * returns it keyed by that business code. When nothing applies it returns null. MessageReceiver
 * registers one handler per init event. The handler unregisters itself when a destroy event
 * carries the same code. The code fixed at construction gates both events.
 */
package com.jh.qgp.goodsmine;

import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageCenterDestroyEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.qgp.message.db.MessageDao;
import com.jh.qgp.message.dto.BTPMessageDTO;
import com.jh.qgp.message.dto.OrderMsgDTO;
import com.jh.util.GsonUtil;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterQGPEventHandler {
	 
	/**
	 * Never null once the constructor has run, so the code.equals(...) calls in both event methods
	 * cannot throw.
	 */
	private String code = "";
	
	public MessageCenterQGPEventHandler(String code){
		// A null argument becomes "" so that the field keeps its non-null rule.
		if(code == null) {
			code = "";
		}
		this.code = code;
	}
	
    public Map<String, List<BusinessMessageDTO>> onEventSync(MessageCenterQueryDataEvent event){
    	Map<String, List<BusinessMessageDTO>> map = null;
		// An event with another msg gets null back, the same result as a matching event that
		// yields no entry.
		if(code.equals(event.getMsg())){
			Map<String,BusinessGroupDTO> code_group = event.getCode_Group();
			map = new HashMap<String, List<BusinessMessageDTO>>();
			if(code_group != null && code_group.containsKey("commerce_message")){
				// A null result means no message is stored, so no entry is built and the map stays
				// empty.
				OrderMsgDTO orderMessage = MessageDao.getInstance().queryLastOrderMessage(ContextDTO.getCurrentUserId());
				if (orderMessage != null) { 
					BTPMessageDTO btpMessage = new BTPMessageDTO();
					btpMessage.setActId(orderMessage.getActid());
					btpMessage.setCode(orderMessage.getCode());
					btpMessage.setContent(orderMessage.getContent());
					btpMessage.setId(orderMessage.getOrderid());
					btpMessage.setMsgId(orderMessage.getMsgid());
					List<BusinessMessageDTO> businessMessageDTOs = new ArrayList<BusinessMessageDTO>();
					BusinessMessageDTO bDto = new BusinessMessageDTO();
					BusinessGroupDTO groupDTO = code_group.get("commerce_message");
					// If the key exists but maps to null, the empty list is still put under
					// "commerce_message", so the map is not empty and is returned.
					if(groupDTO != null){
						String sessionID = groupDTO.getSessionId();
						bDto.setParentId(sessionID);
						bDto.setBusinessCode("commerce_message");
						bDto.setBusinessJson(GsonUtil.format(btpMessage));
						
						bDto.setLoginUserId(ContextDTO.getCurrentUserId());
						bDto.setMessageContent(orderMessage.getContent());
						bDto.setMessageHead("");
						bDto.setMessageId(ContextDTO.getCurrentUserId());
						bDto.setMessageName("电商消息");
						// createtime must be a decimal long string; anything else throws
						// NumberFormatException out of onEventSync.
						bDto.setMessageTime(Long.parseLong(orderMessage.getCreatetime()));
						bDto.setMessageType(1);
						bDto.setDefaultId(R.drawable.qgp_msg_icon);
						businessMessageDTOs.add(bDto);
					}
					
					map.put("commerce_message", businessMessageDTOs);
				}
				
			}
			// An empty map collapses to null, so callers see the same result for no data as for a
			// non-matching code.
			if(map.isEmpty()){
				map = null;
			}
		}
    	return map;
    }
    
    public void onEvent(MessageCenterDestroyEvent event){
    	if(code.equals(event.getMsg())){
    		EventControler.getDefault().unregister(this);
    	}
    }
}
