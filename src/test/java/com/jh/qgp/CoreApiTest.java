/*
 * Tests CoreApi, the singleton that reads app settings at start, keeps a server-time offset and a
 * city code, and collects usage data for upload. Each test first starts the stub backend.
 * newCoreApi clears the private singleton field by reflection so that getInstance runs its start
 * requests again, then waits for the background tasks. online switches the shadow connectivity
 * state, which decides whether requests and uploads go out; other test classes use it as well.
 */
package com.jh.qgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.jh.common.login.LoginActivity;
import com.jh.lbscomponent.LBSCityCache;
import com.jh.lbscomponentinterface.CityInfo;
import com.jh.qgp.collect.db.DataCollectDao;
import com.jh.qgp.core.CoreApi;
import com.jinher.commonlib.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.List;

import backend.QgpApi;

@RunWith(RobolectricTestRunner.class)
public class CoreApiTest {

	@Before
	public void setUp() {
		TestSupport.startBackend();
	}

	/** CoreApi as the app's first getInstance() builds it, with its start requests done. */
	static CoreApi newCoreApi() throws Exception {
		// Clearing mInstance forces the next getInstance to build a new object. Without this, an
		// instance left by an earlier test would be reused and its start requests would not run
		// again.
		Field instance = CoreApi.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		CoreApi api = CoreApi.getInstance();
		TestSupport.waitForTasks();
		return api;
	}

	/** Puts the device on line (a connected Wi-Fi) or off line. */
	public static void online(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi NetworkInfo marks the device as online. Null leaves no active network
		// at all.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	@Test
	public void notifyTimeComesFromTheSecondsKillSetting() throws Exception {
		// the app's setting in stubs/data/qgp_apps.json: 5 minutes
		assertEquals(5 * 60 * 1000, newCoreApi().getNotifyTime());
	}

	@Test
	public void notifyTimeKeepsItsDefaultWhenTheSettingFails() throws Exception {
		online(false);
		// Offline, the setting request fails, so the default of 30 minutes (1,800,000 ms) is kept.
		assertEquals(30 * 60 * 1000, newCoreApi().getNotifyTime());
	}

	@Test
	public void serverTimeRunsOnWithTheOffsetAndCityCodeComesFromTheLocationComponent() {
		CoreApi api = CoreApi.getInstance();
		// Setting a time 60 s ahead stores an offset that getServerTime adds to the current clock.
		// The gap read back is therefore just under or equal to 60000 ms, allowing for time
		// passing between the calls.
		api.setServerTime(System.currentTimeMillis() + 60000);
		long ahead = api.getServerTime() - System.currentTimeMillis();
		assertTrue(ahead > 59000 && ahead <= 60000);
		LBSCityCache.cacheCity(new CityInfo("330100"));
		assertEquals("330100", api.getCityCode());
	}

	@Test
	public void collectedDataIsKeptUntilUploadedThenCleared() {
		LoginActivity.login(RuntimeEnvironment.getApplication(), "u1");
		CoreApi api = CoreApi.getInstance();
		online(false);
		api.collectData("g1", "start", "goods");
		TestSupport.waitForTasks();
		// Offline, the record is kept in the local DAO rather than sent.
		assertEquals(1, DataCollectDao.getInstance().queryAll().size());

		online(true);
		// COLLECTED is static and grows across tests, so counting before the call limits the check
		// to entries this test caused.
		int before = QgpApi.COLLECTED.size();
		// Once online, the next collect call uploads the stored record together with the new one.
		// That makes two entries sent, with the older g1 first, and leaves the local table empty.
		api.collectDataNew("0x006a", "g2", "0x037a", "0x019a", "3");
		TestSupport.waitForTasks();
		assertTrue(DataCollectDao.getInstance().queryAll().isEmpty());
		List<JsonObject> sent = QgpApi.COLLECTED.subList(before, QgpApi.COLLECTED.size());
		assertEquals(2, sent.size());
		assertEquals("g1", sent.get(0).get("itemId").getAsString());
		assertEquals("0x037a", sent.get(1).get("operType").getAsString());
		assertEquals("u1", sent.get(1).get("userId").getAsString());
	}
}
