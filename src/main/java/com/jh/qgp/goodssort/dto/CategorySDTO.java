/*
 * A first-level category as the server sends it: its display name and the second-level categories
 * grouped under it.
 */
package com.jh.qgp.goodssort.dto;

import java.util.List;

/** A first-level category with its second level. */
public class CategorySDTO {
	private String Name;
	private List<SecondCategory> SecondCategory;

	public String getName() {
		return Name;
	}

	public List<SecondCategory> getSecondCategory() {
		return SecondCategory;
	}
}
