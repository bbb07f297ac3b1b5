// Stand-in for the app platform's server address table: the elements of assets/ipfile.xml.
package com.jh.common.app.application;

public class AddressConfig {
	private static final AddressConfig INSTANCE = new AddressConfig();

	public static AddressConfig getInstance() {
		return INSTANCE;
	}

	/** The address under key in assets/ipfile.xml; null when absent. */
	public String getAddress(String key) {
		return AppSystem.getInstance().readXMLFromAssets("ipfile.xml", key);
	}
}
