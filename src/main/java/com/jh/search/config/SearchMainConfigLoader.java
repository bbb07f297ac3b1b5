/*
 * Turns each main element into a MainItem, in file order. It fills the item's parts and part
 * lists, and each part list's options, straight from the element attributes. A missing type
 * becomes 0 and missing text attributes become empty strings. A non-numeric type aborts the whole
 * parse with NumberFormatException.
 */
package com.jh.search.config;

import android.content.Context;

import com.jh.search.config.dto.MainItem;
import com.jh.search.config.dto.MainPartItem;
import com.jh.search.config.dto.MainPartListItem;
import com.jh.search.config.dto.MainPartListSecondItem;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the search types and their filter options from a file in assets:
 * main(type, name) holding part(name, type) and partlist(id, name, type) with
 * second(name, value, type, next).
 */
public class SearchMainConfigLoader {

	public List<MainItem> parse(Context context, String fileName) {
		List<MainItem> items = new ArrayList<MainItem>();
		for (Element main : ConfigXml.children(ConfigXml.read(context, fileName), "main")) {
			// Two main elements with the same type both end up in the list; nothing here merges
			// them.
			MainItem item = new MainItem(ConfigXml.number(main, "type", 0), main.getAttribute("name"));
			for (Element part : ConfigXml.children(main, "part")) {
				item.getPartitems().add(new MainPartItem(part.getAttribute("name"), part.getAttribute("type")));
			}
			for (Element list : ConfigXml.children(main, "partlist")) {
				MainPartListItem listItem = new MainPartListItem(list.getAttribute("id"),
						list.getAttribute("name"), list.getAttribute("type"));
				for (Element second : ConfigXml.children(list, "second")) {
					// next is true only when the attribute reads "true", ignoring case.
					listItem.getPartListSecondItems().add(new MainPartListSecondItem(second.getAttribute("name"),
							second.getAttribute("value"), second.getAttribute("type"),
							Boolean.parseBoolean(second.getAttribute("next"))));
				}
				item.getPartlistitems().add(listItem);
			}
			items.add(item);
		}
		return items;
	}
}
