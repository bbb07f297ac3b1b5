// Stand-in for the app platform's component start hook, called by the application at start.
package com.jh.component;

import android.app.Application;

public interface AppInit {

	void initApp(Application application, String str);
}
