/*
 * Tests the two-level category fragment, hosted in a plain FragmentActivity. open adds the
 * fragment with no_title_flag set, runs the transaction at once and waits for the category
 * request. rows makes the shadow ListView build its children and reads their text. The left list
 * shows the top categories and the right list shows the children of the chosen one. tearDown
 * clears the system property that names a category data file, so a test that sets it does not
 * affect the next.
 */
package com.jh.qgp.goodssort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.qgp.CoreApiTest;
import com.jh.qgp.goodssort.activity.CategoryGoodsListActivity;
import com.jh.qgp.goodssort.control.CategoryGoodsListController;
import com.jh.qgp.goodssort.fragment.GoodsSortFragment;
import com.jinher.commonlib.R;
import com.jinher.commonlib.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsSortFragmentTest {

	@Before
	public void setUp() {
		TestSupport.startBackend();
	}

	@After
	public void tearDown() {
		System.clearProperty("qgp.category.data");
	}

	private static View open() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		GoodsSortFragment fragment = new GoodsSortFragment();
		Bundle args = new Bundle();
		args.putBoolean("no_title_flag", true);
		fragment.setArguments(args);
		// executePendingTransactions runs the commit immediately, so the view exists before
		// waitForTasks lets the request finish.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		TestSupport.waitForTasks();
		return fragment.getView();
	}

	private static List<String> rows(View root, int id) {
		ListView list = (ListView) root.findViewById(id);
		// populateItems makes the shadow list create its child views, so getChildAt has rows to
		// read.
		shadowOf(list).populateItems();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i)).getText().toString());
		}
		return rows;
	}

	@Test
	public void listsCategoriesAndASecondLevelTapStartsItsGoodsList() {
		View root = open();
		assertEquals(Arrays.asList("食品", "服装"), rows(root, R.id.qgp_sort_left_list));
		assertEquals(Arrays.asList("零食", "饮料"), rows(root, R.id.qgp_sort_right_list));

		ListView left = (ListView) root.findViewById(R.id.qgp_sort_left_list);
		// Choosing the second top category switches the right list to its children.
		left.performItemClick(null, 1, 1);
		assertEquals(Arrays.asList("男装", "女装"), rows(root, R.id.qgp_sort_right_list));
		// The left list is rebuilt so its children show the updated colours.
		rows(root, R.id.qgp_sort_left_list);
		// The chosen entry takes the title bar colour and the other entry does not.
		int chosen = root.getResources().getColor(R.color.qgp_titlebar);
		assertEquals(chosen, ((TextView) left.getChildAt(1)).getCurrentTextColor());
		assertTrue(chosen != ((TextView) left.getChildAt(0)).getCurrentTextColor());

		((ListView) root.findViewById(R.id.qgp_sort_right_list)).getChildAt(0).performClick();
		// Tapping the first child, 男装, starts the goods list with its id c21 and its name.
		FragmentActivity host = (FragmentActivity) root.getContext();
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(CategoryGoodsListActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("c21", started.getStringExtra(CategoryGoodsListController.CATEGORY_ID));
		assertEquals("男装", started.getStringExtra(CategoryGoodsListController.CATEGORY_NAME));

		// The nav return button finishes the host activity.
		root.findViewById(R.id.include_nav_save_button_return).performClick();
		assertTrue(host.isFinishing());
	}

	@Test
	public void noCategoriesShowTheNoDataText() {
		// Names the category data file that has no categories, which is read when the fragment
		// loads.
		System.setProperty("qgp.category.data", "qgp_category_none.json");
		View root = open();
		assertEquals(View.VISIBLE, root.findViewById(R.id.qgp_nonetdata).getVisibility());
		assertEquals(root.getResources().getString(R.string.qgp_data_sortlist_null),
				((TextView) root.findViewById(R.id.no_data_tv)).getText().toString());
		// With no categories, the list area hides and only the no-data text shows.
		assertEquals(View.GONE, root.findViewById(R.id.main_sort_ll).getVisibility());
	}

	@Test
	public void aFailedRequestShowsNoNetworkAndRetryLoads() {
		// Offline, the first request fails: the no-network view shows and the lists stay hidden
		// until a retry succeeds.
		CoreApiTest.online(false);
		View root = open();
		assertEquals(View.VISIBLE, root.findViewById(R.id.qgp_nonetwork).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.main_sort_ll).getVisibility());

		CoreApiTest.online(true);
		root.findViewById(R.id.qgp_nonetwork_clickagain).performClick();
		TestSupport.waitForTasks();
		assertEquals(View.GONE, root.findViewById(R.id.qgp_nonetwork).getVisibility());
		assertEquals(Arrays.asList("食品", "服装"), rows(root, R.id.qgp_sort_left_list));
	}
}
