/*
 * Robolectric test of the message center list. It logs a user in, sets the app-update flag in the
 * login preferences and delivers one member-centre push. It then opens the fragment through McTest
 * and checks the rows, pinning by long press, and that a tap clears the notification.
 * McTest.reset() runs before each test so that notifications and stored data do not carry over
 * between runs.
 */
package com.jh.messagecentercomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.jh.common.login.LoginActivity;
import com.jh.messagecentercomponent.database.TopDBHelper;
import com.jh.messagecentercomponent.fragment.MessageCenterFragment;
import com.jinher.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterViewTest {

	@Before
	public void setUp() {
		McTest.reset();
	}

	@Test
	public void listsGroupsTapCancelsNotificationLongPressPins() {
		LoginActivity.login(McTest.app(), "u-view");
		// This is set before the fragment opens, because the first row expected below is the
		// new-version notice.
		McTest.app().getSharedPreferences("jh_login", Context.MODE_PRIVATE).edit().putBoolean("hasUpdateMes", true)
				.commit();
		McTest.receive("1", "0", "{\"VIPContent\":\"积分到账\"}");
		assertEquals(1, McTest.notifications().size());

		MessageCenterFragment fragment = McTest.open(false, null);
		assertEquals(Arrays.asList("系统通知|发现新版本，可以升级啦", "会员中心|积分到账"), McTest.rows(fragment));

		ListView list = (ListView) fragment.getView().findViewById(R.id.message_center_view);
		// Long-pressing the second row, the member group, stores a pin for it under the logged-in
		// user and moves that row to the top.
		list.getChildAt(1).performLongClick();
		assertNotEquals(-1, TopDBHelper.getInstance(McTest.app()).getTopByID("group-members", "u-view"));
		assertEquals(Arrays.asList("会员中心|积分到账", "系统通知|发现新版本，可以升级啦"), McTest.rows(fragment));

		// After the pin, index 0 is the member row, and tapping it is expected to cancel the one
		// notification raised above.
		list.getChildAt(0).performClick();
		assertEquals(0, McTest.notifications().size());
	}
}
