// Stand-in for the map SDK's map marker: a text view showing its title and point.
package com.amap.api.maps.model;

import android.content.Context;
import android.widget.TextView;

public class Marker extends TextView {
	private final LatLng position;

	public Marker(Context context, LatLng position, String title) {
		super(context);
		this.position = position;
		setText(title + " " + position.latitude + "," + position.longitude);
	}

	public LatLng getPosition() {
		return position;
	}
}
