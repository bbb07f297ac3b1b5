package com.jh.searchinterface.interfaces;

/**
 * The search screen as its result tabs see it.
 */
public interface ISearchView {
	/**
	 * Searches the current key again for the given page (1 restarts the list).
	 */
	void searchPage(int page);
}
