/*
 * Holds the search type enum, whose stored number is set explicitly.
 */
package com.jh.searchinterface.contants;

/**
 * Constants of the search component.
 */
public class SearchEnum {

	/**
	 * What is searched: goods of the mall or articles of the knowledge base. The value is the type
	 * in mainSearchConfig.xml and in the stored hot keys and history.
	 */
	public enum SearchType {
		/**
		 * Store getValue, not the ordinal: Mall is 1 here but has ordinal 0.
		 */
		Mall(1), Library(2);

		private final int value;

		SearchType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
