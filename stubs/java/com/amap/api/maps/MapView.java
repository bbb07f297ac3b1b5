// Stand-in for the map SDK's map view: a plain vertical list of its markers, no map drawn.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends LinearLayout {

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Puts a marker with its title at the point. */
	public Marker addMarker(LatLng position, String title) {
		Marker marker = new Marker(getContext(), position, title);
		addView(marker);
		return marker;
	}
}
