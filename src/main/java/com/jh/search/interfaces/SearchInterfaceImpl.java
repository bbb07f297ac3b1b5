package com.jh.search.interfaces;

import com.jh.searchinterface.interfaces.ISearchInterface;

public class SearchInterfaceImpl implements ISearchInterface {
	/**
	 * The body is empty, so a call returns without doing anything.
	 */
	@Override
	public void StartSearchActivity() {
	}

}
