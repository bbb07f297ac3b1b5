/*
 * Carries a goods list load outcome to subscribers. On success the errorMsg field is used as a
 * paging status rather than an error text.
 */
package com.jh.qgp.event;

import java.util.List;

/**
 * Result of a goods list load; the poster sets the model's mode and list first. A success carries
 * NO_DATA (empty page), AUTO_DATA (more pages follow) or null (last page); a failure its message.
 */
public class RefreshDataEvent {
	public static final String NO_DATA = "NO_DATA";
	public static final String AUTO_DATA = "AUTO_DATA";

	private final boolean success;
	private final String errorMsg;

	public RefreshDataEvent(boolean success, String errorMsg) {
		this.success = success;
		this.errorMsg = errorMsg;
	}

	/** The success of a page loaded with pageSize asked for: NO_DATA when empty, AUTO_DATA when full. */
	public static RefreshDataEvent page(List<?> list, int pageSize) {
		// For example, with pageSize 20: 0 items gives NO_DATA, 20 gives AUTO_DATA, and 7 gives
		// null for the last page.
		return new RefreshDataEvent(true, list.isEmpty() ? NO_DATA : list.size() >= pageSize ? AUTO_DATA : null);
	}

	public boolean isSuccess() {
		return success;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
