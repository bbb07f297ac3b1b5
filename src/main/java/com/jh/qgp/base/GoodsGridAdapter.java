/*
 * Adapts a goods list to a grid: one cell per goods entry, then one extra footer cell. The footer
 * is a single TextView made on first use and reused. Its visibility is kept in footerVisibility,
 * so a showFooterView call made before the footer exists still takes effect. The list can be
 * swapped with setGoodListResDTOs; the caller notifies the grid afterwards.
 */
package com.jh.qgp.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jinher.commonlib.R;

import java.util.List;

/** The goods cells (picture, name, price) and, after them, a footer cell that showFooterView shows or hides. */
public class GoodsGridAdapter<T extends GoodListResDTO> extends BaseAdapter {
	private final Context context;
	private List<T> goodListResDTOs;
	private TextView footer;
	/**
	 * The footer starts hidden until showFooterView is called with View.VISIBLE.
	 */
	private int footerVisibility = View.GONE;

	public GoodsGridAdapter(List<T> goodListResDTOs, Context context) {
		this.goodListResDTOs = goodListResDTOs;
		this.context = context;
	}

	public void setGoodListResDTOs(List<T> goodListResDTOs) {
		this.goodListResDTOs = goodListResDTOs;
	}

	public void showFooterView(int visibility) {
		footerVisibility = visibility;
		// When the footer cell is already on screen, it is updated at once; otherwise getView
		// applies the stored value later.
		if (footer != null) {
			footer.setVisibility(visibility);
		}
	}

	private int size() {
		return goodListResDTOs == null ? 0 : goodListResDTOs.size();
	}

	@Override
	public int getCount() {
		// An empty or null list gives no cells at all, not a lone footer. For example, 10 goods
		// give 11 cells, with position 10 being the footer.
		return size() == 0 ? 0 : size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < size() ? goodListResDTOs.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Giving the footer its own view type 1 keeps the grid from handing the footer TextView
		// back as convertView for a goods cell.
		return position < size() ? 0 : 1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// The footer cell cannot be clicked or selected; only goods positions are enabled.
		return position < size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position >= size()) {
			// All footer positions share this one TextView, which is built with the adapter's
			// context.
			if (footer == null) {
				footer = new TextView(context);
				footer.setGravity(Gravity.CENTER);
				footer.setText("没有更多了");
			}
			// Visibility is reapplied on every bind, so the grid shows the latest showFooterView
			// value.
			footer.setVisibility(footerVisibility);
			return footer;
		}
		// A recycled view is always a goods cell here, because view types keep the footer out of
		// this branch.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.qgp_item_commongoods, parent, false);
		T dto = goodListResDTOs.get(position);
		((TextView) view.findViewById(R.id.qgp_goods_name)).setText(dto.getName());
		((TextView) view.findViewById(R.id.qgp_goods_price)).setText(String.format("¥%.2f", dto.getPrice()));
		ImageLoader.load(context, (ImageView) view.findViewById(R.id.qgp_goods_pic), dto.getPic(), R.drawable.qgp_goods_default);
		return view;
	}
}
