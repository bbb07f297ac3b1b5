// Stand-in for the map SDK's geocode search: reverse geocoding through android.location.Geocoder.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {
	/** Coordinate system of the map (the only one here). */
	public static final String AMAP = "autonavi";
	/** Result codes: found; nothing found at the point. */
	static final int OK = 1000, NOTHING_FOUND = 1900;

	private static Geocoder geocoder, clientGeocoder;
	private static Context owner;

	private final Context context;
	private OnGeocodeSearchListener listener;

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult geocodeResult, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}

	public GeocodeSearch(Context context) {
		this.context = context;
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	/** Looks the point up and answers on the main thread: rCode 1000 with the address, else another code. */
	public void getFromLocationAsyn(final RegeocodeQuery query) {
		// The geocoder lookup runs inside this posted task, so it blocks the main looper in this
		// stub, whereas the SDK runs the search on its own worker thread and only delivers the
		// callback on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Address a = find(geocoder(context, false), query.point.getLatitude(), query.point.getLongitude());
				if (listener == null) {
					return;
				}
				if (a == null) {
					listener.onRegeocodeSearched(null, NOTHING_FOUND);
				} else {
					listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(formatAddress(a), a.getLocality(), a.getAdminArea())), OK);
				}
			}
		});
	}

	/** The geocoder searches answer from, or (client) the location client's own: one each per application. */
	public static synchronized Geocoder geocoder(Context context, boolean client) {
		Context app = context.getApplicationContext();
		if (owner != app) {
			owner = app;
			geocoder = new Geocoder(app);
			clientGeocoder = new Geocoder(app);
		}
		return client ? clientGeocoder : geocoder;
	}

	/** The first address the geocoder finds at the point, null when none. */
	public static Address find(Geocoder geocoder, double latitude, double longitude) {
		try {
			List<Address> found = Geocoder.isPresent() ? geocoder.getFromLocation(latitude, longitude, 1) : null;
			return found == null || found.isEmpty() ? null : found.get(0);
		} catch (IOException e) {
			return null;
		}
	}

	/** The address lines joined, or the feature name when there are none. */
	public static String formatAddress(Address a) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
			s.append(a.getAddressLine(i));
		}
		return s.length() > 0 ? s.toString() : a.getFeatureName();
	}
}
