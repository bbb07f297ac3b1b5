/*
 * Shows sort options in a drop-down list, with the chosen one in the selected font color and a
 * visible check image. The selection lives in each ChildPartItem's own flag, not in the adapter.
 * changeSelected leaves exactly one item flagged, and getView flags the first item when none is
 * flagged.
 */
package com.jh.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.search.config.dto.ChildPartItem;
import com.jinher.commonlib.R;

import java.util.List;

public class SearchSortDropDownAdapter extends ArrayAdapter<ChildPartItem> {

	private LayoutInflater mInflater;

	public SearchSortDropDownAdapter(Context context,
			List<ChildPartItem> values) {
		super(context, R.layout.list_search_sort_drop_down_item, values);
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clears every flag before setting one; a position outside the list throws from getItem, with
	 * all flags already cleared.
	 */
	public void changeSelected(int selectedPosition) {
		for (int i = 0; i < getCount(); i++) {
			getItem(i).setSelected(false);
		}

		getItem(selectedPosition).setSelected(true);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.list_search_sort_drop_down_item, parent, false);
			holder = new Holder();
			holder.lbl_search_sort_drop_down_name = (TextView) convertView
					.findViewById(R.id.lbl_search_sort_drop_down_name);
			holder.img_search_sort_drop_down_selected = (ImageView) convertView
					.findViewById(R.id.img_search_sort_drop_down_selected);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ChildPartItem item = getItem(position);

		// The default selection is written into the model when row 0 is drawn, so callers reading
		// the items before then may see none selected.
		if (position == 0 && !this.isHaveSelected()) {
			item.setSelected(true);
		}

		holder.lbl_search_sort_drop_down_name.setText(item.getPartName());
		// Both branches set the color and the image visibility because a recycled row may carry
		// the other state.
		if (item.isSelected()) {
			holder.lbl_search_sort_drop_down_name
					.setTextColor(getContext()
							.getResources()
							.getColor(R.color.search_sort_selected_font_color));
			holder.img_search_sort_drop_down_selected.setVisibility(View.VISIBLE);
		} else {
			holder.lbl_search_sort_drop_down_name.setTextColor(getContext()
					.getResources().getColor(R.color.search_sort_font_color));
			holder.img_search_sort_drop_down_selected.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Linear scan over all items, run each time row 0 is bound.
	 */
	private boolean isHaveSelected() {
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i).isSelected()) {
				return true;
			}
		}

		return false;
	}

	class Holder {
		public TextView lbl_search_sort_drop_down_name;
		public ImageView img_search_sort_drop_down_selected;
	}
}
