/*
 * Lists second-level filter options where each item is either a plain label or, when its type is
 * "1", a pair of EditTexts for a range. Text typed into either box goes through
 * FilterInputTextWatcher to appendInputValue, which rewrites the item's value string and display
 * name. Touching a box records the focused position and view id, selects that item through
 * changeSelected and reports it to the ISearchFilterCacheOperating cache. changeSelected triggers
 * notifyDataSetChanged, so rows are rebuilt; getView then gives focus back to the recorded
 * EditText.
 */
package com.jh.search.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.search.config.dto.MainPartListSecondItem;
import com.jh.search.interfaces.ISearchFilterCacheOperating;
import com.jh.search.utils.SearchHelper;
import com.jinher.commonlib.R;

import java.util.List;
import java.util.Map;

public class SearchSortFilterListSecondAdapter extends
		ArrayAdapter<MainPartListSecondItem> {

	private LayoutInflater mInflater;
	private ISearchFilterCacheOperating mCache;
	
	// 记录最后获得输入焦点的位置和控件id
	private int mInputFocusPosition = -1;
	/**
	 * -1 means no box has been touched; only the touch listener assigns these, and nothing resets
	 * them.
	 */
	private int mInputFocusId = -1;

	public SearchSortFilterListSecondAdapter(Context context,
			List<MainPartListSecondItem> values, ISearchFilterCacheOperating cache) {
		super(context, R.layout.list_serach_sort_filter_list_second_item,
				values);
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		mCache = cache;
	}

	/**
	 * Leaves exactly one item selected and redraws; an out-of-range position throws after all
	 * flags are cleared.
	 */
	public void changeSelected(int selectedPosition) {
		for (int i = 0; i < getCount(); i++) {
			getItem(i).setSelected(false);
		}

		getItem(selectedPosition).setSelected(true);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.list_serach_sort_filter_list_second_item, parent,
					false);
			holder = new Holder();
			holder.linear_filter_input = (LinearLayout) convertView
					.findViewById(R.id.linear_filter_input);
			holder.txt_filter_input_start = (EditText) convertView
					.findViewById(R.id.txt_filter_input_start);
			holder.txt_filter_input_end = (EditText) convertView
					.findViewById(R.id.txt_filter_input_end);
			holder.lbl_filter_list_second_name = (TextView) convertView
					.findViewById(R.id.lbl_filter_list_second_name);
			holder.img_filter_list_second_icon = (ImageView) convertView
					.findViewById(R.id.img_filter_list_second_icon);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final MainPartListSecondItem item = getItem(position);
		// Type "1" marks a range-input row; any other value is shown as a plain label.
		if (item.getSecondItemType().equals("1")) {
			// 输入框类型
			holder.linear_filter_input.setVisibility(View.VISIBLE);
			holder.lbl_filter_list_second_name.setVisibility(View.GONE);
			// The row view's watchers of an earlier binding go before its fields are set.
			holder.txt_filter_input_start.removeTextChangedListener(holder.startWatcher);
			holder.txt_filter_input_end.removeTextChangedListener(holder.endWatcher);
			// Clearing and restoring text while the watchers are detached keeps these setText
			// calls from reaching appendInputValue and rewriting the item.
			holder.txt_filter_input_start.setText("");
			holder.txt_filter_input_end.setText("");
			// The "m" part of the stored value fills the start box and the "l" part fills the end
			// box.
			if (!TextUtils.isEmpty(item.getSecondItemValue())) {
				Map<String, String> map = SearchHelper.ParseFiltValue(item
						.getSecondItemValue());
				if (map != null) {
					if (map.get("m") != null) {
						holder.txt_filter_input_start.setText(map.get("m"));
					}
					if (map.get("l") != null) {
						holder.txt_filter_input_end.setText(map.get("l"));
					}
				}
			}

					
			// New watchers are tied to this position and kept in the holder so that the next
			// binding of this view can remove them.
			holder.startWatcher = new FilterInputTextWatcher("m", position);
			holder.txt_filter_input_start.addTextChangedListener(holder.startWatcher);
			holder.endWatcher = new FilterInputTextWatcher("l", position);
			holder.txt_filter_input_end.addTextChangedListener(holder.endWatcher);

			// 触摸输入框时记录焦点并选中该项
			holder.txt_filter_input_start
					.setOnTouchListener(new FilterInputOnTouchListener(item,
							position));
			// A view holds a single touch listener, so each binding replaces the old one without
			// the remove step the watchers need.
			holder.txt_filter_input_end
					.setOnTouchListener(new FilterInputOnTouchListener(item,
							position));

			// 恢复最后的输入焦点
			if (mInputFocusPosition != -1) {
				// Only the recorded row regains focus; clearing and requesting focus refocuses the
				// box in the rebuilt view, and the cursor moves to the end of its text.
				if (mInputFocusPosition == position) {
					View focusView = convertView.findViewById(mInputFocusId);
					if (focusView instanceof EditText) {
						focusView.clearFocus();
						focusView.requestFocus();
						((EditText) focusView).setSelection(((EditText) focusView).getText().length());
					}
				}
			}
		} else {
			holder.lbl_filter_list_second_name.setVisibility(View.VISIBLE);
			holder.linear_filter_input.setVisibility(View.GONE);
			holder.lbl_filter_list_second_name.setText(item.getSecondItemName());
		}
			

		// The selection styling runs for both row kinds; on input rows the label is hidden, so
		// only the icon shows the state.
		if (item.isSelected()) {
			holder.lbl_filter_list_second_name
					.setTextColor(getContext()
							.getResources()
							.getColor(R.color.search_sort_selected_font_color));

			holder.img_filter_list_second_icon.setVisibility(View.VISIBLE);
		} else {
			holder.lbl_filter_list_second_name.setTextColor(getContext()
					.getResources().getColor(R.color.search_sort_font_color));
			
			// INVISIBLE rather than GONE keeps the icon's space, so unselected rows keep the same
			// layout.
			holder.img_filter_list_second_icon.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
	
	/**
	 * Rebuilds the item's value and name from its stored value plus the edited side, and is called
	 * on every text change.
	 */
	private void appendInputValue(String type, CharSequence s, int position) {
		MainPartListSecondItem item = getItem(position);
		Map<String, String> map = SearchHelper.ParseFiltValue(item
				.getSecondItemValue());

		StringBuilder sbValue = new StringBuilder();
		if (map != null) {
		    //置入新值
			map.put(type, s.toString());
		    // The value is written with the end part first; for start 10 and end 20 it becomes
		    // "l20m10".
		    if (!TextUtils.isEmpty(map.get("l"))) {
		    	sbValue.append("l");
				sbValue.append(map.get("l"));
			}
			if (!TextUtils.isEmpty(map.get("m"))) {
				sbValue.append("m");
				sbValue.append(map.get("m"));
			}
		} else {
			// With no parsed map only the edited side is stored, for example "m10".
			sbValue.append(type);
			sbValue.append(s);
		}
		item.setSecondItemValue(sbValue.toString());
		
		// The name lists the start before the end, so 10 and 20 give "10-20".
		StringBuilder sbName = new StringBuilder();
		if (map != null) {
		    if (!TextUtils.isEmpty(map.get("m"))) {
				sbName.append(map.get("m"));
				sbName.append("-");
			}
		    if (!TextUtils.isEmpty(map.get("l"))) {
		    	sbName.append(map.get("l"));
			}
		} else {
			sbName.append(s);
		}
		String name = sbName.toString();
		// A name such as "10-" with no end part loses its dash and becomes "10".
		if (name.endsWith("-")) {
			name = name.replace("-", "");
		}
		item.setSecondItemName(name);
	}

	class Holder {
		public LinearLayout linear_filter_input;
		public EditText txt_filter_input_start;
		public EditText txt_filter_input_end;
		public FilterInputTextWatcher startWatcher;
		public FilterInputTextWatcher endWatcher;

		public TextView lbl_filter_list_second_name;
		public ImageView img_filter_list_second_icon;
	}

	/**
	 * Only onTextChanged acts, so each keystroke rewrites the item at the position this watcher
	 * was built for.
	 */
	private class FilterInputTextWatcher implements TextWatcher {

		private String mType;
		private int mPosition;

		public FilterInputTextWatcher(String type, int position) {
			this.mType = type;
			this.mPosition = position;
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			appendInputValue(mType, s, mPosition);
		}
	}

	private class FilterInputOnTouchListener implements View.OnTouchListener {

		private MainPartListSecondItem mItem;
		private int mPosition;

		public FilterInputOnTouchListener(MainPartListSecondItem item,
				int position) {
			this.mItem = item;
			this.mPosition = position;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Acts only on ACTION_UP; returning false lets the EditText still handle the touch,
			// taking focus and placing the cursor.
			if (event.getAction() == MotionEvent.ACTION_UP) {

				// Focus is recorded before changeSelected starts the redraw, so the rebuilt row
				// knows which box to refocus.
				mInputFocusPosition = mPosition;
				mInputFocusId = v.getId();

				changeSelected(mPosition);
				mCache.cacheOperating(mItem, SearchSortFilterListSecondAdapter.this);
			}

			return false;
		}
	}
}
