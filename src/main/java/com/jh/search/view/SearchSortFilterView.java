/*
 * A filter panel for search results. The top view shows a horizontal list of toggle items and a
 * vertical list of part lists. Tapping a part list opens a second-level list and raises
 * mCacheLayer, and each pick is recorded per part-list id and layer in two maps that the back and
 * confirm handlers read. Confirming a deeper layer validates the pick and stores it on its part
 * list. Confirming at layer 0 joins all stored choices into one filt_type string, which goes to
 * the callback and is posted as an event tagged with the view's Tag.
 */
package com.jh.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.eventControler.EventControler;
import com.jh.search.adapter.SearchSortFilterContentAdapter;
import com.jh.search.adapter.SearchSortFilterListAdapter;
import com.jh.search.adapter.SearchSortFilterListSecondAdapter;
import com.jh.search.config.dto.ChildItem;
import com.jh.search.config.dto.MainItem;
import com.jh.search.config.dto.MainPartItem;
import com.jh.search.config.dto.MainPartListItem;
import com.jh.search.config.dto.MainPartListSecondItem;
import com.jh.search.event.SearchFilterCancelEvent;
import com.jh.search.event.SearchFilterConfirmEvent;
import com.jh.search.interfaces.ISearchFilterCacheOperating;
import com.jh.search.task.callback.ISearchFilterCallBack;
import com.jh.search.utils.SearchHelper;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索排序过滤类
 * 
 */
public class SearchSortFilterView extends LinearLayout implements ISearchFilterCacheOperating {
	/** 根布局 */
	private View rootView;

	/** 取消按钮 */
	private TextView lbl_filter_cancel;

	/** 返回按钮 */
	private ImageView img_filter_back;

	/** 标题栏标题 */
	private TextView lbl_search_filter_title;

	/** 确认按钮 */
	private TextView lbl_filter_confim;

	/** 清除过滤条件按钮 */
	private TextView btn_clear_search_filter;

	/** 商城过滤菜单选项列表 */
	private HorizontalListView list_search_filter_content;

	/** 知識庫 过滤菜单选项列表 */
	private ListView list_search_filter_list;

	/** 知識庫 过滤菜单选项列表 第二级页面 */
	private ListView list_search_filter_second_list;

	/** 商城过滤菜单Adapter */
	private SearchSortFilterContentAdapter mSSFCAdapter;

	/** 知識庫 过滤菜单Adapter */
	private SearchSortFilterListAdapter mSSFLAdapter;

	/** 商城过滤菜单选中数据 */
	private List<MainPartItem> mSelectedFilterContent;

	/** 知識庫 过滤菜单选中数据 */
	private List<MainPartListItem> mSelectedFilterListContent;

	/** 第二层界面层级标记 */
	private int mCacheLayer = 0;

	/** 知識庫 过滤菜单操作Path */
	private Map<String, Map<Integer, MainPartListSecondItem>> mOperatingPath;

	/** 知識庫 过滤菜单设置Path */
	private Map<String, Map<Integer, SearchSortFilterListSecondAdapter>> mOperatingAdapterPath;

	/** 当前所选择父节点 */
	private MainPartListItem mCurrentPartListItem;

	/** 选择任何CLICK回传接口 */
	private ISearchFilterCallBack mCallBack;
	/** 子项标题 */
	private ChildItem mChildItem;

	/** 事件标识 */
	private String Tag;

	/**
	 * Every constructor calls init, so the collections, child views and listeners exist before
	 * setData is called.
	 */
	public SearchSortFilterView(Context context) {
		super(context);
		init();
	}

	public SearchSortFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SearchSortFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	// 设置数据
	public void setData(String Tag, MainItem dto, ChildItem childItem, ISearchFilterCallBack callBack) {
		// setData must run before clearCache, back or confirm, because those read mChildItem for
		// the title.
		this.Tag = Tag;
		this.mChildItem = childItem;
		this.mCallBack = callBack;

		lbl_search_filter_title.setText(mChildItem.getName());

		// 设置商城过滤菜单数据
		if (dto.getPartitems() != null && dto.getPartitems().size() > 0) {
			// An adapter is only created for a non-empty list, so a call with an empty list keeps
			// whatever adapter that list already had.
			mSSFCAdapter = new SearchSortFilterContentAdapter(getContext(), dto.getPartitems());
			list_search_filter_content.setAdapter(mSSFCAdapter);
		}

		// 设置知識庫 过滤菜单数据
		if (dto.getPartlistitems() != null && dto.getPartlistitems().size() > 0) {
			mSSFLAdapter = new SearchSortFilterListAdapter(getContext(), dto.getPartlistitems());
			list_search_filter_list.setAdapter(mSSFLAdapter);
		}

	}

