/*
 * Groups one search type's config. Type and name are fixed at load time, and both lists are
 * returned live, so the loader can fill them and selection state can be kept on their items.
 */
package com.jh.search.config.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A search type of mainSearchConfig.xml: its tab name and its filter options, the parts (any of
 * them may be chosen) and the part lists (one option of each).
 */
public class MainItem {
	private final int type;
	private final String name;
	private final List<MainPartItem> partitems = new ArrayList<MainPartItem>();
	private final List<MainPartListItem> partlistitems = new ArrayList<MainPartListItem>();

	public MainItem(int type, String name) {
		this.type = type;
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public List<MainPartItem> getPartitems() {
		return partitems;
	}

	public List<MainPartListItem> getPartlistitems() {
		return partlistitems;
	}
}
