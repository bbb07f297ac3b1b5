package com.jh.qgp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jh.common.app.application.AddressConfig;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

	private static String url(Intent intent) {
		return ((JHWebViewData) intent.getSerializableExtra(JHWebviewConstants.PASSDATA)).getUrl();
	}

	@Test
	public void goodsDetailOpensTheDetailPageAndTheSecondsKillFormForResult() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		String detail = AddressConfig.getInstance().getAddress("BTPAddress")
				+ "Mobile/CommodityDetail?commodityId=g9&appId=a1";
		IGoodsShowInterface show = (IGoodsShowInterface) ImplerControl.getInstance()
				.getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);

		show.gotoGoodsDetailActivity(activity, new GoodsTransInfo("g9", "茶具", "a1", false));
		assertEquals(detail, url(shadowOf(activity).getNextStartedActivity()));

		show.gotoGoodsDetailActivitySecondKill(activity, new GoodsTransInfo("sk3", "g9", "茶具", "a1", false));
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1011, started.requestCode);
		assertEquals(detail + "&secondsKillId=sk3", url(started.intent));
	}
}
