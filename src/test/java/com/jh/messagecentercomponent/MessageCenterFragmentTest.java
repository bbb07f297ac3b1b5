/*
 * Checks how the message center fragment behaves for each kind of entry. Opened as the home entry
 * while logged out, it starts LoginActivity, hides the return button, shows the contacts entry
 * only when ContactFriendComponent exists, and titles itself with the app name; a login broadcast
 * with login_content 2 sends it to login again. Hiding and showing the fragment switch the static
 * show flags and clear the red point on show. Other entries show the return button and a default
 * title, except the messagecenter type.
 */
package com.jh.messagecentercomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.jh.common.login.LoginActivity;
import com.jh.component.Components;
import com.jh.contactfriendcomponent.ui.ContactsActivity;
import com.jh.messagecentercomponent.fragment.MessageCenterFragment;
import com.jh.messagecentercomponent.utils.UpdateRedPointUtil;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jinher.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterFragmentTest {

	@Before
	public void setUp() {
		McTest.reset();
	}

	@Test
	public void homeEntryLoggedOutSendsToLoginAndFollowsHideShow() {
		MessageCenterFragment fragment = McTest.open(true, null);
		View view = fragment.getView();
		ShadowActivity activity = shadowOf(fragment.getActivity());
		assertEquals(LoginActivity.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.INVISIBLE, view.findViewById(R.id.message_center_return).getVisibility());
		assertEquals(Components.hasComponent("ContactFriendComponent") ? View.VISIBLE : View.GONE,
				view.findViewById(R.id.message_center_to_contactfriend).getVisibility());
		assertEquals("商城演示", McTest.text(view, R.id.message_center_tile));

		// A broadcast with 0 starts nothing, while 2 starts login again on the logged-out home
		// entry.
		broadcast(0);
		assertNull(activity.getNextStartedActivity());
		broadcast(2);
		assertEquals(LoginActivity.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());

		// The red point set before hiding survives the hide with both flags false; showing sets
		// both flags and clears it.
		UpdateRedPointUtil.getInstance().setRedPoint();
		fragment.getFragmentManager().beginTransaction().hide(fragment).commit();
		fragment.getFragmentManager().executePendingTransactions();
		assertFalse(MessageCenterConstants.mssageFragmentShow || MessageCenterConstants.existMCActivity);
		assertTrue(UpdateRedPointUtil.getInstance().hasRedPoint());
		fragment.getFragmentManager().beginTransaction().show(fragment).commit();
		fragment.getFragmentManager().executePendingTransactions();
		assertTrue(MessageCenterConstants.mssageFragmentShow && MessageCenterConstants.existMCActivity);
		assertFalse(UpdateRedPointUtil.getInstance().hasRedPoint());
	}

	@Test
	public void otherEntriesShowBackAndDefaultTitle() {
		LoginActivity.login(McTest.app(), "u-fragment");
		MessageCenterFragment fragment = McTest.open(false, "Goods");
		assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());
		assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.message_center_return).getVisibility());
		assertEquals("消息中心", McTest.text(fragment.getView(), R.id.message_center_tile));
		// The same 2 broadcast starts nothing on a non-home entry with a user logged in.
		broadcast(2);
		assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());

		// With activity checking on, starting an activity that is not declared fails, so the
		// started ContactsActivity intent proves the click resolves to a real screen.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		fragment.getView().findViewById(R.id.message_center_to_contactfriend).performClick();
		assertEquals(ContactsActivity.class.getName(),
				shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());

		fragment = McTest.open(false, "messagecenter");
		assertEquals(View.INVISIBLE, fragment.getView().findViewById(R.id.message_center_return).getVisibility());
	}

	/**
	 * Sends the local broadcast the fragment listens to and idles the main looper, so receivers
	 * run before the caller asserts.
	 */
	private static void broadcast(int loginContent) {
		LocalBroadcastManager.getInstance(McTest.app())
				.sendBroadcast(new Intent("com.jh.login.broadcast").putExtra("login_content", loginContent));
		ShadowLooper.idleMainLooper();
	}
}
