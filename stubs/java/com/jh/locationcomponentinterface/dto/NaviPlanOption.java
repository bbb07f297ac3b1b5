// Stand-in for the location component's interface module: options of the navigation fragment.
package com.jh.locationcomponentinterface.dto;

import java.io.Serializable;

public class NaviPlanOption implements Serializable {
	private Location start;
	private Location end;
	private String naviType;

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

	public String getNaviType() {
		return naviType;
	}

	public void setNaviType(String naviType) {
		this.naviType = naviType;
	}
}
