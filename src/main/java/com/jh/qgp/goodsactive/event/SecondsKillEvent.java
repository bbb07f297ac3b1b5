/*
 * Immutable carrier of a single flag, posted through SecondsKillActiveController's mEventHandler
 * after each load.
 */
package com.jh.qgp.goodsactive.event;

/**
 * Result of a seconds-kill list load: 200 first page, 103 reload, 105 pull-down, 106 more,
 * 0 more with nothing left, 400 failure.
 */
public class SecondsKillEvent {
	private final int eventFlag;

	public SecondsKillEvent(int eventFlag) {
		this.eventFlag = eventFlag;
	}

	public int getEventFlag() {
		return eventFlag;
	}
}
