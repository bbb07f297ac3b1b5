// Stand-in for the map SDK's location fix: a GPS fix from Android's LocationManager, or an error.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation {
	/** Location type of a GPS fix; error codes: no location permission, GPS provider off. */
	static final int GPS = 1, NO_PERMISSION = 12, GPS_OFF = 13;

	private double latitude;
	private double longitude;
	private float accuracy;
	private float speed;
	private String address;
	private String city;
	private String province;
	private int errorCode;
	private String errorInfo = "success";

	AMapLocation(Location fix) {
		latitude = fix.getLatitude();
		longitude = fix.getLongitude();
		accuracy = fix.getAccuracy();
		speed = fix.getSpeed();
	}

	AMapLocation(int errorCode, String errorInfo) {
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
	}

	void setAddress(String address, String city, String province) {
		this.address = address;
		this.city = city;
		this.province = province;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public float getSpeed() {
		return speed;
	}

	/** The address, null unless the option asked for one and the geocoder found it. */
	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public int getLocationType() {
		return errorCode == 0 ? GPS : 0;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}
}
