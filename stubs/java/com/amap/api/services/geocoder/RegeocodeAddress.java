// Stand-in for the map SDK's reverse geocoded address.
package com.amap.api.services.geocoder;

/**
 * Holds only three fields; the SDK's class also gives district.
 */
public class RegeocodeAddress {
	private final String formatAddress;
	private final String city;
	private final String province;

	RegeocodeAddress(String formatAddress, String city, String province) {
		this.formatAddress = formatAddress;
		this.city = city;
		this.province = province;
	}

	public String getFormatAddress() {
		return formatAddress;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}
}
