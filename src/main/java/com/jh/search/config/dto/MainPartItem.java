/*
 * Pairs a filter option's label with its parttype. selected starts false and is the only field
 * that changes.
 */
package com.jh.search.config.dto;

/**
 * A filter option; its parttype is one part of filt_type.
 */
public class MainPartItem {
	private final String partname;
	private final String parttype;
	private boolean selected;

	public MainPartItem(String partname, String parttype) {
		this.partname = partname;
		this.parttype = parttype;
	}

	public String getPartname() {
		return partname;
	}

	public String getParttype() {
		return parttype;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
