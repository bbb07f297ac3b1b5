/*
 * Wraps the changed seconds-kill entry for posting as an event.
 */
package com.jh.qgp.goods.event;

/** A change of one seconds-kill entry. */
public class SecondsKillNotifyEvent<T> {
	private final T currentNotify;

	public SecondsKillNotifyEvent(T currentNotify) {
		this.currentNotify = currentNotify;
	}

	public T getCurrentNotify() {
		return currentNotify;
	}
}
