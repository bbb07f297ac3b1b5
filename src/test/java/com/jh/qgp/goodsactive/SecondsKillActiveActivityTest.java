/*
 * Tests the seconds-kill promotion list. start builds the activity for a promotion id and waits
 * for the first page, and entries leaves out the footer row that the adapter adds. The tests page
 * to the end, open a goods detail for result and check that the list reloads on return. They also
 * show the no-data text for an empty promotion, and the no-network view plus a toast while
 * offline, followed by a reload on retry.
 */
package com.jh.qgp.goodsactive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.app.application.AddressConfig;
import com.jh.qgp.CoreApiTest;
import com.jh.qgp.goodsactive.activiey.SecondsKillActiveActivity;
import com.jh.qgp.goodsactive.interfaces.SecondsKillActiveInterface;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondsKillActiveActivityTest {

	@Before
	public void setUp() {
		TestSupport.startBackend();
	}

	private SecondsKillActiveActivity start(String promotionId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondsKillActiveActivity.class)
				.putExtra(SecondsKillActiveInterface.PRO_ACTID, promotionId);
		SecondsKillActiveActivity activity = Robolectric.buildActivity(SecondsKillActiveActivity.class, intent).setup().get();
		TestSupport.waitForTasks();
		return activity;
	}

	/** Entries shown (the list adds the footer row after them). */
	private static int entries(Activity activity) {
		// Count minus one leaves out the footer, so 10 entries means 11 adapter rows.
		return ((ListView) activity.findViewById(R.id.goods_secondkill)).getAdapter().getCount() - 1;
	}

	@Test
	public void pagesToTheEndAndTheDetailResultRefreshes() {
		SecondsKillActiveActivity activity = start("promo1");
		assertEquals("限时秒杀", ((TextView) activity.findViewById(R.id.include_nav_textview_title)).getText().toString());
		assertEquals(10, entries(activity));

		PullToRefreshViewBtp pull = (PullToRefreshViewBtp) activity.findViewById(R.id.pulltoRefresh_homelist);
		// The second page adds just 1 entry, 11 in all. The following load-more hides the footer
		// without making a request.
		pull.loadAddMore();
		TestSupport.waitForTasks();
		assertEquals(11, entries(activity));
		pull.loadAddMore();
		assertEquals(View.GONE, pull.getChildAt(pull.getChildCount() - 1).getVisibility());

		ListView list = (ListView) activity.findViewById(R.id.goods_secondkill);
		// Position 2 is the third entry. Its detail opens for result with request code 1011, and
		// the URL carries both commodity id g03 and seconds-kill id sk03.
		list.performItemClick(null, 2, 2);
		ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1011, detail.requestCode);
		JHWebViewData page = (JHWebViewData) detail.intent.getSerializableExtra(JHWebviewConstants.PASSDATA);
		assertEquals(AddressConfig.getInstance().getAddress("BTPAddress") + "Mobile/CommodityDetail?commodityId=g03"
				+ "&appId=8b4b8d43-0000-4a3e-9d3a-5c1d7c0a1001&secondsKillId=sk03", page.getUrl());
		// Returning RESULT_OK from the detail makes the list reload from the first page, so the
		// count falls back from 11 to 10.
		shadowOf(activity).receiveResult(detail.intent, Activity.RESULT_OK, null);
		TestSupport.waitForTasks();
		assertEquals(10, entries(activity));
	}

	@Test
	public void emptyPromotionShowsTheNoDataText() {
		SecondsKillActiveActivity activity = start("promo2");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.qgp_nonetdata_second).getVisibility());
		assertEquals(activity.getString(R.string.seconds_no_data_show),
				((TextView) activity.findViewById(R.id.no_data_tv)).getText().toString());
	}

	@Test
	public void offlineShowsNoNetworkAndRetryLoads() {
		CoreApiTest.online(false);
		SecondsKillActiveActivity activity = start("promo1");
		View noNetwork = activity.findViewById(R.id.qgp_nonetwork_second);
		assertEquals(View.VISIBLE, noNetwork.getVisibility());
		// Starting offline also raises a toast that reports the connection is unavailable.
		assertEquals("当前网络连接不可用", ShadowToast.getTextOfLatestToast());

		CoreApiTest.online(true);
		activity.findViewById(R.id.qgp_nonetwork_clickagain).performClick();
		TestSupport.waitForTasks();
		assertEquals(View.GONE, noNetwork.getVisibility());
		assertEquals(10, entries(activity));
	}
}
