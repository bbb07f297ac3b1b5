/*
 * Binds each mall result to a grid cell, reusing the cell Android hands back when there is one.
 * Every call sets picture, name, price and sales anew, so a recycled cell never keeps the previous
 * item's values. The list is held by reference, and changeDatas swaps it and tells the grid to
 * redraw.
 */
package com.jh.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.searchinterface.dto.SearchResultMallDTO;
import com.jinher.commonlib.R;

import java.util.List;

/**
 * Grid adapter for mall search results: picture, name, price and, when asked, the sales. It shows
 * the list it is given, so emptying that list and notifying empties the grid.
 */
public class SearchResultForMallAdapter extends BaseAdapter {
	/**
	 * Not final so that changeDatas can swap it. It must never be null, because getCount reads its
	 * size.
	 */
	private List<SearchResultMallDTO> datas;
	private final Context mContext;
	private final boolean isShowSales;

	public SearchResultForMallAdapter(List<SearchResultMallDTO> datas, Context context, boolean isShowSales) {
		this.datas = datas;
		this.mContext = context;
		this.isShowSales = isShowSales;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the shown list and notifies observers. Passing the same list after changing it also
	 * refreshes the grid.
	 */
	public void changeDatas(List<SearchResultMallDTO> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_search_result_mall_item, parent,
					false);
		}
		SearchResultMallDTO dto = datas.get(position);
		ImageLoader.load(mContext, (ImageView) convertView.findViewById(R.id.img_goods_pic),
				dto.getContent().getPic(), R.drawable.default_news_photo);
		((TextView) convertView.findViewById(R.id.lbl_goods_name)).setText(dto.getContent().getName());
		((TextView) convertView.findViewById(R.id.lbl_goods_price)).setText("¥" + dto.getRealPrice());
		TextView sales = (TextView) convertView.findViewById(R.id.lbl_goods_sales);
		// Visibility is set on every bind, because a recycled cell keeps whatever visibility it
		// had. The text is filled in even when the label is hidden.
		sales.setVisibility(isShowSales ? View.VISIBLE : View.GONE);
		sales.setText(mContext.getString(R.string.search_goods_sales, dto.getSalesvalume()));
		return convertView;
	}
}
