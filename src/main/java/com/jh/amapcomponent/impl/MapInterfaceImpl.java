/*
 * Implements IMapInterface by building a new fragment from each option object and forwarding
 * listener calls to the LocationUtils singleton, so every instance shares one location client. The
 * two register methods store minDistance in shared preferences before registering. A static route
 * fragment, set only by showRoutePlan, is what getBackPressState hands back-button handling to.
 */
package com.jh.amapcomponent.impl;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.jh.amapcomponent.location.LocationUtils;
import com.jh.amapcomponent.view.LocationFragment;
import com.jh.amapcomponent.view.NaviFragment;
import com.jh.amapcomponent.view.RouteFragment;
import com.jh.locationcomponentinterface.dto.LocationOption;
import com.jh.locationcomponentinterface.dto.NaviPlanOption;
import com.jh.locationcomponentinterface.dto.RoutePlanOption;
import com.jh.locationcomponentinterface.interfac.IMapInterface;
import com.jh.locationcomponentinterface.listener.JHLocationListener;

public class MapInterfaceImpl implements IMapInterface{
	/**
	 * Static, so every instance shares it and it keeps the last fragment from showRoutePlan until
	 * another call replaces it.
	 */
	private static RouteFragment routeFragment ;

	public MapInterfaceImpl() {
	}

	/* 公交线路规划
	 *@see com.jh.locationcomponentinterface.interfac.IMapInterface#showRoutePlan(com.jh.locationcomponentinterface.dto.RoutePlanOption)
	 */
	@Override
	public Fragment showRoutePlan(RoutePlanOption routePlanOption) {
		routeFragment = new RouteFragment(routePlanOption);
		return routeFragment;
	}

	/* 导航路线规划
	 *@see com.jh.locationcomponentinterface.interfac.IMapInterface#showNaviPlan(com.jh.locationcomponentinterface.dto.NaviPlanOption)
	 */
	@Override
	public Fragment showNaviPlan(NaviPlanOption naviPlanOption) {
		return new NaviFragment(naviPlanOption);
	}

	/* 地址详情
	 *@see com.jh.locationcomponentinterface.interfac.IMapInterface#showDesAndLoc(com.jh.locationcomponentinterface.dto.LocationOption)
	 */
	@Override
	public Fragment showDesAndLoc(LocationOption locationOption) {
		return new LocationFragment(locationOption);
	}

	/* 注销定位监听(连续)
	 *@see com.jh.locationcomponentinterface.interfac.IMapInterface#unregisterDistanceListener()
	 */
	@Override
	public void unregisterDistanceListener() {
		// Stops and destroys the shared client whichever mode started it.
		LocationUtils.getInstance().unregisterDistanceListener();
	}

	/* 注销定位监听
	 *@see com.jh.locationcomponentinterface.interfac.IMapInterface#unregisterListener(com.jh.locationcomponentinterface.listener.JHLocationListener)
	 */
	@Override
	public void unregisterListener(JHLocationListener locationListener) {
		// LocationUtils does more than unregister: it destroys the client and registers the same
		// listener again in distance mode, so it keeps receiving fixes that moved at least the
		// saved minimum distance.
		LocationUtils.getInstance().unregisterListener(locationListener);
	}

	/* 注册定位监听
	 *@see com.jh.locationcomponentinterface.interfac.IMapInterface#registerListener(android.content.Context, int, com.jh.locationcomponentinterface.listener.JHLocationListener)
	 */
	@Override
	public void registerListener(Context context, int minDistance,
			JHLocationListener locationListener) {
		// Plain mode never reads this threshold; it is stored for later distance-mode filtering,
		// including the switch unregisterListener makes.
		LocationUtils.getInstance().saveMinDistance(context,minDistance);
		LocationUtils.getInstance().registerListener(context,locationListener);
	}

	/* 注册定位监听(连续)
	 *@see com.jh.locationcomponentinterface.interfac.IMapInterface#registerDistanceListener(android.content.Context, int, com.jh.locationcomponentinterface.listener.JHLocationListener)
	 */
	@Override
	public void registerDistanceListener(Context context,int minDistance,
			JHLocationListener locationListener) {
		// Saved before registering, so fixes reaching the new client are compared against this
		// threshold rather than an older one or the 100 m default.
		LocationUtils.getInstance().saveMinDistance(context,minDistance);
		LocationUtils.getInstance().registerDistanceListener(context,locationListener);
	}

	/* 线路规划返回键监听
	 *@see com.jh.locationcomponentinterface.interfac.IMapInterface#getBackPressState()
	 */
	@Override
	public boolean getBackPressState() {
		// With no route fragment built yet this returns true; otherwise the route fragment's
		// onBackPressed decides.
		if(routeFragment != null){
			return routeFragment.onBackPressed();
		}else{
			return true;
		}
		
	}

}
