// Stand-in for the map SDK's route search: one plan, a walk along the straight line between the two points.
package com.amap.api.services.route;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;

public class RouteSearch {
	/** Walking speed in metres a second. */
	private static final float WALK_SPEED = 1.2f;
	private OnRouteSearchListener listener;

	/**
	 * Only the bus callback exists in this stub; the SDK's listener also declares
	 * onDriveRouteSearched, onWalkRouteSearched and onRideRouteSearched.
	 */
	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);
	}

	/** A bus route query from one point to another in a city (the city does not change a straight walk). */
	public static class BusRouteQuery {
		final LatLonPoint from;
		final LatLonPoint to;

		public BusRouteQuery(LatLonPoint from, LatLonPoint to, String city) {
			this.from = from;
			this.to = to;
		}
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	/** Computes the plan and answers on the main thread with rCode 1000. */
	public void calculateBusRouteAsyn(final BusRouteQuery query) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				float[] metres = new float[1];
				Location.distanceBetween(query.from.getLatitude(), query.from.getLongitude(),
						query.to.getLatitude(), query.to.getLongitude(), metres);
				long seconds = Math.round(metres[0] / WALK_SPEED);
				BusPath walk = new BusPath(metres[0], seconds, Collections.singletonList(new BusStep(metres[0], seconds)));
				if (listener != null) {
					listener.onBusRouteSearched(new BusRouteResult(Collections.singletonList(walk)), 1000);
				}
			}
		});
	}
}
