// Stand-in for the location-based component's interface module: a city.
package com.jh.lbscomponentinterface;

public class CityInfo {
	private final String code;

	public CityInfo(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
