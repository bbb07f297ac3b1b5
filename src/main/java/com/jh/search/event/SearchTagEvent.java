/*
 * Holds a screen tag fixed at construction, so receivers can ignore events meant for other
 * screens.
 */
package com.jh.search.event;

/**
 * Base of the search screen's events: the tag of the screen they belong to.
 */
public abstract class SearchTagEvent {
	private final String tag;

	public SearchTagEvent(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}
}
