// Stand-in for the map SDK's bus route plan: its distance, time and steps.
package com.amap.api.services.route;

import java.util.List;

public class BusPath {
	private final float distance;
	private final long duration;
	private final List<BusStep> steps;

	BusPath(float distance, long duration, List<BusStep> steps) {
		this.distance = distance;
		this.duration = duration;
		this.steps = steps;
	}

	/** Metres. */
	public float getDistance() {
		return distance;
	}

	/** Seconds. */
	public long getDuration() {
		return duration;
	}

	public List<BusStep> getSteps() {
		return steps;
	}
}
