// Stand-in for the app platform's MVC controller base: a context, the event bus it posts on and its model.
package com.jh.framework.base;

import android.content.Context;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.eventControler.EventControler;

public abstract class IBaseController {
	protected Context mContext;
	/** The bus results are posted on; the application's bus unless setEventHandler gives another. */
	protected EventControler mEventHandler = EventControler.getDefault();

	public IBaseController(Context context) {
		mContext = context;
	}

	public void setEventHandler(EventControler eventHandler) {
		mEventHandler = eventHandler;
	}

	/** The executor the controller's tasks run on. */
	protected ConcurrenceExcutor getConcurrenceExcutor() {
		return ConcurrenceExcutor.getInstance();
	}

	public abstract void setmIBaseModel(IBaseModel model);
}
