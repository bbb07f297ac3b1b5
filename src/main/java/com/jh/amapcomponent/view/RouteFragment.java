/*
 * Sends one bus route query for the option's start, end and city, and lists the plans when a
 * successful answer arrives. A single ListView serves two screens, toggled by showingSteps.
 * showPlans fills it from paths and clears the flag, and showSteps fills it from one path and sets
 * the flag. onBackPressed, which the host has to call, turns the steps back into the plans. paths
 * is only replaced when a search succeeds.
 */
package com.jh.amapcomponent.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteSearch;
import com.jh.locationcomponentinterface.dto.Location;
import com.jh.locationcomponentinterface.dto.RoutePlanOption;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交线路规划: the bus plans between start and end in the option's city; a tap shows one plan's
 * steps, and back returns from the steps to the plans.
 */
public class RouteFragment extends Fragment {
	/**
	 * Holds both the plans and a plan's steps; only its adapter is swapped.
	 */
	private ListView listView;
	/**
	 * Row i of the plan list shows paths.get(i), so the click handler indexes it directly.
	 */
	private List<BusPath> paths = new ArrayList<BusPath>();
	/**
	 * True while a plan's steps are shown; taps are then ignored and back returns to the plans.
	 */
	private boolean showingSteps;

	public RouteFragment() {
	}

	public RouteFragment(RoutePlanOption routePlanOption) {
		Bundle args = new Bundle();
		args.putSerializable("option", routePlanOption);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.amap_route_fragment, container, false);
		RoutePlanOption option = (RoutePlanOption) getArguments().getSerializable("option");
		MapView map = (MapView) view.findViewById(R.id.map);
		map.addMarker(new LatLng(option.getStart().getLatitude(), option.getStart().getLongitude()), getString(R.string.amap_start));
		map.addMarker(new LatLng(option.getEnd().getLatitude(), option.getEnd().getLongitude()), getString(R.string.amap_end));
		listView = (ListView) view.findViewById(R.id.lv_route);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
				// Step rows do not correspond to paths, so a tap on them does nothing.
				if (!showingSteps) {
					showSteps(paths.get(position));
				}
			}
		});
		RouteSearch search = new RouteSearch();
		search.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

			@Override
			public void onBusRouteSearched(BusRouteResult result, int rCode) {
				// Needs code 1000 and an attached fragment, because showPlans calls getString and
				// getActivity, which need the activity.
				if (rCode == 1000 && result != null && getActivity() != null) {
					paths = result.getPaths();
					showPlans();
				}
			}
		});
		// The answer arrives later in onBusRouteSearched, which was registered above.
		search.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(point(option.getStart()), point(option.getEnd()),
				option.getmCurrentCityName()));
		return view;
	}

	private static LatLonPoint point(Location l) {
		return new LatLonPoint(l.getLatitude(), l.getLongitude());
	}

	/**
	 * Rounds to the nearest minute: 89 s gives 1.48, so 1; 90 s gives 1.5, so 2.
	 */
	private static long minutes(long seconds) {
		return Math.round(seconds / 60.0);
	}

	private void showPlans() {
		showingSteps = false;
		List<String> rows = new ArrayList<String>();
		for (BusPath path : paths) {
			// rows.size() is the count before this row is added, so the plans are numbered from 1.
			rows.add(getString(R.string.amap_route_plan, rows.size() + 1, path.getDistance(), minutes(path.getDuration())));
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
	}

	private void showSteps(BusPath path) {
		showingSteps = true;
		List<String> rows = new ArrayList<String>();
		for (BusStep step : path.getSteps()) {
			rows.add(getString(R.string.amap_route_step, step.getDistance(), minutes(step.getDuration())));
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
	}

	/**
	 * 线路规划返回键: from a plan's steps goes back to the plans and answers false (handled here);
	 * from the plans answers true.
	 */
	public boolean onBackPressed() {
		if (showingSteps) {
			showPlans();
			return false;
		}
		return true;
	}
}
