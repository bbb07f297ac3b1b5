/*
 * An event with no data beyond the tag inherited from SearchTagEvent.
 */
package com.jh.search.event;

public class SearchFilterCancelEvent extends SearchTagEvent {

	public SearchFilterCancelEvent(String tag) {
		super(tag);
	}
}
