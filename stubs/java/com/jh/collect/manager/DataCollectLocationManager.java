// Stand-in for the app platform's data-collect location source: Android's LocationManager GPS provider.
package com.jh.collect.manager;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.jh.common.app.application.AppSystem;

public class DataCollectLocationManager {
	private static final DataCollectLocationManager INSTANCE = new DataCollectLocationManager();

	public static DataCollectLocationManager getInstance() {
		return INSTANCE;
	}

	private static LocationManager manager() {
		Context context = AppSystem.getInstance().getContext();
		return context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** The last known GPS fix as "longitude,latitude"; "" when there is none. */
	public String getLocationInfo() {
		LocationManager lm = manager();
		try {
			Location l = lm == null ? null : lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			return l == null ? "" : l.getLongitude() + "," + l.getLatitude();
		} catch (SecurityException e) {
			return "";
		}
	}

	/** Asks the GPS provider for one fresh fix, which becomes the last known one. */
	@SuppressWarnings("deprecation")
	public void reRegisterLocationService() {
		LocationManager lm = manager();
		try {
			if (lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				lm.requestSingleUpdate(LocationManager.GPS_PROVIDER, new LocationListener() {
					@Override
					public void onLocationChanged(Location location) {
					}
				}, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			// no location permission: the last known fix stays
		}
	}
}
