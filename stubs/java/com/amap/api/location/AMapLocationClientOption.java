// Stand-in for the map SDK's location options.
package com.amap.api.location;

public class AMapLocationClientOption {
	/** Only one source here, the GPS provider, whatever the mode. */
	public enum AMapLocationMode {
		Hight_Accuracy
	}

	boolean needAddress;
	boolean onceLocation;
	boolean mockEnable;
	long interval = 2000;

	public void setLocationMode(AMapLocationMode mode) {
	}

	public void setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
	}

	/** No Wi-Fi scan here: fixes come from GPS alone. */
	public void setWifiActiveScan(boolean wifiActiveScan) {
	}

	public void setMockEnable(boolean mockEnable) {
		this.mockEnable = mockEnable;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}
}
