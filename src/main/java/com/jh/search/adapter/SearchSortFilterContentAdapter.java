/*
 * Renders filter cells that show a MainPartItem's name, using the selected or plain font color and
 * background drawable depending on the item's flag. The adapter only reads the selection and never
 * changes it.
 */
package com.jh.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jh.search.config.dto.MainPartItem;
import com.jinher.commonlib.R;

import java.util.List;

public class SearchSortFilterContentAdapter extends
		ArrayAdapter<MainPartItem> {

	private LayoutInflater mInflater;

	public SearchSortFilterContentAdapter(Context context,
			List<MainPartItem> values) {
		super(context, R.layout.list_search_sort_filter_content_item, values);
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Passing the parent with attach false gives the row the parent's layout params without
		// adding it twice.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.list_search_sort_filter_content_item, parent,
					false);
			holder = new Holder();
			holder.lbl_search_sort_filter_content_name = (TextView) convertView
					.findViewById(R.id.lbl_search_sort_filter_content_name);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MainPartItem item = getItem(position);
		holder.lbl_search_sort_filter_content_name.setText(item.getPartname());

		// Color and background are reset in both branches since recycled rows keep the previous
		// item's styling.
		if (item.isSelected()) {
			holder.lbl_search_sort_filter_content_name
					.setTextColor(getContext()
							.getResources()
							.getColor(R.color.search_sort_selected_font_color));
			holder.lbl_search_sort_filter_content_name
					.setBackground(getContext().getResources().getDrawable(
							R.drawable.search_filter_content_selected_item));
		} else {
			holder.lbl_search_sort_filter_content_name.setTextColor(getContext()
					.getResources().getColor(R.color.search_sort_font_color));
			holder.lbl_search_sort_filter_content_name
					.setBackground(getContext().getResources().getDrawable(
							R.drawable.search_filter_content_item));
		}

		return convertView;
	}

	class Holder {
		public TextView lbl_search_sort_filter_content_name;
	}
}
