/*
 * Holds one sort-bar tab as read from the config. Every field is fixed at construction except the
 * part list, which the loader fills afterwards.
 */
package com.jh.search.config.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of a sort bar in childSearchConfig.xml: a plain sort (with an up/down arrow when sort is
 * 0, ascending first when sortDefault is 0), a drop-down of parts, or the filter.
 */
public class ChildItem {
	private final String name;
	private final boolean filter;
	/**
	 * Defaults to 1 when the attribute is absent, so a tab gets no arrow unless the config sets
	 * sort to 0.
	 */
	private final int sort;
	private final int sortDefault;
	private final String sortType;
	/**
	 * Defaults to 10 when the attribute is absent.
	 */
	private final int pageSize;
	/**
	 * Returned live rather than copied, which is how the loader adds parts; callers can change it
	 * the same way.
	 */
	private final List<ChildPartItem> partItems = new ArrayList<ChildPartItem>();

	public ChildItem(String name, boolean filter, int sort, int sortDefault, String sortType, int pageSize) {
		this.name = name;
		this.filter = filter;
		this.sort = sort;
		this.sortDefault = sortDefault;
		this.sortType = sortType;
		this.pageSize = pageSize;
	}

	public String getName() {
		return name;
	}

	public boolean isFilter() {
		return filter;
	}

	public int getSort() {
		return sort;
	}

	public int getSortDefault() {
		return sortDefault;
	}

	public String getSortType() {
		return sortType;
	}

	public int getPageSize() {
		return pageSize;
	}

	public List<ChildPartItem> getPartItems() {
		return partItems;
	}
}
