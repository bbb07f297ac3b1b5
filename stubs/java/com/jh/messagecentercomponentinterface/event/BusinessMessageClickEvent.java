// Stand-in for the message center interface module: a tap on a business message, with its JSON and the screen.
package com.jh.messagecentercomponentinterface.event;

import android.app.Activity;

public class BusinessMessageClickEvent {
	private String json;
	private Activity context;

	public BusinessMessageClickEvent(String json, Activity context) {
		this.json = json;
		this.context = context;
	}

	public String getJson() {
		return json;
	}

	public Activity getContext() {
		return context;
	}
}
