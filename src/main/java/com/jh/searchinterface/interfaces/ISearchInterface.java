package com.jh.searchinterface.interfaces;

/**
 * The search component's entry for other components.
 */
public interface ISearchInterface {
	/**
	 * Opens the search screen.
	 */
	void StartSearchActivity();
}
