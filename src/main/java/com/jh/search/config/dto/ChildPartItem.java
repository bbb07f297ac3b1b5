/*
 * One drop-down option. Its label and sort type are fixed from the config, and selected, which
 * starts false, is the only state that changes after loading.
 */
package com.jh.search.config.dto;

/**
 * An option of a drop-down sort tab and the sort_type it searches with.
 */
public class ChildPartItem {
	private final String partName;
	private final String sortType;
	private boolean selected;

	public ChildPartItem(String partName, String sortType) {
		this.partName = partName;
		this.sortType = sortType;
	}

	public String getPartName() {
		return partName;
	}

	public String getSortType() {
		return sortType;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
