/*
 * Rows are plain TextViews from row(). Each is bound in getView to a click listener that starts
 * CategoryGoodsListActivity with the category's id and name under CategoryGoodsListController's
 * extra keys, which initIntentData reads back. notifyDataChanged swaps the list and redraws in one
 * step.
 */
package com.jh.qgp.goodssort.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.qgp.goodssort.activity.CategoryGoodsListActivity;
import com.jh.qgp.goodssort.control.CategoryGoodsListController;
import com.jh.qgp.goodssort.dto.SecondCategory;

import java.util.List;

/** The chosen category's second level; a tap opens that category's goods list. */
public class GoodsSortRightAdapter extends BaseAdapter {
	private final Context context;
	private List<SecondCategory> secondCategories;

	public GoodsSortRightAdapter(Context context, List<SecondCategory> secondCategories) {
		this.context = context;
		this.secondCategories = secondCategories;
	}

	public void notifyDataChanged(List<SecondCategory> secondCategories) {
		this.secondCategories = secondCategories;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return secondCategories == null ? 0 : secondCategories.size();
	}

	@Override
	public Object getItem(int position) {
		return secondCategories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView != null ? (TextView) convertView : row(context);
		final SecondCategory category = secondCategories.get(position);
		view.setText(category.getName());
		// A new listener is set on every bind, so a recycled row opens the category it now shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CategoryGoodsListActivity.class);
				intent.putExtra(CategoryGoodsListController.CATEGORY_ID, category.getId());
				intent.putExtra(CategoryGoodsListController.CATEGORY_NAME, category.getName());
				context.startActivity(intent);
			}
		});
		return view;
	}

	static TextView row(Context context) {
		TextView view = new TextView(context);
		// Converts 14 dp to pixels, truncated: density 1.5 gives 21 and density 3 gives 42.
		int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		return view;
	}
}
