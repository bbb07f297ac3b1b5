/*
 * Builds everything once, when the view is created, from the NaviPlanOption kept in the arguments.
 * Both points are marked, and one text combines the option's navigation type with the distance
 * between them. Nothing is searched or routed.
 */
package com.jh.amapcomponent.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.jh.amapcomponent.location.LocationUtils;
import com.jh.locationcomponentinterface.dto.NaviPlanOption;
import com.jinher.commonlib.R;

/**
 * 导航路线规划: start and end on the map, with the navigation type and the straight-line distance.
 */
public class NaviFragment extends Fragment {

	public NaviFragment() {
	}

	/**
	 * Keeps the option under "option" so the framework can restore it after recreating the
	 * fragment through the empty constructor.
	 */
	public NaviFragment(NaviPlanOption naviPlanOption) {
		Bundle args = new Bundle();
		args.putSerializable("option", naviPlanOption);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.amap_navi_fragment, container, false);
		NaviPlanOption option = (NaviPlanOption) getArguments().getSerializable("option");
		// The same two LatLng values feed the markers and the amap_navi_distance text, whose
		// format takes the navigation type first and the distance second.
		LatLng start = new LatLng(option.getStart().getLatitude(), option.getStart().getLongitude());
		LatLng end = new LatLng(option.getEnd().getLatitude(), option.getEnd().getLongitude());
		MapView map = (MapView) view.findViewById(R.id.map);
		map.addMarker(start, getString(R.string.amap_start));
		map.addMarker(end, getString(R.string.amap_end));
		((TextView) view.findViewById(R.id.tv_distance)).setText(getString(R.string.amap_navi_distance,
				option.getNaviType(), LocationUtils.calculateLineDistance(start, end)));
		return view;
	}
}