	/**
	 * 清除缓存
	 */
	public void clearCache() {
		// Drops all recorded selections and per-item paths, goes back to layer 0, then redraws both
		// lists.
		mCurrentPartListItem = null;
		mCacheLayer = 0;
		lbl_search_filter_title.setText(mChildItem.getName());
		lbl_filter_cancel.setVisibility(View.VISIBLE);
		img_filter_back.setVisibility(View.GONE);
		list_search_filter_second_list.setVisibility(View.GONE);
		// Fresh maps and lists replace the old ones, so buildFiltType afterwards returns an empty
		// string until new picks are made.
		mOperatingPath = new HashMap<String, Map<Integer, MainPartListSecondItem>>();
		mOperatingAdapterPath = new HashMap<String, Map<Integer, SearchSortFilterListSecondAdapter>>();
		mSelectedFilterContent = new ArrayList<MainPartItem>();
		mSelectedFilterListContent = new ArrayList<MainPartListItem>();
		if (mSSFCAdapter != null) {
			mSSFCAdapter.notifyDataSetChanged();
		}
		if (mSSFLAdapter != null) {
			mSSFLAdapter.notifyDataSetChanged();
			// Off screen the list does not hear the adapter, so it is laid out anew when shown again.
			list_search_filter_list.requestLayout();
		}
	}

