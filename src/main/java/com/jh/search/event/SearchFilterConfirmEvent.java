/*
 * filt_type starts null and stays so until the sender sets it. Receivers get it unchanged through
 * getFilt_type.
 */
package com.jh.search.event;

/**
 * The filter panel was confirmed with the filt_type built from the chosen parts.
 */
public class SearchFilterConfirmEvent extends SearchTagEvent {
	private String filt_type;

	public SearchFilterConfirmEvent(String tag) {
		super(tag);
	}

	public String getFilt_type() {
		return filt_type;
	}

	public void setFilt_type(String filt_type) {
		this.filt_type = filt_type;
	}
}
