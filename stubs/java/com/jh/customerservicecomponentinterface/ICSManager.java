// Stand-in for the customer service component's interface module: its API.
package com.jh.customerservicecomponentinterface;

import android.content.Context;

public interface ICSManager {
	void startCSSceneActivity(Context context);
}
