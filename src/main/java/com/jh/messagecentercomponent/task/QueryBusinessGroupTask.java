/*
 * Fetches the app's business groups from the session-detail URL and makes them the current
 * grouping. On a parsed list it replaces the groups in BusinessGroupDBHelper and rebuilds
 * MCGlobalVariable.tempMap and tempMsgCodeList from each group's message codes. It copies them
 * into map and msgCodeList only while msgCodeList is empty, and posts a MessageInsertBusinessEvent
 * with one enabled remind entry per code. Errors during the request or parsing are caught and
 * printed, so doTask itself does not throw.
 */
package com.jh.messagecentercomponent.task;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.messagecentercomponent.database.BusinessGroupDBHelper;
import com.jh.messagecentercomponent.interfaces.IQueryBusinessGroupCallback;
import com.jh.messagecentercomponent.model.BusinessGroupReqDto;
import com.jh.messagecentercomponent.utils.HttpUtils;
import com.jh.messagecentercomponent.utils.MCGlobalVariable;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.messagecentercomponentinterface.model.BusinessDTO;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.jinher.commonlib.MessageInsertBusinessEvent;
import com.jinher.commonlib.MessageRemindDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 查询业务分组数据, 存入到数据库
 * 
 */
public class QueryBusinessGroupTask extends BaseTask {

	
	/**
	 * Kept for callers; doTask does not call it.
	 */
	private IQueryBusinessGroupCallback callback;
	
	public IQueryBusinessGroupCallback getCallback() {
		return callback;
	}

	public void setCallback(IQueryBusinessGroupCallback callback) {
		this.callback = callback;
	}

	/**
	 * 获取业务栏目
	 */
	@Override
	public void doTask() throws JHException {
		String url = HttpUtils.GetSessionDetail();
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			BusinessGroupReqDto dto = new BusinessGroupReqDto();
			dto.setAppId(AppSystem.getInstance().getAppId());
			String result = client.request(url, GsonUtil.format(dto));
			List<BusinessGroupDTO> groups = GsonUtil.parseList(result,
					BusinessGroupDTO.class);
			List<MessageRemindDTO> list = new ArrayList<MessageRemindDTO>();
			// A null list leaves the temp collections and stored groups as they were.
			if (groups != null) {
				// Cleared before refilling so codes from a previous response do not remain.
				MCGlobalVariable.tempMap.clear();
				MCGlobalVariable.tempMsgCodeList.clear();
				BusinessGroupDBHelper
						.getInstance(AppSystem.getInstance().getContext())
						.deleteBusinessGroups();
				BusinessGroupDBHelper
						.getInstance(AppSystem.getInstance().getContext())
						.insertBusinessGroups(groups);
				
				for(BusinessGroupDTO gDto : groups) { // 添加展示分组
					if (gDto.getIsHomePage() == 1) {
						// If several groups have isHomePage 1, the last one in the list sets the
						// default.
						MessageCenterConstants.DEFAULT_GROUP_ID = gDto.getSessionId();
					}
					List<BusinessDTO> msgDtoList = gDto.getMsgDtoList();
					for (BusinessDTO msgDto : msgDtoList) { // 添加展示子线
						MCGlobalVariable.tempMsgCodeList.add(msgDto.getMsgCode());
						// A code listed in two groups maps to the later group in tempMap but
						// appears twice in tempMsgCodeList and in the remind list.
						MCGlobalVariable.tempMap.put(msgDto.getMsgCode(), gDto);
						MessageRemindDTO mDto = new MessageRemindDTO();
						mDto.setBusinessCode(msgDto.getMsgCode());
						mDto.setBusinessName(msgDto.getMsgName());
						mDto.setBusinessStatus(true);
						list.add(mDto);
					}
				}
				// 如果没有值，就先赋值
				if (MCGlobalVariable.msgCodeList.size() == 0) {
					MCGlobalVariable.msgCodeList.addAll(MCGlobalVariable.tempMsgCodeList);
					MCGlobalVariable.map.putAll(MCGlobalVariable.tempMap);
				}
				MessageInsertBusinessEvent event = new MessageInsertBusinessEvent();
				event.setMessages(list);
				// 通知插入业务提醒数据
				EventControler.getDefault().post(event);

			}
			// Set on every run without an exception, including when groups is null.
			MCGlobalVariable.clearDB = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
