/*
 * Carries the tapped drop-down tab's config, the sort view it sits in and the arrow state, so a
 * receiver has the tab's parts and its view together.
 */
package com.jh.search.event;

import com.jh.search.config.dto.ChildItem;
import com.jh.search.view.SearchSortView;

/**
 * A drop-down tab was tapped. open is the new state of its list arrow: false when the arrow turned
 * to the open list, true when it turned back.
 */
public class SearchSortDropDownEvent extends SearchTagEvent {
	private ChildItem item;
	private SearchSortView view;
	/**
	 * Example: the first tap, which opens the list, posts open false; the next tap, which closes
	 * it, posts open true.
	 */
	private boolean open;

	public SearchSortDropDownEvent(String tag) {
		super(tag);
	}

	public ChildItem getItem() {
		return item;
	}

	public void setItem(ChildItem item) {
		this.item = item;
	}

	public SearchSortView getView() {
		return view;
	}

	public void setView(SearchSortView view) {
		this.view = view;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
}
