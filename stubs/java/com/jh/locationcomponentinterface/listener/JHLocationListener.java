// Stand-in for the location component's interface module: callback for location fixes and errors.
package com.jh.locationcomponentinterface.listener;

import com.jh.locationcomponentinterface.dto.LocationInfo;

public interface JHLocationListener {
	void onLocationChanged(LocationInfo location, boolean isAddress);

	void onError(String errorCode, String errorMsg);

	void onComponentNotExisted();
}
