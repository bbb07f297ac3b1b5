/*
 * Handles message-center events. An init event registers a new MessageCenterQGPEventHandler bound
 * to that event's msg code. A click event parses the clicked item's JSON as a BTPMessageDTO and
 * opens MyMessageBoxActivity when it carries a non-empty code.
 */
package com.jh.qgp.goodsmine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.qgp.goodsmine.activity.MyMessageBoxActivity;
import com.jh.qgp.message.dto.BTPMessageDTO;
import com.jh.util.GsonUtil;

public class MessageReceiver{
	public boolean onEventPostPro(BusinessMessageClickEvent event) {
		String json = event.getJson();
		Activity act = event.getContext();
		BTPMessageDTO mes = GsonUtil.parseMessage(json,
				BTPMessageDTO.class);
		if (mes != null && !TextUtils.isEmpty(mes.getCode())) {
			Intent intent = new Intent(act, MyMessageBoxActivity.class);
			// NEW_TASK lets the start work from the event's context. CLEAR_TOP removes activities
			// above an existing instance of the message box.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(intent);
		}
		// Reports true whether or not the activity was opened.
		return true;
	}
    
    public void onEvent(MessageCenterInitEvent event){ 
    	// Each init event adds another handler; each one unregisters itself on a destroy event
    	// with its own code.
    	EventControler.getDefault().register(
                new MessageCenterQGPEventHandler(event.getMsg()));
    }
}
