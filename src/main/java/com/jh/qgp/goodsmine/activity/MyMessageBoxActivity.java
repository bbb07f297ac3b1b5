/*
 * Builds the rows once in onCreate, so the query runs on the main thread, and messages that arrive
 * later appear only when the screen is created again.
 */
package com.jh.qgp.goodsmine.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.jh.common.bean.ContextDTO;
import com.jh.qgp.message.db.MessageDao;
import com.jh.qgp.message.dto.OrderMsgDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * My message box: the signed-in user's order messages, newest first.
 */
public class MyMessageBoxActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("我的消息");
		// Only each message's content is shown.
		List<String> rows = new ArrayList<String>();
		for (OrderMsgDTO message : MessageDao.getInstance().queryOrderMessages(ContextDTO.getCurrentUserId())) {
			rows.add(message.getContent());
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
