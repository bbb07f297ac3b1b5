/*
 * Checks how order messages in the QGP database reach the message center. setUp logs in u7 and
 * inserts three order rows straight into MessageTable: two for u7 and one for u8. This lets the
 * tests prove that only the logged-in user's rows count and that the newest by create time is
 * shown. One test follows a click from the center row to the message box activity. The other hands
 * the event handler a group map that has no commerce group.
 */
package com.jh.qgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;

import com.jh.common.login.LoginActivity;
import com.jh.messagecentercomponent.McTest;
import com.jh.messagecentercomponent.fragment.MessageCenterFragment;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.qgp.db.QGPDBHelper;
import com.jh.qgp.db.table.MessageTable;
import com.jh.qgp.goodsmine.MessageCenterQGPEventHandler;
import com.jh.qgp.goodsmine.activity.MyMessageBoxActivity;
import com.jinher.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CommerceMessageTest {

	@Before
	public void setUp() {
		McTest.reset();
		LoginActivity.login(McTest.app(), "u7");
		order("u7", "订单已发货", "1000");
		order("u7", "订单已签收", "3000");
		order("u8", "别人的订单", "5000");
	}

	/**
	 * Writes one row with code "order". The order id is built from the time, so distinct times
	 * give distinct ids; for example, "1000" gives "o1000".
	 */
	private static void order(String user, String content, String time) {
		ContentValues values = new ContentValues();
		values.put(MessageTable.USERID, user);
		values.put(MessageTable.CONTENT, content);
		values.put(MessageTable.CODE, "order");
		values.put(MessageTable.ORDERID, "o" + time);
		values.put(MessageTable.CREATETIME, time);
		QGPDBHelper.getInstance().getWritableDatabase().insert(MessageTable.TABLE, null, values);
	}

	@Test
	public void messageCenterShowsTheNewestOrderMessageAndItsClickOpensTheMessageBox() {
		MessageCenterFragment fragment = McTest.open(false, null);
		// Only u7's rows count, and "3000" is newer than "1000". So the row shows 订单已签收, not u8's
		// later message at "5000".
		assertEquals(Arrays.asList("交易物流|订单已签收"), McTest.rows(fragment));

		((ListView) fragment.getView().findViewById(R.id.message_center_view)).getChildAt(0).performClick();
		// The click on the single row is expected to start MyMessageBoxActivity, which is then
		// built from that same intent.
		Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(MyMessageBoxActivity.class.getName(), intent.getComponent().getClassName());
		MyMessageBoxActivity box = Robolectric.buildActivity(MyMessageBoxActivity.class, intent).setup().get();
		// The box lists both of u7's orders with the newest first, and u8's row stays out.
		assertEquals(2, box.getListView().getCount());
		assertEquals("订单已签收", box.getListView().getItemAtPosition(0));
	}

	@Test
	public void nothingWhenTheGroupsLackCommerceMessage() {
		MessageCenterQueryDataEvent event = new MessageCenterQueryDataEvent();
		event.setMsg("c1");
		// The only group given is members_message, so the handler has no commerce group to answer
		// for and returns null.
		event.setCode_Group(Collections.singletonMap("members_message", new BusinessGroupDTO()));
		assertNull(new MessageCenterQGPEventHandler("c1").onEventSync(event));
	}
}
