/*
 * Checks the header rows that the IaddView plug-in adds to a contact list or to a plain layout,
 * and what a click on a row does. Each test gets a fresh activity, fetches the plug-in through
 * ImplerControl with an isOrg flag, attaches it to a view and reads the rows back through their
 * item_name and line children. Organisation mode gives six rows and the other mode three. The
 * layout form drops the add-friend row and shows dividers, while the list form hides them. A click
 * either raises a login prompt or starts a component screen, depending on whether
 * LoginActivity.login ran first.
 */
package com.jh.contactfriendshellcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.login.LoginActivity;
import com.jh.component.ComponentScreen;
import com.jh.component.getImpl.ImplerControl;
import com.jh.contactfriendcomponentinterface.IaddView;
import com.jh.contactfriendshellcomponent.impl.externalInterfaceImpl.AddViewImpl;
import com.jinher.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddViewImplTest {
	private Activity screen;

	@Before
	public void setUp() {
		// A new activity per test gives every view a context and a record of started activities,
		// which the click tests read through shadowOf(screen).
		screen = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The plug-in as the contact-list screen gets it. */
	private static IaddView impl(boolean isOrg) {
		// The flag travels in an Object array and the lookup is by component and interface name; a
		// wrong implementation would only show up as a ClassCastException at this cast.
		return (IaddView) ImplerControl.getInstance().getImpl("ContactFriendShellComponent", "IaddView",
				new Object[] { isOrg });
	}

	/** The header rows of a contact list, read back through its adapter. */
	private List<View> listRows(boolean isOrg) {
		ListView list = new ListView(screen);
		// Headers are added before setAdapter, so the list wraps the adapter together with its
		// headers, and positions below getHeaderViewsCount return the header rows themselves.
		impl(isOrg).addView(list);
		// The adapter is left empty, so every position counted below is a header row.
		list.setAdapter(new ArrayAdapter<String>(screen, android.R.layout.simple_list_item_1));
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getHeaderViewsCount(); i++) {
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	/**
	 * Asserts each row's divider visibility as it goes, so list rows must have line GONE and
	 * layout rows VISIBLE; the names come back in row order.
	 */
	private static List<String> names(List<View> rows, int lineVisibility) {
		List<String> names = new ArrayList<String>();
		for (View row : rows) {
			assertEquals(lineVisibility, row.findViewById(R.id.line).getVisibility());
			names.add(((TextView) row.findViewById(R.id.item_name)).getText().toString());
		}
		return names;
	}

	/** The rows put into a plain layout, after checking that addView answers true. */
	private List<String> layoutNames(boolean isOrg) {
		LinearLayout layout = new LinearLayout(screen);
		// The LinearLayout overload is reached through AddViewImpl; it answers true when rows were
		// added and false for a null layout, as the next tests show.
		assertTrue(((AddViewImpl) impl(isOrg)).addView(layout));
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			rows.add(layout.getChildAt(i));
		}
		return names(rows, View.VISIBLE);
	}

	@Test
	public void orgListShowsEveryPresentRowAndNonOrgLeavesOutDiscussionPersonnelAndOrganisation() {
		// Non-organisation mode keeps only the first, second and last of the six organisation
		// rows, in the same order.
		assertEquals(Arrays.asList("添加好友", "群组", "工作讨论组", "组织人员列表", "组织结构", "客服"), names(listRows(true), View.GONE));
		assertEquals(Arrays.asList("添加好友", "群组", "客服"), names(listRows(false), View.GONE));
	}

	@Test
	public void layoutFormHasNoAddFriendRowAndShowsDividers() {
		assertEquals(Arrays.asList("群组", "工作讨论组", "组织人员列表", "组织结构", "客服"), layoutNames(true));
	}

	@Test
	public void nonOrgLayoutFormAndNullLayout() {
		assertEquals(Arrays.asList("群组", "客服"), layoutNames(false));
		assertFalse(((AddViewImpl) impl(false)).addView((LinearLayout) null));
	}

	@Test
	public void clickLoggedOutPromptsAndConfirmOpensLogin() {
		// Index 1 is the second header row; while logged out, the click only shows a dialog and
		// starts nothing until the positive button is pressed.
		listRows(true).get(1).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("请登录后打开群组", shadowOf(prompt).getMessage().toString());
		assertNull(shadowOf(screen).getNextStartedActivity());

		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The login screen is started through the main looper, so it is idled before the started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void clickLoggedInCallsTheComponent() {
		// After login, each click starts a screen whose ComponentScreen.NAME extra equals the
		// row's label, and no prompt is shown.
		LoginActivity.login(screen, "u1");
		List<String> opened = new ArrayList<String>();
		for (View row : listRows(true)) {
			row.performClick();
			opened.add(shadowOf(screen).getNextStartedActivity().getStringExtra(ComponentScreen.NAME));
		}
		assertEquals(Arrays.asList("添加好友", "群组", "工作讨论组", "组织人员列表", "组织结构", "客服"), opened);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
