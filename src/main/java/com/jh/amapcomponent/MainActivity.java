/*
 * Sets up a screen whose onCreate registers a plain location listener with the LocationUtils
 * singleton, which starts a continuous AMap client, and whose onDestroy stops and destroys that
 * client. The registered listener only logs each fix. Three private helpers each fill a route,
 * navigation or location option with fixed coordinates, build the matching fragment and add it to
 * rl_fragment_container in a transaction of their own.
 */
package com.jh.amapcomponent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;

import com.jh.amapcomponent.impl.MapInterfaceImpl;
import com.jh.amapcomponent.location.LocationUtils;
import com.jh.amapcomponent.view.LocationFragment;
import com.jh.amapcomponent.view.NaviFragment;
import com.jh.amapcomponent.view.RouteFragment;
import com.jh.locationcomponentinterface.dto.Location;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.dto.LocationOption;
import com.jh.locationcomponentinterface.dto.NaviPlanOption;
import com.jh.locationcomponentinterface.dto.RoutePlanOption;
import com.jh.locationcomponentinterface.listener.JHLocationListener;
import com.jh.locationcomponentinterface.listener.JHNaviListener;
import com.jh.locationcomponentinterface.listener.JHRouteListener;
import com.jinher.commonlib.R;

public class MainActivity extends FragmentActivity {
	
	/**
	 * Hold the fragments the init helpers add, so the activity keeps a reference after each
	 * transaction commits.
	 */
	private LocationFragment fragmentLeft ;
	private RouteFragment routeFragment;
	private NaviFragment naviFragment;
	private Fragment naviFragment2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must supply rl_fragment_container, the view every init helper adds its
		// fragment into.
		setContentView(R.layout.activitys);
		
		// The singleton keeps this activity as its context until a later register call replaces
		// it. Registering here also stops any running distance-mode client first, so only this
		// listener receives fixes; onDestroy stops the client.
		LocationUtils.getInstance().registerListener(this, new JHLocationListener() {

			@Override
			public void onLocationChanged(LocationInfo location, boolean isAddress) {
				Log.e("AMapLocationService", "registerListener123------------------------");
			}

			// Left empty, so error codes from failed fixes or failed reverse geocoding have no
			// effect on this screen.
			@Override
			public void onError(String errorCode, String errorMsg) {
				
			}

			@Override
			public void onComponentNotExisted() {
				
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Despite its name, this stops and destroys whichever client is running, including the
		// plain one started in onCreate.
		LocationUtils.getInstance().unregisterDistanceListener();
		super.onDestroy();
	}
	
	private void initFragment2() {
		NaviPlanOption naviPlanOption = new NaviPlanOption();
		JHNaviListener listener = new JHNaviListener() {
			
			@Override
			public void onSuccess(Fragment fragment) {
				naviFragment2 = fragment;
				
			}
			
			@Override
			public void onError(String errorCode, String errorMsg) {
				
			}

			@Override
			public void onComponentNotExisted() {

			}
		};
		Location l = new Location(40.029397, 116.317870);
		naviPlanOption.setEnd(l);
		Location ll = new Location(40.054945, 116.302421);
		naviPlanOption.setStart(ll);
		naviPlanOption.setNaviType("");
		// showNaviPlan returns a new NaviFragment, so this cast holds.
		naviFragment = (NaviFragment) new MapInterfaceImpl().showNaviPlan(naviPlanOption);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.rl_fragment_container, naviFragment);
		// commitAllowingStateLoss lets the add go through even after the activity state was saved,
		// at the cost that the add can be lost if the activity is later restored from that state.
		transaction.commitAllowingStateLoss();
		
	}

	private void initFragment1() {
		RoutePlanOption routePlanOption = new RoutePlanOption();
		Location l = new Location(40.029397, 116.317870);
		routePlanOption.setEnd(l );
		Location ll = new Location(40.054945, 116.302421);
		ll.setLatitude(40.054945);
		ll.setLongitude(116.302421);
		routePlanOption.setStart(ll);
		routePlanOption.setmCurrentCityName("北京");
		JHRouteListener listener = new JHRouteListener() {
			
			@Override
			public void onSuccess(Fragment fragment) {
				
			}
			
			@Override
			public void onError(String errorCode, String errorMsg) {
				
			}

			@Override
			public void onComponentNotExisted() {

			}
		};
		// Built directly rather than through MapInterfaceImpl.showRoutePlan, so the static
		// routeFragment that getBackPressState consults is not set here.
		routeFragment = new RouteFragment(routePlanOption);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.rl_fragment_container, routeFragment);
		transaction.commitAllowingStateLoss();
		
	}

	private void initFragment() {
		LocationOption locationOption = new LocationOption();
		Location l = new Location(40.029397, 116.317870);
		locationOption.setEnd(l );
		Location ll = new Location(40.054945, 116.302421);
		ll.setLatitude(40.054945);
		ll.setLongitude(116.302421);
		// This second setEnd replaces the first, so the option carries (40.054945, 116.302421) as
		// its end.
		locationOption.setEnd( ll);
		// showDesAndLoc returns a new LocationFragment, so this cast holds.
		fragmentLeft = (LocationFragment)new MapInterfaceImpl().showDesAndLoc(locationOption);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.rl_fragment_container, fragmentLeft);
		transaction.commitAllowingStateLoss();
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu shown.
		return true;
	}

}
