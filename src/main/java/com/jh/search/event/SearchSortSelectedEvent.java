/*
 * Carries the tag of the search screen plus the selected sort tab's view, which stays null until
 * setView is called.
 */
package com.jh.search.event;

import com.jh.search.view.SearchSortView;

/**
 * A sort tab was selected, so the other tabs of the bar reset.
 */
public class SearchSortSelectedEvent extends SearchTagEvent {
	private SearchSortView view;

	public SearchSortSelectedEvent(String tag) {
		super(tag);
	}

	public SearchSortView getView() {
		return view;
	}

	public void setView(SearchSortView view) {
		this.view = view;
	}
}
