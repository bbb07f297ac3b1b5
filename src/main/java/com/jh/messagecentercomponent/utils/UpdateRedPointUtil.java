/*
 * One eager instance holds the flag for the whole process: MessageCenterView sets it, hasRedPoint
 * reads it and removeRedPoint clears it.
 */
package com.jh.messagecentercomponent.utils;

/**
 * The red point that tells of new messages while the message center is not shown.
 */
public class UpdateRedPointUtil {
	private static final UpdateRedPointUtil INSTANCE = new UpdateRedPointUtil();
	private boolean redPoint;

	public static UpdateRedPointUtil getInstance() {
		return INSTANCE;
	}

	public boolean hasRedPoint() {
		return redPoint;
	}

	public void setRedPoint() {
		redPoint = true;
	}

	public void removeRedPoint() {
		redPoint = false;
	}
}
