// Stand-in for the app platform's MVC controller base of a fragment.
package com.jh.framework.base;

import android.content.Context;

public abstract class IBaseFragmentController extends IBaseController {

	public IBaseFragmentController(Context context) {
		super(context);
	}
}
