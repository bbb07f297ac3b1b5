/*
 * Shows each filter category as a row holding its name and the name of its chosen option. The
 * option name is whatever selectedValueName the item holds when the row is drawn, so a changed
 * selection appears only after the adapter is notified.
 */
package com.jh.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jh.search.config.dto.MainPartListItem;
import com.jinher.commonlib.R;

import java.util.List;

/**
 * The filter categories, each with the name of its chosen option.
 */
public class SearchSortFilterListAdapter extends ArrayAdapter<MainPartListItem> {

	public SearchSortFilterListAdapter(Context context, List<MainPartListItem> values) {
		super(context, R.layout.list_search_sort_filter_list_item, values);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_search_sort_filter_list_item,
					parent, false);
		}
		// getItem reads the list given to the constructor, so the row shows the item's current
		// state.
		MainPartListItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.lbl_filter_list_name)).setText(item.getPartListName());
		((TextView) convertView.findViewById(R.id.lbl_filter_list_value)).setText(item.getSelectedValueName());
		return convertView;
	}
}
