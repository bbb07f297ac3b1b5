/*
 * A second-level category of the category tree, carrying its id and name.
 */
package com.jh.qgp.goodssort.dto;

/** A second-level category. */
public class SecondCategory {
	private String Id;
	private String Name;

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}
}
