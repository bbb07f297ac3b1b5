// Stand-in for the location component's interface module: options of the address-detail fragment.
package com.jh.locationcomponentinterface.dto;

import java.io.Serializable;

public class LocationOption implements Serializable {
	private Location end;

	public Location getEnd() {
		return end;
	}

	public void setEnd(Location end) {
		this.end = end;
	}
}
