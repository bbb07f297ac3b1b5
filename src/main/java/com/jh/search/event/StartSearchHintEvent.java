/*
 * Carries only the screen tag and adds no data of its own.
 */
package com.jh.search.event;

public class StartSearchHintEvent extends SearchTagEvent {

	public StartSearchHintEvent(String tag) {
		super(tag);
	}
}
