/*
 * Holds a filter category's config and its current choice. Id, name and type are fixed at load
 * time, and the options list is returned live for the loader to fill. The choice lives in three
 * separate fields: the value, its display name and the chosen option.
 */
package com.jh.search.config.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter category; its chosen option gives the part "partListType,value" of filt_type.
 */
public class MainPartListItem {
	private final String partListId;
	private final String partListName;
	private final String partListType;
	private final List<MainPartListSecondItem> partListSecondItems = new ArrayList<MainPartListSecondItem>();
	/**
	 * All three selection fields start null, and nothing here keeps them in step, so a caller
	 * changing the choice must set each of them.
	 */
	private String selectedValue;
	private String selectedValueName;
	private MainPartListSecondItem selectedSecondItem;

	public MainPartListItem(String partListId, String partListName, String partListType) {
		this.partListId = partListId;
		this.partListName = partListName;
		this.partListType = partListType;
	}

	public String getPartListId() {
		return partListId;
	}

	public String getPartListName() {
		return partListName;
	}

	public String getPartListType() {
		return partListType;
	}

	public List<MainPartListSecondItem> getPartListSecondItems() {
		return partListSecondItems;
	}

	public String getSelectedValue() {
		return selectedValue;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	public String getSelectedValueName() {
		return selectedValueName;
	}

	public void setSelectedValueName(String selectedValueName) {
		this.selectedValueName = selectedValueName;
	}

	public MainPartListSecondItem getSelectedSecondItem() {
		return selectedSecondItem;
	}

	public void setSelectedSecondItem(MainPartListSecondItem selectedSecondItem) {
		this.selectedSecondItem = selectedSecondItem;
	}
}
