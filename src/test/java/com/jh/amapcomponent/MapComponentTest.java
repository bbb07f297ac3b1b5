/*
 * Robolectric tests of the map component: fixes fed to a shadowed GPS provider and shadowed
 * geocoder answers reach the registered JHLocationListener, distance listeners drop near fixes,
 * and fragments show points, distance and route plans. fix idles the main looper after each
 * location, so callbacks have run before every assertion.
 */
package com.jh.amapcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.jh.amapcomponent.impl.MapInterfaceImpl;
import com.jh.amapcomponent.location.LocationUtils;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.dto.RoutePlanOption;
import com.jh.locationcomponentinterface.listener.JHLocationListener;
import com.jinher.commonlib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MapComponentTest {
	private Application app;
	private ShadowLocationManager gps;
	/**
	 * Fixes sent in this test; JUnit makes a new instance per test, so it restarts at 0.
	 */
	private long fixes;

	/** Records each fix as "latitude isAddress" and each error as "error code". */
	static class Received implements JHLocationListener {
		final List<String> got = new ArrayList<String>();
		LocationInfo info;

		@Override
		public void onLocationChanged(LocationInfo location, boolean isAddress) {
			info = location;
			got.add(location.getLatitude() + " " + isAddress);
		}

		@Override
		public void onError(String errorCode, String errorMsg) {
			got.add("error " + errorCode);
		}

		@Override
		public void onComponentNotExisted() {
		}
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// the singletons start afresh in each test
		ReflectionHelpers.setStaticField(LocationUtils.class, "locationUtils", ReflectionHelpers.callConstructor(LocationUtils.class));
		// routeFragment is static, so a route left by another test would change getBackPressState
		// of a fresh MapInterfaceImpl.
		ReflectionHelpers.setStaticField(MapInterfaceImpl.class, "routeFragment", null);
		gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
	}

	@After
	public void tearDown() {
		LocationUtils.getInstance().unregisterDistanceListener();
	}

	private void fix(double latitude) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(latitude);
		l.setLongitude(116.3);
		l.setAccuracy(5);
		l.setSpeed(1.5f);
		// So the first fix is stamped 20 s, the second 40 s, and so on.
		l.setElapsedRealtimeNanos(++fixes * 20000000000L); // the client asks for a fix each 20 s
		gps.simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The geocoder answers with this address line in 北京市 (none: it finds nothing). */
	private static void answers(Geocoder geocoder, String... line) {
		List<Address> found = new ArrayList<Address>();
		for (String s : line) {
			Address a = new Address(Locale.CHINA);
			a.setAddressLine(0, s);
			// Every answer gives locality and admin area, which
			// registerListenerDeliversEachFixAsLocationInfo reads back as city and province.
			a.setLocality("北京市");
			a.setAdminArea("北京");
			found.add(a);
		}
		shadowOf(geocoder).setFromLocation(found);
	}

	@Test
	public void mainActivityOpensAndItsListenerGetsAFix() {
		answers(GeocodeSearch.geocoder(app, true), "海淀区上地十街10号");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(activity.findViewById(R.id.rl_fragment_container) instanceof ViewGroup);
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals("设置", menu.getItem(0).getTitle().toString());
		// Cleared just before the fix, so the expected line must be logged while that fix is
		// handled.
		ShadowLog.clear();
		fix(40.03);
		List<String> logged = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AMapLocationService")) {
			logged.add(item.msg);
		}
		assertTrue(logged.contains("registerListener123------------------------"));
	}

	@Test
	public void registerListenerDeliversEachFixAsLocationInfo() {
		Received l = new Received();
		new MapInterfaceImpl().registerListener(app, 100, l);
		answers(GeocodeSearch.geocoder(app, true), "上地十街10号");
		fix(40.03);
		LocationInfo i = l.info;
		// Accuracy 5 comes back as range "5.0", speed 1.5 as velocity "1.5", locality as city and
		// admin area as province.
		assertEquals(Arrays.asList(40.03, 116.3, "5.0", "1.5", 1, "北京市", "北京", Arrays.asList("上地十街10号")),
				Arrays.asList(i.getLatitude(), i.getLongitude(), i.getRange(), i.getVelocity(), i.getProvider(), i.getCity(), i.getProvince(), i.getAddresses()));
		assertTrue(i.getTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// no address in the fix: the reverse geocode answers with rCode 1000
		answers(GeocodeSearch.geocoder(app, true));
		// The geocoder obtained with false answers, while the one obtained with true finds
		// nothing.
		answers(GeocodeSearch.geocoder(app, false), "中关村大街1号");
		fix(40.04);
		assertEquals(Arrays.asList("40.03 false", "40.04 false"), l.got);
		// i was read before the second fix yet shows its address, so the same LocationInfo object
		// is filled again; both fixes report isAddress false, and provider drops from 1 to 0.
		assertEquals(Arrays.asList("中关村大街1号"), i.getAddresses());
		assertEquals(0, i.getProvider());
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("error 13", l.got.get(2));
	}

	@Test
	public void distanceListenerDeliversOnlyFarFixesUntilUnregistered() {
		answers(GeocodeSearch.geocoder(app, true), "上地十街10号");
		MapInterfaceImpl map = new MapInterfaceImpl();
		Received l = new Received();
		map.registerDistanceListener(app, 500, l);
		fix(40.0);
		fix(40.003);
		fix(40.006);
		// 0.01° of latitude is about 1112 m, so 40.003 lies about 334 m from 40.0 and is dropped,
		// while 40.006 lies about 667 m from the last delivered fix and passes.
		assertEquals(Arrays.asList("40.0 true", "40.006 true"), l.got);
		map.unregisterDistanceListener();
		fix(41.0);
		assertEquals(2, l.got.size());
		// unregisterListener turns the plain listener into the distance listener
		Received plain = new Received();
		map.registerListener(app, 100, plain);
		fix(41.0);
		map.unregisterListener(plain);
		fix(41.0);
		// The plain path reports isAddress false and the distance path true; the second 41.0 fix
		// arrives though it has not moved.
		assertEquals(Arrays.asList("41.0 false", "41.0 true"), plain.got);
	}

	@Test
	public void fragmentsShowTheirPointsAndBackPassesThrough() {
		answers(GeocodeSearch.geocoder(app, false), "上地十街10号");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The private initFragment and initFragment2 are invoked by reflection, then the looper
		// idles so their fragments get views.
		ReflectionHelpers.callInstanceMethod(activity, "initFragment");
		ReflectionHelpers.callInstanceMethod(activity, "initFragment2");
		shadowOf(Looper.getMainLooper()).idle();
		View location = ((Fragment) ReflectionHelpers.getField(activity, "fragmentLeft")).getView();
		assertEquals("终点 40.054945,116.302421", text(location, R.id.map, 0));
		assertEquals("上地十街10号", text(location, R.id.tv_address, -1));
		View navi = ((Fragment) ReflectionHelpers.getField(activity, "naviFragment")).getView();
		assertEquals("起点 40.054945,116.302421", text(navi, R.id.map, 0));
		assertEquals("终点 40.029397,116.31787", text(navi, R.id.map, 1));
		// 3130 m is the straight line between start and end: about 2841 m north-south and 1317 m
		// east-west at this latitude; the leading space is part of the shown text.
		assertEquals(" 直线距离 3130 米", text(navi, R.id.tv_distance, -1));
		// No route fragment exists here, so back passes through and the state is true.
		assertTrue(new MapInterfaceImpl().getBackPressState());
	}

	@Test
	public void routeBackGoesFromTheStepsToThePlansThenLeaves() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		RoutePlanOption option = new RoutePlanOption();
		option.setStart(new com.jh.locationcomponentinterface.dto.Location(40.0, 116.3));
		option.setEnd(new com.jh.locationcomponentinterface.dto.Location(40.01, 116.3));
		option.setmCurrentCityName("北京");
		MapInterfaceImpl map = new MapInterfaceImpl();
		Fragment route = map.showRoutePlan(option);
		// The test adds the returned fragment to the activity's container itself, then the looper
		// idles to show it.
		activity.getSupportFragmentManager().beginTransaction().add(R.id.rl_fragment_container, route).commit();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) route.getView().findViewById(R.id.lv_route);
		assertEquals("方案 1：1110 米，约 15 分钟", list.getAdapter().getItem(0));
		// Picking plan 0 swaps the list's items for that plan's steps.
		list.performItemClick(null, 0, 0);
		assertEquals("步行 1110 米，约 15 分钟", list.getAdapter().getItem(0));
		// The first back press is consumed: it returns false and puts the plans back; the next one
		// returns true.
		assertFalse(map.getBackPressState());
		assertEquals("方案 1：1110 米，约 15 分钟", list.getAdapter().getItem(0));
		assertTrue(map.getBackPressState());
	}

	@Test
	public void rules() {
		// a fix from the distance path alone, default threshold 100 m
		Received l = new Received();
		LocationUtils.getInstance().registerDistanceListener(app, l);
		answers(GeocodeSearch.geocoder(app, true), "上地十街10号");
		fix(30.0);
		fix(30.0005);
		fix(30.001);
		// 0.0005° is about 56 m, under the default 100 m, so 30.0005 is dropped, while 30.001,
		// about 111 m away, passes.
		assertEquals(Arrays.asList("30.0 true", "30.001 true"), l.got);
		assertEquals(1112, LocationUtils.calculateLineDistance(new LatLng(40.0, 116.3), new LatLng(40.01, 116.3)), 1);
		// nothing found: the reverse geocode answers another code, given as an error
		Received none = new Received();
		LocationUtils.getInstance().registerListener(app, none);
		answers(GeocodeSearch.geocoder(app, true));
		fix(30.0);
		// The only entry is the error; no fix is delivered when nothing is found.
		assertEquals(Arrays.asList("error 1900"), none.got);
		// a distance listener registered while the plain client runs gets the next far fix
		Received far = new Received();
		LocationUtils.getInstance().registerDistanceListener(app, far);
		answers(GeocodeSearch.geocoder(app, true), "上地十街10号");
		fix(31.0);
		// 31.0 lies about 111 km from the last fix, far beyond the default threshold.
		assertEquals(Arrays.asList("31.0 true"), far.got);
	}

	private static String text(View root, int id, int child) {
		View v = root.findViewById(id);
		// A negative child reads the view's own text; otherwise the view is taken as a ViewGroup
		// and that child is read.
		return ((TextView) (child < 0 ? v : ((ViewGroup) v).getChildAt(child))).getText().toString();
	}
}
