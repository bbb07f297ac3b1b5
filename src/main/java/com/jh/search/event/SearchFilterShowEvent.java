/*
 * Carries the SearchSortFilterView to show, along with the tag. view is null unless setView was
 * called before posting.
 */
package com.jh.search.event;

import com.jh.search.view.SearchSortFilterView;

/**
 * A filter tab asks the screen to show its filter panel.
 */
public class SearchFilterShowEvent extends SearchTagEvent {
	private SearchSortFilterView view;

	public SearchFilterShowEvent(String tag) {
		super(tag);
	}

	public SearchSortFilterView getView() {
		return view;
	}

	public void setView(SearchSortFilterView view) {
		this.view = view;
	}
}
