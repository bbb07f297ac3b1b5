/*
 * reset clears the static maps and code lists in MCGlobalVariable and the default group id, then
 * starts the local backend; every message center test calls it first. open hosts
 * MessageCenterFragment with isHome and type arguments in a bare FragmentActivity and waits for
 * its background loading. rows and text read the rendered list, receive feeds a MessagePacket to
 * SocketApi as if it came from the socket, and notifications exposes the shadowed notification
 * manager.
 */
package com.jh.messagecentercomponent;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.messagecentercomponent.fragment.MessageCenterFragment;
import com.jh.messagecentercomponent.utils.MCGlobalVariable;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jinher.commonlib.R;
import com.jinher.commonlib.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

/** Shared by the message center tests: clean process state, the fragment in a plain activity, packets. */
public class McTest {

	/** What a new process starts with (Robolectric keeps statics between tests). */
	public static void reset() {
		// Both the live map and the temp map are cleared, since BusinessGroupTest compares the two
		// after a fetch.
		MCGlobalVariable.map.clear();
		MCGlobalVariable.tempMap.clear();
		MCGlobalVariable.msgCodeList.clear();
		MCGlobalVariable.tempMsgCodeList.clear();
		// An empty default id lets a test see it being set by a group fetch.
		MessageCenterConstants.DEFAULT_GROUP_ID = "";
		TestSupport.startBackend();
	}

	public static Context app() {
		return AppSystem.getInstance().getContext();
	}

	public static MessageCenterFragment open(boolean isHome, String type) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MessageCenterFragment fragment = new MessageCenterFragment();
		Bundle args = new Bundle();
		args.putBoolean("isHome", isHome);
		args.putString("type", type);
		fragment.setArguments(args);
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Running the transaction at once gives the fragment its view before return, and waiting
		// for tasks lets the loading it started finish, so rows reflect the data.
		activity.getSupportFragmentManager().executePendingTransactions();
		TestSupport.waitForTasks();
		return fragment;
	}

	/** Each row of the fragment's list as "name|content". */
	public static List<String> rows(MessageCenterFragment fragment) {
		ListView list = (ListView) fragment.getView().findViewById(R.id.message_center_view);
		// populateItems lays out the list so getChildCount and getChildAt cover the adapter's
		// items.
		shadowOf(list).populateItems();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.add(text(row, R.id.message_center_item_name) + "|" + text(row, R.id.message_center_item_content));
		}
		return rows;
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	public static void receive(String productType, String secondType, String... contents) {
		List<JHMessage> messages = new ArrayList<JHMessage>();
		for (String content : contents) {
			// The id is "m", the count of messages already added and the content's hashCode, so
			// equal contents in one packet still get different ids; for example a second message
			// "x" gets "m1120". With no contents the packet carries an empty list.
			messages.add(new JHMessage("m" + messages.size() + content.hashCode(), content));
		}
		SocketApi.getInstance(app()).receive(new MessagePacket(productType, secondType, messages));
	}

	public static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
	}
}
