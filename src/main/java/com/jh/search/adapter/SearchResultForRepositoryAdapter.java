/*
 * Binds a list of repository search results to grid cells, each showing an HTML-rendered title and
 * summary, an optional square thumbnail and a yyyy-MM-dd modification date. The constructor copies
 * the given list and, when a context is supplied, computes the thumbnail side once from the
 * display width. getView inflates a cell or reuses a recycled one, keeps its views in a
 * ViewHolder, then passes the item to setData. changeDatas replaces the contents in place and asks
 * the grid to redraw.
 */
package com.jh.search.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.searchinterface.dto.SearchResultRepositoryDTO;
import com.jh.util.DensityUtil;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchResultForRepositoryAdapter extends BaseAdapter {

	private List<SearchResultRepositoryDTO> datas;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Thumbnail side in pixels, used for both width and height; it stays 0 when the constructor
	 * gets no context.
	 */
	private int perWidth;

	/**
	 * The incoming list is copied, so later edits to the caller's list reach the adapter only
	 * through changeDatas. A null list starts it empty.
	 */
	public SearchResultForRepositoryAdapter(
			List<SearchResultRepositoryDTO> datas, Context context) {
		this.mContext = context;
		this.datas = new ArrayList<SearchResultRepositoryDTO>();
		if (datas != null) {
			this.datas.addAll(datas);
		}
		if (context != null) {
			this.inflater = LayoutInflater.from(context);
			this.perWidth = this.initImageWidth();
		}
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		// An empty list yields null instead of an index error; otherwise the position must be
		// within range.
		return datas == null || datas.size() == 0 ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever changeDatas replaces the contents.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.gridview_search_result_repository_item, null);
			viewHolder = new ViewHolder();
			viewHolder.lbl_title = (TextView) convertView.findViewById(R.id.lbl_title);
			viewHolder.img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
			viewHolder.lbl_summary = (TextView) convertView.findViewById(R.id.lbl_summary);
			viewHolder.lbl_readed = (TextView) convertView.findViewById(R.id.lbl_readed);
			viewHolder.lbl_commented = (TextView) convertView.findViewById(R.id.lbl_commented);
			viewHolder.lbl_modifiedon = (TextView) convertView.findViewById(R.id.lbl_modifiedon);

			viewHolder.lbl_label1 = (TextView) convertView.findViewById(R.id.lbl_label1);
			viewHolder.lbl_label2 = (TextView) convertView.findViewById(R.id.lbl_label2);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		this.setData(datas.get(position), viewHolder);

		return convertView;
	}

	/**
	 * Needs a non-null list; the adapter keeps its own list object, and notifyDataSetChanged makes
	 * the grid query getCount and getView again.
	 */
	public void changeDatas(List<SearchResultRepositoryDTO> datas) {
		this.datas.clear();
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	private void setData(SearchResultRepositoryDTO dto, ViewHolder holder) {
		holder.lbl_title.setText(Html.fromHtml(dto.getContent().getTitle()));

		// Cells are recycled, so the else branch must set the image back to VISIBLE after an
		// earlier item hid it.
		if (TextUtils.isEmpty(dto.getContent().getPicmin())) {
			holder.img_pic.setVisibility(View.GONE);
		} else {
			// The existing layout params are changed to a perWidth square before the image loads,
			// so every thumbnail has the same size.
			ViewGroup.LayoutParams imageParams = holder.img_pic
					.getLayoutParams();
			imageParams.width = perWidth;
			imageParams.height = perWidth;
			holder.img_pic.setLayoutParams(imageParams);
			ImageLoader.load(mContext, holder.img_pic, dto.getContent()
					.getPicmin(), R.drawable.default_news_photo);
			holder.img_pic.setVisibility(View.VISIBLE);
		}

		holder.lbl_summary.setText(Html.fromHtml(dto.getContent().getSummary()));

		// modifiedon is read as seconds; 1000L forces long arithmetic, so a value such as
		// 1,700,000,000 does not overflow int when scaled to milliseconds.
		Date date = new Date(dto.getModifiedon() * 1000L);
		holder.lbl_modifiedon.setText(DateFormat.format(
				"yyyy-MM-dd", date));
	}

	/**
	 * 初始化图片宽度
	 * 
	 * @return px
	 */
	private int initImageWidth() {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Three thumbnails share the screen width less 20 dp; for example, a 1080 px screen where
		// dip2px returns 60 gives (1080 - 60) / 3 = 340 px.
		return (width - DensityUtil.dip2px(mContext, 20)) / 3;
	}

	/**
	 * Stored as the row's tag, so findViewById runs only once for each inflated cell.
	 */
	class ViewHolder {
		public TextView lbl_title;
		public ImageView img_pic;
		public TextView lbl_summary;
		public TextView lbl_readed;
		public TextView lbl_commented;
		public TextView lbl_modifiedon;

		public TextView lbl_label1;
		public TextView lbl_label2;
	}

}
