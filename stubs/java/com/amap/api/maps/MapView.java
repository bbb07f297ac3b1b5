// Stand-in for the map SDK's map view: a plain vertical list of its markers, no map drawn.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;

public class MapView extends LinearLayout {

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Puts a marker, a text view with its title and point. */
	public void addMarker(LatLng position, String title) {
		TextView marker = new TextView(getContext());
		marker.setText(title + " " + position.latitude + "," + position.longitude);
		addView(marker);
	}
}
