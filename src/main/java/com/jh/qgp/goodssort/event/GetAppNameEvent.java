/*
 * Reports how loading the brand list ended: a success flag plus a message, where DATA_NULL marks a
 * successful load that found nothing.
 */
package com.jh.qgp.goodssort.event;

/** Result of the brand-list load; a success with DATA_NULL found none, else the list is in the model. */
public class GetAppNameEvent {
	public static final String DATA_NULL = "DATA_NULL";

	private final boolean success;
	private final String errorMsg;

	public GetAppNameEvent(boolean success, String errorMsg) {
		this.success = success;
		this.errorMsg = errorMsg;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