	private void init() {
		// Collections are created before the listeners are attached, so the click handlers never
		// see null lists.
		mSelectedFilterContent = new ArrayList<MainPartItem>();
		mSelectedFilterListContent = new ArrayList<MainPartListItem>();
		mOperatingPath = new HashMap<String, Map<Integer, MainPartListSecondItem>>();
		mOperatingAdapterPath = new HashMap<String, Map<Integer, SearchSortFilterListSecondAdapter>>();

		initView();
		initListener();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// With attachToRoot true, inflate returns this view itself, so the layout params below set
		// this view's own weight of 1.
		rootView = inflater.inflate(R.layout.search_sort_filter_view, this,
				true);
		rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1));

		lbl_filter_cancel = (TextView) rootView.findViewById(R.id.lbl_filter_cancel);
		img_filter_back = (ImageView) rootView.findViewById(R.id.img_filter_back);
		lbl_search_filter_title = (TextView) rootView.findViewById(R.id.lbl_search_filter_title);
		lbl_filter_confim = (TextView) rootView.findViewById(R.id.lbl_filter_confim);
		list_search_filter_content = (HorizontalListView) rootView
				.findViewById(R.id.list_search_filter_content);
		list_search_filter_list = (ListView) rootView.findViewById(R.id.list_search_filter_list);
		list_search_filter_second_list = (ListView) rootView
				.findViewById(R.id.list_search_filter_second_list);
		btn_clear_search_filter = (TextView) rootView.findViewById(R.id.btn_clear_search_filter);
	}

	private void initListener() {
		lbl_filter_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				filterCancel();
			}
		});

		img_filter_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				filterGoBack();
			}
		});

		lbl_filter_confim.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				filterConfirm();
			}
		});

		list_search_filter_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, final View view, int position, long id) {

				SearchSortFilterContentAdapter mAdapter = (SearchSortFilterContentAdapter) adapter
						.getAdapter();
				MainPartItem dto = mAdapter.getItem(position);
				// Each tap toggles the flag and the list together. The list keeps tap order, which
				// is the order these items appear in filt_type.
				if (dto.isSelected()) {
					dto.setSelected(false);
					mSelectedFilterContent.remove(dto);
				} else {
					dto.setSelected(true);
					mSelectedFilterContent.add(dto);
				}
				mAdapter.notifyDataSetChanged();
			}
		});

		list_search_filter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, final int position, long id) {
				SearchSortFilterListAdapter mAdapter = (SearchSortFilterListAdapter) adapter
						.getAdapter();
				MainPartListItem dto = mAdapter.getItem(position);

				// Any tap on a part list opens its second level; nothing is selected at this level
				// itself.
				showSecondFilterList(dto);
			}
		});

		list_search_filter_second_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, final int position, long id) {
				SearchSortFilterListSecondAdapter mAdapter = (SearchSortFilterListSecondAdapter) adapter
						.getAdapter();
				MainPartListSecondItem dto = mAdapter.getItem(position);

				// The tap is recorded for the current layer before any move deeper, so the pick
				// belongs to the layer it was made on.
				mAdapter.changeSelected(position);
				cacheOperating(dto, mAdapter);

				// Type "1" entries hold typed values and never open a further layer, even when
				// they report a next level.
				if (!dto.getSecondItemType().equals("1") && dto.isSecondHaveNext()) {
					showNextLayerFilter(dto, mAdapter);
				}
			}
		});

		btn_clear_search_filter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				filterClear();
			}
		});
	}

	/**
	 * 显示知識庫 二级过滤
	 * 
	 * @param dto
	 */
	private void showSecondFilterList(MainPartListItem dto) {
		// From the top view this moves layer 0 to 1.
		mCacheLayer++;
		mCurrentPartListItem = dto;

		MainPartListSecondItem selectedSecondItem = mCurrentPartListItem.getSelectedSecondItem();
		// 设置二级选项选中状态
		if (selectedSecondItem != null) {
			// Matching uses equals against the confirmed choice, and every other entry is cleared,
			// so only the last confirmed pick shows as selected.
			for (MainPartListSecondItem sd : dto.getPartListSecondItems()) {
				if (sd.equals(selectedSecondItem)) {
					sd.setSelected(true);
				} else {
					sd.setSelected(false);
				}
			}
		} else {
			for (MainPartListSecondItem sd : dto.getPartListSecondItems()) {
				sd.setSelected(false);
			}
		}

		// A new adapter is built on each opening and given this view as its third argument.
		SearchSortFilterListSecondAdapter mAdapter = new SearchSortFilterListSecondAdapter(
				getContext(), dto.getPartListSecondItems(), this);
		list_search_filter_second_list.setAdapter(mAdapter);

		lbl_search_filter_title.setText(mCurrentPartListItem.getPartListName());

		lbl_filter_cancel.setVisibility(View.GONE);
		img_filter_back.setVisibility(View.VISIBLE);
		list_search_filter_second_list.setVisibility(View.VISIBLE);

		// Per-item maps are created here so cacheOperating can put into them. An item opened again
		// keeps its deeper layer records; this layer's record starts at the confirmed choice.
		if (mOperatingPath.get(mCurrentPartListItem.getPartListId()) == null) {
			mOperatingPath.put(mCurrentPartListItem.getPartListId(),
					new HashMap<Integer, MainPartListSecondItem>());
		}
		mOperatingPath.get(mCurrentPartListItem.getPartListId()).put(mCacheLayer, selectedSecondItem);
		if (mOperatingAdapterPath.get(mCurrentPartListItem.getPartListId()) == null) {
			mOperatingAdapterPath.put(mCurrentPartListItem.getPartListId(),
					new HashMap<Integer, SearchSortFilterListSecondAdapter>());
		}
	}

	@Override
	public void cacheOperating(MainPartListSecondItem dto,
			SearchSortFilterListSecondAdapter mAdapter) {
		// The maps for the current id exist only after showSecondFilterList has run for it. Each
		// call overwrites that layer's entry, so the last tap wins.
		mOperatingPath.get(mCurrentPartListItem.getPartListId()).put(mCacheLayer, dto);
		mOperatingAdapterPath.get(mCurrentPartListItem.getPartListId()).put(mCacheLayer, mAdapter);
	}

	/**
	 * 显示知識庫 过滤的下一层
	 * 
	 * @param dto
	 * @param mAdapter
	 */
	private void showNextLayerFilter(MainPartListSecondItem dto,
			SearchSortFilterListSecondAdapter mAdapter) {
		// Only the layer count and title change; the second list keeps its current adapter.
		mCacheLayer++;

		lbl_search_filter_title.setText(dto.getSecondItemName());

	}

	/**
	 * 清除过滤条件
	 */
	private void filterClear() {
		// Clearing is left to the callback; this view's own selections and layer stay as they are.
		if (mCallBack != null) {

			mCallBack.filterClear();
		}
	}

	/**
	 * 取消操作
	 */
	private void filterCancel() {
		hideKeyboard();
		if (mCallBack != null) {

			// Cancel notifies the callback, then posts an event carrying the Tag from setData. The
			// layer and the selections are left unchanged.
			mCallBack.filterCancel();
		}

		// 回调事件
		SearchFilterCancelEvent event = new SearchFilterCancelEvent(Tag);
		EventControler.getDefault().post(event);

	}

	/**
	 * 返回操作
	 */
	private void filterGoBack() {

		hideKeyboard();

		// Leaving layer 1 returns to the top view. Deeper layers restore the adapter that
		// cacheOperating recorded for that layer, titled by the part list at layer 1, else by the
		// item picked on the layer above.
		mCacheLayer--;
		// Example: at layer 2, back gives layer 1, titled by the part list name. At layer 3, back
		// gives layer 2, titled by the item recorded at layer 1.
		if (mCacheLayer == 0) {

			lbl_search_filter_title.setText(mChildItem.getName());

			lbl_filter_cancel.setVisibility(View.VISIBLE);
			img_filter_back.setVisibility(View.GONE);

			list_search_filter_second_list.setVisibility(View.GONE);

		} else {
			lbl_search_filter_title.setText(mCacheLayer == 1 ? mCurrentPartListItem.getPartListName()
					: mOperatingPath.get(mCurrentPartListItem.getPartListId())
							.get(mCacheLayer - 1).getSecondItemName());

			list_search_filter_second_list.setAdapter(mOperatingAdapterPath.get(
					mCurrentPartListItem.getPartListId()).get(mCacheLayer));
		}
	}

	/**
	 * 确认操作
	 */
	private void filterConfirm() {
		hideKeyboard();

		// Only the top view emits a result; deeper layers just commit a pick to their part list.
		if (mCacheLayer == 0) {
			String filt_type = buildFiltType();
			if (mCallBack != null) {
				mCallBack.filterComfirm(filt_type);
			}

			// 回调事件
			SearchFilterConfirmEvent event = new SearchFilterConfirmEvent(Tag);
			event.setFilt_type(filt_type);
			EventControler.getDefault().post(event);
		} else {
			// showSecondFilterList seeds this entry with the earlier confirmed choice, so
			// confirming again without a tap keeps that choice.
			MainPartListSecondItem dto = mOperatingPath.get(mCurrentPartListItem.getPartListId())
					.get(mCacheLayer);
			if (dto == null) {
				BaseToastV.getInstance(getContext()).showToastShort(
						getResources().getString(R.string.toast_select_search_filter));
			} else {
				// For a typed entry the value must be non-empty and is parsed into m and l. When
				// both are present, l must exceed m: l 10 with m 5 passes, while l 5 with m 5 is
				// rejected and the layer stays open.
				if (dto.getSecondItemType().equals("1")) {
					if (TextUtils.isEmpty(dto.getSecondItemValue())) {
						BaseToastV.getInstance(getContext()).showToastShort(
								getResources().getString(R.string.toast_input_search_filter));
						return;
					} else {
						Map<String, String> mValueMap = SearchHelper.ParseFiltValue(dto
								.getSecondItemValue());
						String m = mValueMap.get("m");
						String l = mValueMap.get("l");

						if (!TextUtils.isEmpty(m) && !TextUtils.isEmpty(l)) {
							if (Integer.parseInt(l) <= Integer.parseInt(m)) {
								BaseToastV.getInstance(getContext()).showToastShort(
										getResources().getString(
												R.string.toast_input_search_filter_value_error));
								return;
							}
						}
					}
				}

				// Any depth returns straight to the top view on a valid confirm.
				mCacheLayer = 0;

				lbl_search_filter_title.setText(mChildItem.getName());

				lbl_filter_cancel.setVisibility(View.VISIBLE);
				img_filter_back.setVisibility(View.GONE);

				list_search_filter_second_list.setVisibility(View.GONE);

				// The choice is kept on the parent item, where buildFiltType reads the value and
				// the next opening restores the selection.
				mCurrentPartListItem.setSelectedValueName(dto.getSecondItemName());
				mCurrentPartListItem.setSelectedValue(dto.getSecondItemValue());
				mCurrentPartListItem.setSelectedSecondItem(dto);

				// 同一父节点只记录一次，选中值已更新在节点上
				if (!mSelectedFilterListContent.contains(mCurrentPartListItem)) {
					mSelectedFilterListContent.add(mCurrentPartListItem);
				}
				mSSFLAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * 构建 筛选条件 filt_type
	 * 
	 * @return filt_type
	 */
	private String buildFiltType() {
		// An empty string is returned when nothing is selected.
		String filt_type = "";
		if (mSelectedFilterContent.size() == 0 && mSelectedFilterListContent.size() == 0) {

		} else {
			StringBuilder sb = new StringBuilder();
			if (mSelectedFilterContent.size() > 0) {
				for (MainPartItem dto : mSelectedFilterContent) {
					// Toggle items always come before part lists, whatever the tap order.
					sb.append(dto.getParttype()).append(";");
				}
			}

			if (mSelectedFilterListContent.size() > 0) {
				for (MainPartListItem dto : mSelectedFilterListContent) {
					sb.append(dto.getPartListType()).append(",");
					sb.append(dto.getSelectedValue()).append(";");
				}
			}

			// Drops the trailing semicolon. Example: toggles a and b plus part list p with value v
			// give a;b;p,v.
			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1);
			}

			filt_type = sb.toString();
		}
		return filt_type;
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Uses this view's window token, so the keyboard hides for the window that holds the
		// panel.
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}

}
