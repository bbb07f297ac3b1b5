// Stand-in for the map SDK's bus route step: a walk of some metres taking some seconds.
package com.amap.api.services.route;

public class BusStep {
	private final float distance;
	private final long duration;

	BusStep(float distance, long duration) {
		this.distance = distance;
		this.duration = duration;
	}

	/** Metres. */
	public float getDistance() {
		return distance;
	}

	/** Seconds. */
	public long getDuration() {
		return duration;
	}
}
