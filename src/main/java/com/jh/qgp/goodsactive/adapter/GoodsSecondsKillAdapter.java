/*
 * ListView adapter over a list the caller hands in: setListData swaps it without redrawing, and
 * ChageData patches entries in place. Each row is bound in getView from the entry and from
 * CoreApi's server time, so a row's state label only changes when that row is redrawn.
 */
package com.jh.qgp.goodsactive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jinher.commonlib.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The seconds-kill entries: picture, name, price, state against the server time, and the sale's time. Ids are positions. */
public class GoodsSecondsKillAdapter extends BaseAdapter {
	private final Context context;
	private List<SecondsKillActiveResDTO> list;
	/**
	 * One formatter per adapter; "MM-dd HH:mm" shows only month, day, hour and minute, with no
	 * year.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

	public GoodsSecondsKillAdapter(Context context, List<SecondsKillActiveResDTO> list) {
		this.context = context;
		this.list = list;
	}

	public List<SecondsKillActiveResDTO> getList() {
		return list;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must redraw.
	 */
	public void setListData(List<SecondsKillActiveResDTO> list) {
		this.list = list;
	}

	/** Replaces the entry with the notified one's id; redraws when it is between the visible positions. */
	public void ChageData(SecondsKillActiveResDTO notify, int firstVisible, int lastVisible) {
		// The loop does not stop at a match, so every entry with that id is replaced; an entry
		// outside firstVisible..lastVisible is updated but not redrawn until the list next
		// redraws.
		for (int i = 0; i < getCount(); i++) {
			if (notify.getId().equals(list.get(i).getId())) {
				list.set(i, notify);
				if (i >= firstVisible && i <= lastVisible) {
					notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; every field is set again below, so no value from
		// the previous entry remains.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.qgp_item_secondkill, parent, false);
		SecondsKillActiveResDTO dto = list.get(position);
		long now = CoreApi.getInstance().getServerTime();
		// Example with start 1000 and end 2000: now 500 gives "即将开始", now 1500 gives "抢购中", and
		// now 2000 gives "已结束", since the end is exclusive.
		String state = now < dto.getStartTime() ? "即将开始" : now < dto.getEndTime() ? "抢购中" : "已结束";
		((TextView) view.findViewById(R.id.qgp_goods_name)).setText(dto.getComdtyName());
		((TextView) view.findViewById(R.id.qgp_goods_price)).setText(String.format("¥%.2f", dto.getPrice()));
		((TextView) view.findViewById(R.id.qgp_secondkill_state)).setText(state);
		((TextView) view.findViewById(R.id.qgp_secondkill_time)).setText(
				format.format(new Date(dto.getStartTime())) + " - " + format.format(new Date(dto.getEndTime())));
		ImageLoader.load(context, (ImageView) view.findViewById(R.id.qgp_goods_pic), dto.getPic(), R.drawable.qgp_goods_default);
		return view;
	}
}
