// Stand-in for the location component's interface module: callback that hands on the route fragment.
package com.jh.locationcomponentinterface.listener;

import android.support.v4.app.Fragment;

public interface JHRouteListener {
	void onSuccess(Fragment fragment);

	void onError(String errorCode, String errorMsg);

	void onComponentNotExisted();
}
