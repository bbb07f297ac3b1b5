/*
 * Tests the activity that lists one promotion's goods in a grid under a pull-to-refresh view.
 * start builds it with the promotion id and title extras and waits for the first page request.
 * goods subtracts the footer cell that the adapter adds. The tests cover paging to the end,
 * opening a detail page, the empty case and the offline retry, using CoreApiTest.online to switch
 * the network state.
 */
package com.jh.qgp.goodsactive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jh.common.app.application.AddressConfig;
import com.jh.qgp.CoreApiTest;
import com.jh.qgp.goodsactive.activiey.CommonGoodsListActivity;
import com.jh.qgp.goodsactive.control.CommonGoodsListController;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.jinher.commonlib.R;
import com.jinher.commonlib.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonGoodsListActivityTest {

	@Before
	public void setUp() {
		TestSupport.startBackend();
	}

	private CommonGoodsListActivity start(String actId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonGoodsListActivity.class)
				.putExtra(CommonGoodsListController.COMMON_ID, actId)
				.putExtra(CommonGoodsListController.COMMON_NAME, "年货节");
		CommonGoodsListActivity activity = Robolectric.buildActivity(CommonGoodsListActivity.class, intent).setup().get();
		TestSupport.waitForTasks();
		return activity;
	}

	/** Goods cells shown (the adapter adds one footer cell after them). */
	private static int goods(CommonGoodsListActivity activity) {
		GridView grid = (GridView) activity.findViewById(R.id.qgp_commongoodslist_gridview);
		// Subtracting one drops the footer cell, so a first page of 10 goods gives an adapter
		// count of 11.
		return grid.getAdapter().getCount() - 1;
	}

	@Test
	public void showsPagesUntilTheLastAndATapOpensTheDetail() {
		CommonGoodsListActivity activity = start("act1");
		assertEquals("年货节", ((TextView) activity.findViewById(R.id.include_nav_textview_title)).getText().toString());
		assertEquals(10, goods(activity));

		PullToRefreshViewBtp pull = (PullToRefreshViewBtp) activity.findViewById(R.id.pulltoRefresh_homelist);
		// The second page adds 2 goods, 12 in all. The next load-more hides the last child of the
		// pull view, the footer, with no task to wait for.
		pull.loadAddMore();
		TestSupport.waitForTasks();
		assertEquals(12, goods(activity));
		pull.loadAddMore();
		assertEquals(View.GONE, pull.getChildAt(pull.getChildCount() - 1).getVisibility());

		GridView grid = (GridView) activity.findViewById(R.id.qgp_commongoodslist_gridview);
		// Position 1 is the second goods cell. Its detail URL is built from the BTP address with
		// commodity g02 and the app id.
		grid.performItemClick(null, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		JHWebViewData page = (JHWebViewData) detail.getSerializableExtra(JHWebviewConstants.PASSDATA);
		assertEquals(AddressConfig.getInstance().getAddress("BTPAddress")
				+ "Mobile/CommodityDetail?commodityId=g02&appId=8b4b8d43-0000-4a3e-9d3a-5c1d7c0a1001", page.getUrl());
	}

	@Test
	public void emptyActivityShowsTheNoDataText() {
		CommonGoodsListActivity activity = start("act2");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.qgp_nonetdata).getVisibility());
		assertEquals(activity.getString(R.string.qgp_data_list_null),
				((TextView) activity.findViewById(R.id.no_data_tv)).getText().toString());

		PullToRefreshViewBtp pull = (PullToRefreshViewBtp) activity.findViewById(R.id.pulltoRefresh_homelist);
		// A down, a 500-pixel move and an up drag the view far enough to start a header refresh.
		// The header, child 0, stays visible until the reload finishes.
		pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 500, 0));
		pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 500, 0));
		assertEquals(View.VISIBLE, pull.getChildAt(0).getVisibility());
		TestSupport.waitForTasks();
		assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
	}

	@Test
	public void offlineShowsNoNetworkAndRetryLoads() {
		// Going offline before start makes the first load fail, so the no-network view shows
		// instead of the grid.
		CoreApiTest.online(false);
		CommonGoodsListActivity activity = start("act1");
		View noNetwork = activity.findViewById(R.id.qgp_nonetwork);
		assertEquals(View.VISIBLE, noNetwork.getVisibility());

		CoreApiTest.online(true);
		// Once online, the retry button reloads: the no-network view hides and the 10 goods of the
		// first page appear.
		activity.findViewById(R.id.qgp_nonetwork_clickagain).performClick();
		TestSupport.waitForTasks();
		assertEquals(View.GONE, noNetwork.getVisibility());
		assertEquals(10, goods(activity));
	}
}
