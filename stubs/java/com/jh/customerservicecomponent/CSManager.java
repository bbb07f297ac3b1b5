// Stand-in for the customer service component: its scene opens as its plain screen.
package com.jh.customerservicecomponent;

import android.content.Context;

import com.jh.component.ComponentScreen;
import com.jh.customerservicecomponentinterface.ICSManager;

public class CSManager implements ICSManager {

	@Override
	public void startCSSceneActivity(Context context) {
		ComponentScreen.open(context, "客服");
	}
}
