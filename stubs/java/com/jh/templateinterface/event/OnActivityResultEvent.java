// Stand-in for the template component's interface module: an activity result handed on to the components.
package com.jh.templateinterface.event;

import android.content.Intent;

public class OnActivityResultEvent {
	private final String from;
	private final int type;
	private Intent intent;
	private int requestCode;
	private int resultCode;

	public OnActivityResultEvent(String from, int type) {
		this.from = from;
		this.type = type;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
