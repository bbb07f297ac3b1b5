/*
 * Draws the categories as plain TextView rows made by GoodsSortRightAdapter.row, colouring the row
 * at position as chosen. Neither setter redraws, so the caller must call notifyDataSetChanged.
 */
package com.jh.qgp.goodssort.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.qgp.goodssort.dto.CategorySDTO;
import com.jinher.commonlib.R;

import java.util.List;

/** The first-level categories; the chosen row (setposition) is marked. */
public class GoodsSortLeftAdapter extends BaseAdapter {
	private final Context context;
	private List<CategorySDTO> goodsSortInfo;
	/**
	 * Starts at 0, so the first row is marked until setposition is called.
	 */
	private int position;

	public GoodsSortLeftAdapter(Context context, List<CategorySDTO> goodsSortInfo) {
		this.context = context;
		this.goodsSortInfo = goodsSortInfo;
	}

	public void setGoodsSortInfo(List<CategorySDTO> goodsSortInfo) {
		this.goodsSortInfo = goodsSortInfo;
	}

	public void setposition(int position) {
		this.position = position;
	}

	@Override
	public int getCount() {
		return goodsSortInfo == null ? 0 : goodsSortInfo.size();
	}

	@Override
	public Object getItem(int position) {
		// Past the end it returns null instead of throwing.
		return position < getCount() ? goodsSortInfo.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView != null ? (TextView) convertView : GoodsSortRightAdapter.row(context);
		view.setText(goodsSortInfo.get(position).getName());
		boolean chosen = position == this.position;
		// Both branches set the background and the text colour, so a recycled row never keeps an
		// old marking.
		view.setBackgroundResource(chosen ? R.color.qgp_sort_chosen : R.color.qgp_sort_normal);
		view.setTextColor(context.getResources().getColor(chosen ? R.color.qgp_titlebar : R.color.qgp_sort_text));
		return view;
	}
}
