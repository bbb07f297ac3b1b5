/*
 * Posted when a category load ends; its only state is the flag fixed at construction.
 */
package com.jh.qgp.goodssort.event;

/** Result of the category load: 200 with the list in the model, 400 without. */
public class GoodsSortEvent {
	private final int eventFlag;

	public GoodsSortEvent(int eventFlag) {
		this.eventFlag = eventFlag;
	}

	public int getEventFlag() {
		return eventFlag;
	}
}
