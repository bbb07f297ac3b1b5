/*
 * Tests the goods list of one category: sort tabs, a filter popup whose choices are stored in
 * shared preferences, paging by pull-up, and a page index kept per screen. start builds the
 * activity for category c11, named 零食, and returns its controller so a test can drive the
 * lifecycle. goods reads each adapter item as "name price" without the footer cell, and page reads
 * the model's pageIndex. The stub backend serves the data, and CoreApiTest.online switches network
 * failure on and off.
 */
package com.jh.qgp.goodssort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jh.qgp.CoreApiTest;
import com.jh.qgp.goodssort.activity.CategoryGoodsListActivity;
import com.jh.qgp.goodssort.control.CategoryGoodsListController;
import com.jh.qgp.goodssort.dto.CategoryGoodsResDTO;
import com.jh.qgp.goodssort.model.CategoryGoodsListModel;
import com.jh.qgp.utils.SharedPreferencesUtils;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jinher.commonlib.R;
import com.jinher.commonlib.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryGoodsListActivityTest {

	@Before
	public void setUp() {
		TestSupport.startBackend();
	}

	private static ActivityController<CategoryGoodsListActivity> start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryGoodsListActivity.class)
				.putExtra(CategoryGoodsListController.CATEGORY_ID, "c11")
				.putExtra(CategoryGoodsListController.CATEGORY_NAME, "零食");
		ActivityController<CategoryGoodsListActivity> controller = Robolectric.buildActivity(CategoryGoodsListActivity.class, intent).setup();
		TestSupport.waitForTasks();
		return controller;
	}

	/** The goods cells shown, each "name price" (the adapter adds a footer cell after them). */
	private static List<String> goods(CategoryGoodsListActivity activity) {
		Adapter adapter = ((GridView) activity.findViewById(R.id.qgp_commongoodslist_gridview)).getAdapter();
		List<String> goods = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount() - 1; i++) {
			CategoryGoodsResDTO dto = (CategoryGoodsResDTO) adapter.getItem(i);
			goods.add(dto.getName() + " " + dto.getPrice());
		}
		return goods;
	}

	private static int page(CategoryGoodsListActivity activity) {
		// categoryGoodsListModel is a private field, so its pageIndex is fetched by reflection.
		return ((CategoryGoodsListModel) ReflectionHelpers.getField(activity, "categoryGoodsListModel")).pageIndex;
	}

	/**
	 * Clicks the tab at the given index in the sort bar, waits for the reload and returns the
	 * first three goods.
	 */
	private static List<String> sortBy(CategoryGoodsListActivity activity, int tab) {
		((ViewGroup) activity.findViewById(R.id.qgp_commongoodslist_choose)).getChildAt(tab).performClick();
		TestSupport.waitForTasks();
		return goods(activity).subList(0, 3);
	}

	@Test
	public void listsTheCategoryInEachSortOrderAndATapOpensTheDetail() {
		CategoryGoodsListActivity activity = start().get();
		assertEquals("零食", ((TextView) activity.findViewById(R.id.include_nav_textview_title)).getText().toString());
		assertEquals(Arrays.asList("零食1 5.0", "零食2 15.5", "零食3 26.0"), goods(activity).subList(0, 3));
		// The first page holds 20 goods.
		assertEquals(20, goods(activity).size());

		// Tab 1 gives a different order. Tab 2 clicked once sorts by rising price (5.0, 6.5, 8.0),
		// and clicked again flips to falling price (38.0, 36.5, 35.0). Tab 0 restores the default
		// order.
		assertEquals(Arrays.asList("零食21 8.0", "零食12 17.0", "零食3 26.0"), sortBy(activity, 1));
		assertEquals(Arrays.asList("零食1 5.0", "零食11 6.5", "零食21 8.0"), sortBy(activity, 2));
		assertEquals(Arrays.asList("零食14 38.0", "零食4 36.5", "零食17 35.0"), sortBy(activity, 2));
		assertEquals(Arrays.asList("零食1 5.0", "零食2 15.5", "零食3 26.0"), sortBy(activity, 0));

		((GridView) activity.findViewById(R.id.qgp_commongoodslist_gridview)).performItemClick(null, 1, 1);
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void filtersByBrandPriceAndStockAndClosingResetsTheStoredFilter() {
		ActivityController<CategoryGoodsListActivity> controller = start();
		CategoryGoodsListActivity activity = controller.get();
		((ViewGroup) activity.findViewById(R.id.qgp_commongoodslist_choose)).getChildAt(3).performClick();
		TestSupport.waitForTasks();
		// Tab 3 opens the filter popup and makes the dimming background view visible. The popup is
		// taken as the latest one the application shadow saw.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View content = popup.getContentView();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.qgp_commongoodslist_backgroud).getVisibility());
		ListView apps = (ListView) content.findViewById(R.id.qgp_choose_apps);
		// The shop list has three entries, with 乙店 at position 2.
		assertEquals(3, apps.getCount());
		assertEquals("乙店", apps.getItemAtPosition(2));

		// Shop 2, a price range of 10 to 30 and in-stock only together leave four goods. Each of
		// their prices lies between 10 and 30, and confirming hides the background again.
		apps.setItemChecked(2, true);
		((TextView) content.findViewById(R.id.qgp_choose_min)).setText("10");
		((TextView) content.findViewById(R.id.qgp_choose_max)).setText("30");
		content.findViewById(R.id.qgp_choose_stock).performClick();
		content.findViewById(R.id.qgp_choose_confirm).performClick();
		TestSupport.waitForTasks();
		assertEquals(Arrays.asList("零食2 15.5", "零食6 23.0", "零食18 11.0", "零食22 18.5"), goods(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.qgp_commongoodslist_backgroud).getVisibility());
		// A header refresh must keep the filter, so the same four goods come back.
		activity.onHeaderRefresh(null);
		TestSupport.waitForTasks();
		assertEquals(Arrays.asList("零食2 15.5", "零食6 23.0", "零食18 11.0", "零食22 18.5"), goods(activity));

		SharedPreferencesUtils stored = new SharedPreferencesUtils(activity);
		assertEquals("10", stored.getMinPrice());
		assertEquals(2, stored.getAppNamePosition());
		// Destroying the screen resets every stored filter value to null, 0 or false, so the next
		// screen starts unfiltered.
		controller.pause().stop().destroy();
		assertNull(stored.getMinPrice());
		assertNull(stored.getMaxPrice());
		assertNull(stored.getAppNameList());
		assertEquals(0, stored.getAppNamePosition());
		assertTrue(!stored.isOnlyInStock());
	}

	@Test
	public void pullUpPagesAndAFailedLoadMoreStepsThePageBack() {
		CategoryGoodsListActivity activity = start().get();
		PullToRefreshViewBtp pull = (PullToRefreshViewBtp) activity.findViewById(R.id.pulltoRefresh_homelist);
		// Offline, load-more fails: the page index steps back to 1, a 无网络 toast shows and the 20
		// goods stay.
		CoreApiTest.online(false);
		pull.loadAddMore();
		TestSupport.waitForTasks();
		assertEquals(1, page(activity));
		assertEquals("无网络", ShadowToast.getTextOfLatestToast());
		assertEquals(20, goods(activity).size());

		CoreApiTest.online(true);
		// Online again, page 2 adds 3 goods for 23 in all, and a further load-more adds none.
		pull.loadAddMore();
		TestSupport.waitForTasks();
		assertEquals(2, page(activity));
		assertEquals(23, goods(activity).size());
		pull.loadAddMore();
		TestSupport.waitForTasks();
		assertEquals(23, goods(activity).size());
	}

	@Test
	public void anotherScreenPagingLeavesThisScreensPage() {
		// Two screens of the same category are open; the second pages first, then the first. The
		// first must end with its own page 1 plus page 2, 23 goods, which holds only if each
		// screen keeps its own page index.
		CategoryGoodsListActivity first = start().get();
		CategoryGoodsListActivity second = start().get();
		((PullToRefreshViewBtp) second.findViewById(R.id.pulltoRefresh_homelist)).loadAddMore();
		TestSupport.waitForTasks();
		((PullToRefreshViewBtp) first.findViewById(R.id.pulltoRefresh_homelist)).loadAddMore();
		TestSupport.waitForTasks();
		assertEquals(23, goods(first).size());
	}
}
