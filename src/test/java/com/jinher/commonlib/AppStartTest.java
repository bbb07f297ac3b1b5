/*
 * Checks the app's start-up wiring through its effects. The application class and AppSystem's
 * context are checked, then the launcher activity. One received packet must reach both socket
 * handlers. One posted click event must reach both event receivers.
 */
package com.jinher.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.jh.amapcomponent.MainActivity;
import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponent.McTest;
import com.jh.messagecentercomponent.utils.MCGlobalVariable;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.qgp.goodsmine.activity.MyMessageBoxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startSetsTheContextAndJoinsTheReceiversAndHandlers() {
		Context app = RuntimeEnvironment.getApplication();
		// The Robolectric runner has already created and started the application before this line,
		// so these asserts see the state its start-up left.
		assertTrue(app instanceof CommonLibApplication);
		assertSame(app, AppSystem.getInstance().getContext());
		assertEquals(MainActivity.class.getName(), app.getPackageManager()
				.getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());

		// One group-change packet reaches both socket handlers: the groups are fetched again and
		// the member message it carries is notified.
		McTest.reset();
		McTest.receive("0", "1", "{\"VIPContent\":\"会员日\"}");
		// The group fetch completes in background tasks that report back on the main looper, so
		// the tempMap check would run too early without this wait.
		TestSupport.waitForTasks();
		assertTrue(MCGlobalVariable.tempMap.containsKey("members_message"));
		assertEquals(1, McTest.notifications().size());

		// A click reaches both event receivers: the message box opens and the notification goes.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The asserts follow the post directly, so the test relies on both receivers having run
		// before post returns.
		EventControler.getDefault().post(new BusinessMessageClickEvent("{\"code\":\"c1\"}", activity));
		assertEquals(MyMessageBoxActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, McTest.notifications().size());
	}
}
