/*
 * Reads the LocationOption back from the fragment arguments when the view is built, marks its end
 * point, and starts an asynchronous reverse geocoding query for the same coordinates. The address
 * text is filled in later by the listener, and only when the answer is usable.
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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jh.locationcomponentinterface.dto.Location;
import com.jh.locationcomponentinterface.dto.LocationOption;
import com.jinher.commonlib.R;

/**
 * 地址详情: the option's end point on the map and its reverse geocoded address.
 */
public class LocationFragment extends Fragment {

	public LocationFragment() {
	}

	/**
	 * onCreateView reads "option" with no null check, so the arguments must be set this way, or
	 * restored by the framework, before the view is created.
	 */
	public LocationFragment(LocationOption locationOption) {
		Bundle args = new Bundle();
		args.putSerializable("option", locationOption);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.amap_location_fragment, container, false);
		Location end = ((LocationOption) getArguments().getSerializable("option")).getEnd();
		((MapView) view.findViewById(R.id.map)).addMarker(new LatLng(end.getLatitude(), end.getLongitude()), getString(R.string.amap_end));
		// Final because the listener writes to it after onCreateView has returned.
		final TextView address = (TextView) view.findViewById(R.id.tv_address);
		GeocodeSearch search = new GeocodeSearch(getActivity());
		search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

			// Only reverse lookups are requested here, so this stays empty.
			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
			}

			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
				// Only code 1000 with a non-null result and address changes the text; any other
				// answer is dropped and the text stays as the layout gave it.
				if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null) {
					address.setText(result.getRegeocodeAddress().getFormatAddress());
				}
			}
		});
		// The listener is set before the query starts so that the answer has somewhere to go.
		search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(end.getLatitude(), end.getLongitude()), 200, GeocodeSearch.AMAP));
		return view;
	}
}
