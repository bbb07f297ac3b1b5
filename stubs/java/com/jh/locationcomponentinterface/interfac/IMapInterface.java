// Stand-in for the location component's interface module: the map component's external API.
package com.jh.locationcomponentinterface.interfac;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.jh.locationcomponentinterface.dto.LocationOption;
import com.jh.locationcomponentinterface.dto.NaviPlanOption;
import com.jh.locationcomponentinterface.dto.RoutePlanOption;
import com.jh.locationcomponentinterface.listener.JHLocationListener;

public interface IMapInterface {
	Fragment showRoutePlan(RoutePlanOption routePlanOption);

	Fragment showNaviPlan(NaviPlanOption naviPlanOption);

	Fragment showDesAndLoc(LocationOption locationOption);

	void unregisterDistanceListener();

	void unregisterListener(JHLocationListener locationListener);

	void registerListener(Context context, int minDistance, JHLocationListener locationListener);

	void registerDistanceListener(Context context, int minDistance, JHLocationListener locationListener);

	boolean getBackPressState();
}
