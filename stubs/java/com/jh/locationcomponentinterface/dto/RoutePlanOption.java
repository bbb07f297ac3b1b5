// Stand-in for the location component's interface module: options of the bus route fragment.
package com.jh.locationcomponentinterface.dto;

import java.io.Serializable;

public class RoutePlanOption implements Serializable {
	private Location start;
	private Location end;
	private String mCurrentCityName;

	public Location getStart() {
		return start;
	}

	public void setStart(Location start) {
		this.start = start;
	}

	public Location getEnd() {
		return end;
	}

	public void setEnd(Location end) {
		this.end = end;
	}

	public String getmCurrentCityName() {
		return mCurrentCityName;
	}

	public void setmCurrentCityName(String mCurrentCityName) {
		this.mCurrentCityName = mCurrentCityName;
	}
}
