/*
 * Holds one option of a filter category. Type and next are fixed at load time. Name and value have
 * setters so that a range option can carry the bounds the user typed. selected tracks whether this
 * option is the chosen one.
 */
package com.jh.search.config.dto;

/**
 * An option of a filter category. Type "1" is a range typed by the user, its value
 * "l&lt;end&gt;m&lt;start&gt;".
 */
public class MainPartListSecondItem {
	private String secondItemName;
	private String secondItemValue;
	private final String secondItemType;
	/**
	 * Read from the next attribute; false unless it says "true".
	 */
	private final boolean secondHaveNext;
	private boolean selected;

	public MainPartListSecondItem(String secondItemName, String secondItemValue, String secondItemType,
			boolean secondHaveNext) {
		this.secondItemName = secondItemName;
		this.secondItemValue = secondItemValue;
		this.secondItemType = secondItemType;
		this.secondHaveNext = secondHaveNext;
	}

	public String getSecondItemName() {
		return secondItemName;
	}

	public void setSecondItemName(String secondItemName) {
		this.secondItemName = secondItemName;
	}

	public String getSecondItemValue() {
		return secondItemValue;
	}

	public void setSecondItemValue(String secondItemValue) {
		this.secondItemValue = secondItemValue;
	}

	public String getSecondItemType() {
		return secondItemType;
	}

	public boolean isSecondHaveNext() {
		return secondHaveNext;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
