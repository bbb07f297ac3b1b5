/*
 * Builds a map from each child element's id to its sort-bar tabs in file order, each tab carrying
 * its drop-down parts in order. Missing attributes fall back to defaults: sort 1, sortDefault 0,
 * pageSize 10, filter false, and empty strings for text.
 */
package com.jh.search.config;

import android.content.Context;

import com.jh.search.config.dto.ChildItem;
import com.jh.search.config.dto.ChildPartItem;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the sort bars from a file in assets, keyed by child id (the search type's value):
 * child(id) holding item(name, filter, sort, sortDefault, sortType, pageSize) with
 * part(name, sortType).
 */
public class SearchChildConfigLoader {

	public Map<String, List<ChildItem>> parse(Context context, String fileName) {
		Map<String, List<ChildItem>> map = new HashMap<String, List<ChildItem>>();
		for (Element child : ConfigXml.children(ConfigXml.read(context, fileName), "child")) {
			List<ChildItem> items = new ArrayList<ChildItem>();
			for (Element e : ConfigXml.children(child, "item")) {
				// Boolean.parseBoolean is true only for "true", in any case, so an absent filter
				// attribute makes a plain tab.
				ChildItem item = new ChildItem(e.getAttribute("name"), Boolean.parseBoolean(e.getAttribute("filter")),
						ConfigXml.number(e, "sort", 1), ConfigXml.number(e, "sortDefault", 0),
						e.getAttribute("sortType"), ConfigXml.number(e, "pageSize", 10));
				for (Element part : ConfigXml.children(e, "part")) {
					item.getPartItems().add(new ChildPartItem(part.getAttribute("name"), part.getAttribute("sortType")));
				}
				items.add(item);
			}
			// A repeated child id replaces the earlier list in the map, and a missing id is stored
			// under the empty string.
			map.put(child.getAttribute("id"), items);
		}
		return map;
	}
}
