/*
 * One call hands over the picked item together with the adapter of the list it was picked in.
 */
package com.jh.search.interfaces;

import com.jh.search.adapter.SearchSortFilterListSecondAdapter;
import com.jh.search.config.dto.MainPartListSecondItem;

/**
 * Records the option picked at the filter panel's current layer, with the list it was picked in.
 */
public interface ISearchFilterCacheOperating {
	void cacheOperating(MainPartListSecondItem dto, SearchSortFilterListSecondAdapter adapter);
}
