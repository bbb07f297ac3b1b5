/*
 * An event with no data beyond the tag inherited from SearchTagEvent.
 */
package com.jh.search.event;

public class SearchMainTypeEvent extends SearchTagEvent {

	public SearchMainTypeEvent(String tag) {
		super(tag);
	}
}
