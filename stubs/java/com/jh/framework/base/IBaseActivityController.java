// Stand-in for the app platform's MVC controller base of an activity.
package com.jh.framework.base;

import android.content.Context;

public abstract class IBaseActivityController extends IBaseController {

	public IBaseActivityController(Context context) {
		super(context);
	}
}
