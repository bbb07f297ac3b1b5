// Stand-in for the map SDK's location client: fixes from Android's LocationManager GPS provider, addresses from android.location.Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.geocoder.GeocodeSearch;

public class AMapLocationClient {
	private final Context context;
	private final LocationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();

	private final LocationListener gps = new LocationListener() {
		@Override
		public void onLocationChanged(Location fix) {
			// A mock fix is dropped here with no callback while mocks are not enabled, unlike the
			// map SDK, which still calls the listener and reports such a fix as an error location.
			if (fix.isMock() && !option.mockEnable) {
				return;
			}
			if (option.onceLocation) {
				stopLocation();
			}
			AMapLocation location = new AMapLocation(fix);
			Address a = option.needAddress ? GeocodeSearch.find(GeocodeSearch.geocoder(context, true), fix.getLatitude(), fix.getLongitude()) : null;
			if (a != null) {
				location.setAddress(GeocodeSearch.formatAddress(a), a.getLocality(), a.getAdminArea());
			}
			deliver(location);
		}

		@Override
		public void onProviderDisabled(String provider) {
			deliver(new AMapLocation(AMapLocation.GPS_OFF, "GPS provider is off"));
		}
	};

	public AMapLocationClient(Context context) {
		this.context = context.getApplicationContext();
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	/** Asks the GPS provider for updates (an error fix when it is off, as Android then calls onProviderDisabled). */
	public void startLocation() {
		try {
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0, gps, Looper.getMainLooper());
		} catch (SecurityException e) {
			post(new AMapLocation(AMapLocation.NO_PERMISSION, "no location permission"));
		}
	}

	public void stopLocation() {
		manager.removeUpdates(gps);
		handler.removeCallbacksAndMessages(null);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private void post(final AMapLocation location) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				deliver(location);
			}
		});
	}

	private void deliver(AMapLocation location) {
		if (listener != null) {
			listener.onLocationChanged(location);
		}
	}
}
