/*
 * Background task that collects business messages for a code and regroups them for the message
 * center. doTask posts a MessageCenterQueryDataEvent synchronously with the code and
 * MCGlobalVariable.tempMap, merges every list from the returned maps into one list, and
 * UpdateMessageGroupUtil.reSetMessage turns that into group entries. success hands the result to
 * the callback and fail forwards the error text. When the stored update flag is set, doTask also
 * posts an upgrade notice as a MessageNotifyEvent.
 */
package com.jh.messagecentercomponent.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.messagecentercomponent.interfaces.ICallBack;
import com.jh.messagecentercomponent.model.BusinessGroupMessageDTO;
import com.jh.messagecentercomponent.utils.MCGlobalVariable;
import com.jh.messagecentercomponent.utils.UpdateMessageGroupUtil;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.messagecentercomponentinterface.model.BaseMessageItem;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: QueryBusinessGroupMessageTask 
 * @Description: 查询消息以及业务分组
 */

public class QueryBusinessGroupMessageTask extends BaseTask {

	
	private Context context;
	private ICallBack<List<BusinessGroupMessageDTO>> callback;
	/**
	 * 查询的 code
	 */
	private String code;
	
	/**
	 * Null until doTask reaches its assignment, which is what success passes on.
	 */
	private List<BusinessGroupMessageDTO> groupMessageList;
	/**
	 * 排序比较器
	 */
	private Comparator<BaseMessageItem> comparator = new Comparator<BaseMessageItem>() {
		// Orders items by ascending message time; wrapping in Date compares the same long values.
		@Override
		public int compare(BaseMessageItem lhs, BaseMessageItem rhs) {
			return new Date(lhs.getMessageTime())
					.compareTo(new Date(rhs.getMessageTime()));
		}
	};
	public QueryBusinessGroupMessageTask(Context context,String code,ICallBack<List<BusinessGroupMessageDTO>> callback){
		this.callback = callback;
		this.code = code;
		this.context = context;
	}
	
	@Override
	public void doTask() throws JHException {
		MessageCenterQueryDataEvent event = new MessageCenterQueryDataEvent();
		event.setMsg(code);
		// Passes the code-to-group map that QueryBusinessGroupTask rebuilds.
		event.setCode_Group(MCGlobalVariable.tempMap);
		List<Object> objs = EventControler.getDefault()
				.postEventSync(event);
		List<BaseMessageItem> messages = new ArrayList<BaseMessageItem>();

		List<BusinessMessageDTO> businessMessageDTOs = new ArrayList<BusinessMessageDTO>();
		if (objs != null && objs.size() > 0) {
			for (Object object : objs) {
				// Each result is treated as a map from a key to a message list; all lists are
				// appended in map iteration order into one flat list.
				HashMap<String,List<BusinessMessageDTO>> map = (HashMap<String, List<BusinessMessageDTO>>) object;
				Iterator<Map.Entry<String, List<BusinessMessageDTO>>> iterator = map.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, List<BusinessMessageDTO>> entry = iterator.next();
					List<BusinessMessageDTO> values = entry.getValue();
					businessMessageDTOs.addAll(values);
				}
				if (object instanceof BaseMessageItem) {
					BaseMessageItem message = (BaseMessageItem) object;
					messages.add(message);
				}
			}
		}
		// A fresh list on each run, so a reused task object keeps no entries from an earlier run.
		groupMessageList = new ArrayList<BusinessGroupMessageDTO>();
		List<BusinessGroupMessageDTO> responseList = UpdateMessageGroupUtil.reSetMessage(context,businessMessageDTOs);
		groupMessageList.addAll(responseList);

		System.err.println(objs);
		// With the flag set, one BusinessMessageDTO for the current user, stamped with the current
		// time and UPDATEMESSAGEID, is posted under msg code shengjicode through post rather than
		// postEventSync, and its results are not read.
		if (SharedPreferencesUtil.getInstance().getHasUpateMes()) {
			MessageNotifyEvent event1 = new MessageNotifyEvent();
			List<BusinessMessageDTO> bContactDtos = new ArrayList<BusinessMessageDTO>();
			BusinessMessageDTO bDto = new BusinessMessageDTO();
			bDto.setLoginUserId(ContextDTO.getCurrentUserId());
			bDto.setMessageContent("发现新版本，可以升级啦");
			bDto.setMessageId(MessageCenterConstants.UPDATEMESSAGEID);
			bDto.setMessageName("升级消息");
			bDto.setMessageTime(System.currentTimeMillis());
			bDto.setDefaultId(R.drawable.icon);
			bContactDtos.add(bDto);
			event1.setBusinessMessages(bContactDtos);
			event1.setMsgCode("shengjicode");
			EventControler.getDefault().post(event1);
			
		}
	}

	@Override
	public void success() {
		// A null callback makes success and fail do nothing.
		if (callback != null) { 
			callback.success(groupMessageList);
		}
	}

	@Override
	public void fail(String errorMessage) {
		if (callback != null) { 
			callback.fail(errorMessage);
		}
	}
}
