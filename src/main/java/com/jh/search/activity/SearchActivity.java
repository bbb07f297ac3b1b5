/*
 * Wires a SearchController and a SearchViewController to this screen and receives their results as
 * EventControler events; each handler drops events whose tag is not this instance's tag. The
 * main-config event builds, in the same order, a fragment, a tab button and a sort bar for each
 * type, so map entry i, tab button i and sort bar i always belong together. Choosing a tab resets
 * sorting and then either searches the current key or shows hot keys and history.
 */
package com.jh.search.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.search.activity.fragment.BaseSearchResultFragment;
import com.jh.search.activity.fragment.JHMallSearchFragment;
import com.jh.search.activity.fragment.JHRepositorySearchFragment;
import com.jh.search.adapter.SearchSortDropDownAdapter;
import com.jh.search.config.dto.ChildItem;
import com.jh.search.config.dto.MainItem;
import com.jh.search.controller.SearchController;
import com.jh.search.controller.SearchViewController;
import com.jh.search.dto.HistorySearchKeyDTO;
import com.jh.search.dto.HotKeyWordDTO;
import com.jh.search.dto.SearchHintDTO;
import com.jh.search.event.HotKeyEvent;
import com.jh.search.event.SearchFilterCancelEvent;
import com.jh.search.event.SearchFilterConfirmEvent;
import com.jh.search.event.SearchFilterShowEvent;
import com.jh.search.event.SearchHintEvent;
import com.jh.search.event.SearchHistoryEvent;
import com.jh.search.event.SearchMainTypeEvent;
import com.jh.search.event.SearchSortDropDownEvent;
import com.jh.search.model.SearchModel;
import com.jh.search.model.SearchViewModel;
import com.jh.search.utils.HttpUtils;
import com.jh.search.view.SearchSortView;
import com.jh.searchinterface.contants.SearchEnum.SearchType;
import com.jh.searchinterface.event.SearchEvent;
import com.jh.searchinterface.interfaces.ISearchView;
import com.jinher.commonlib.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The search screen: a search box (hot keys and history before typing, hints while typing), a tab
 * per search type of mainSearchConfig.xml with its sort bar from childSearchConfig.xml, and the
 * result fragments. Everything it starts comes back as events under its tag.
 */
public class SearchActivity extends FragmentActivity implements ISearchView {
	/**
	 * Unique per instance, so two open search screens ignore each other's events.
	 */
	private final String mTag = "SearchActivity@" + System.identityHashCode(this);
	private SearchController mController;
	private SearchViewModel mViewModel;
	private SearchViewController mViewController;
	/**
	 * Insertion order pairs each entry with the sort bar and tab button at the same index, and
	 * makes the first configured type the opening tab.
	 */
	private final Map<SearchType, BaseSearchResultFragment> mTabs = new LinkedHashMap<SearchType, BaseSearchResultFragment>();
	private SearchType mType;
	/**
	 * The page size from the current type's first child config entry, refreshed on every tab
	 * change.
	 */
	private int mPageSize;
	/**
	 * True while the code itself sets the box text, so the watcher does not treat that change as
	 * typing and start a hint request.
	 */
	private boolean mSettingKey;
	/**
	 * True only while typed text is waiting for hints; hint events that arrive at any other time
	 * are dropped.
	 */
	private boolean mHinting;
	/**
	 * The sort tab whose drop-down list is open; null when no list is open.
	 */
	private SearchSortView mDropDownView;

	private EditText txt_search_key;
	private LinearLayout linear_search_tabs;
	private LinearLayout linear_search_sort;
	private LinearLayout linear_search_keys;
	private LinearLayout linear_search_filter;
	private ListView list_search_drop_down;
	private ListView list_search_hint;
	private TextView btn_clear_history;
	private ArrayAdapter<String> mHotAdapter;
	private ArrayAdapter<String> mHistoryAdapter;
	private ArrayAdapter<String> mHintAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		txt_search_key = (EditText) findViewById(R.id.txt_search_key);
		linear_search_tabs = (LinearLayout) findViewById(R.id.linear_search_tabs);
		linear_search_sort = (LinearLayout) findViewById(R.id.linear_search_sort);
		linear_search_keys = (LinearLayout) findViewById(R.id.linear_search_keys);
		linear_search_filter = (LinearLayout) findViewById(R.id.linear_search_filter);
		list_search_drop_down = (ListView) findViewById(R.id.list_search_drop_down);
		list_search_hint = (ListView) findViewById(R.id.list_search_hint);
		btn_clear_history = (TextView) findViewById(R.id.btn_clear_history);
		mHotAdapter = keyList(R.id.list_search_hot);
		mHistoryAdapter = keyList(R.id.list_search_history);
		mHintAdapter = keyList(R.id.list_search_hint);

		mController = new SearchController(this);
		mController.setmIBaseModel(new SearchModel());
		mViewModel = new SearchViewModel(mTag);
		mViewController = new SearchViewController(this, mTag);
		mViewController.setmIBaseModel(mViewModel);
		mViewController.setEventHandler(EventControler.getDefault());
		// Registered before any config is parsed, so the events that parsing leads to can reach
		// this screen.
		EventControler.getDefault().register(this);

		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(txt_search_key.getText().toString().trim());
			}
		});
		btn_clear_history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewController.clearSearchHistory(ContextDTO.getUserId(), mType);
				// Reloads the history after clearing, so the list and the clear button reflect the
				// result.
				mViewController.requestSearchHistory(mType);
			}
		});
		txt_search_key.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!mSettingKey) {
					keyTyped(s.toString().trim());
				}
			}
		});
		// The main-config handler reads each type's child config, so the child config is parsed
		// first.
		mViewController.parseSearchChildConfig();
		mViewController.parseSearchMainConfig();
	}

	@Override
	protected void onDestroy() {
		EventControler.getDefault().unregister(this);
		// Unregisters every sort view of every bar, together with the screen itself.
		for (int i = 0; i < linear_search_sort.getChildCount(); i++) {
			ViewGroup bar = (ViewGroup) linear_search_sort.getChildAt(i);
			for (int j = 0; j < bar.getChildCount(); j++) {
				EventControler.getDefault().unregister(bar.getChildAt(j));
			}
		}
		mViewController.hideProgress();
		super.onDestroy();
	}

	/** A list of keys; a tap searches the key. */
	private ArrayAdapter<String> keyList(int id) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(id);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String key = (String) parent.getItemAtPosition(position);
				// The flag brackets setText so the resulting text change starts no hint request;
				// the search follows directly.
				mSettingKey = true;
				txt_search_key.setText(key);
				mSettingKey = false;
				search(key);
			}
		});
		return adapter;
	}

	/** Builds a result tab, a tab button and a sort bar for each search type of the main config. */
	public void onEventMainThread(SearchMainTypeEvent event) {
		if (!mTag.equals(event.getTag())) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (final MainItem item : mViewModel.getMainConfig()) {
			// Any type value other than Mall's maps to Library.
			final SearchType type = item.getType() == SearchType.Mall.getValue() ? SearchType.Mall : SearchType.Library;
			// A recreated screen gets its tabs back from the fragment manager, under the type's name.
			BaseSearchResultFragment tab = (BaseSearchResultFragment) getSupportFragmentManager()
					.findFragmentByTag(type.name());
			// A new fragment is added only when none exists under the type's name, so recreation
			// never duplicates tabs.
			if (tab == null) {
				tab = type == SearchType.Mall ? new JHMallSearchFragment() : new JHRepositorySearchFragment();
				ft.add(R.id.frame_search_result, tab, type.name());
			}
			tab.initSearchView(this);
			mTabs.put(type, tab);

			TextView button = new TextView(this);
			button.setText(item.getName());
			// Padding is given in raw pixels, not dp.
			button.setPadding(24, 16, 24, 16);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(type);
				}
			});
			linear_search_tabs.addView(button);

			LinearLayout bar = new LinearLayout(this);
			// Child config is keyed by the type value written as a string.
			for (ChildItem child : mViewModel.getChildConfig(String.valueOf(item.getType()))) {
				SearchSortView sortView = new SearchSortView(this);
				sortView.setData(mTag, item, child, mViewController);
				bar.addView(sortView);
			}
			linear_search_sort.addView(bar);
		}
		ft.commit();
		// Runs the add at once, so the fragments exist when selectTab shows and hides them.
		getSupportFragmentManager().executePendingTransactions();
		selectTab(mTabs.keySet().iterator().next());
	}

	/**
	 * Shows the type's tab and sort bar, its sorts and filters cleared like the search's, with a
	 * new search of the key when there is one.
	 */
	private void selectTab(SearchType type) {
		mType = type;
		// Closes any open drop-down, turning its arrow back, and removes any filter view before
		// switching.
		hideDropDown(true);
		hideFilter();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Walks the sort bars and tab buttons in step with the map entries.
		int i = 0;
		for (Map.Entry<SearchType, BaseSearchResultFragment> tab : mTabs.entrySet()) {
			boolean current = tab.getKey() == type;
			if (current) {
				ft.show(tab.getValue());
			} else {
				ft.hide(tab.getValue());
			}
			ViewGroup bar = (ViewGroup) linear_search_sort.getChildAt(i);
			bar.setVisibility(current ? View.VISIBLE : View.GONE);
			// Only the shown bar's sort views clear their cached choice.
			for (int j = 0; current && j < bar.getChildCount(); j++) {
				((SearchSortView) bar.getChildAt(j)).clearCache();
			}
			((TextView) linear_search_tabs.getChildAt(i++)).setTextColor(getResources().getColor(
					current ? R.color.search_sort_selected_font_color : R.color.search_sort_font_color));
		}
		ft.commit();
		// The type's first child config entry supplies the page size for every later search in
		// this tab.
		mPageSize = mViewModel.getChildConfig(String.valueOf(type.getValue())).get(0).getPageSize();
		// Drops the previous tab's search parameters before searching or showing keys.
		mViewController.clearSearchDto();
		String key = txt_search_key.getText().toString().trim();
		// An empty box shows hot keys and history for the new type; otherwise the same key is
		// searched again in it.
		if (key.length() == 0) {
			keyTyped(key);
		} else {
			search(key);
		}
	}

	/** Before typing the hot keys and the history show, while typing the hints. */
	private void keyTyped(String key) {
		// For example, typing "ab" hides the key lists and requests hints for "ab", while clearing
		// the box shows the lists again and reloads hot keys and history for the current type.
		mHinting = key.length() > 0;
		// The hint list stays hidden until a matching hint event arrives.
		list_search_hint.setVisibility(View.GONE);
		linear_search_keys.setVisibility(mHinting ? View.GONE : View.VISIBLE);
		if (mHinting) {
			mViewController.pushSearchHintTask(mType, key, 10, false);
		} else {
			mViewController.requestHotKey(mType);
			mViewController.requestSearchHistory(mType);
		}
	}

	/** A new search of the key in the current tab. */
	private void search(String key) {
		// Ending hinting makes late hint events be ignored.
		mHinting = false;
		linear_search_keys.setVisibility(View.GONE);
		list_search_hint.setVisibility(View.GONE);
		hideDropDown(true);
		hideFilter();
		// Empties the tab's old rows before page 1 is requested.
		mTabs.get(mType).clearData();
		// The address follows the tab's type, and paging restarts at 1 with the type's page size.
		mViewController.setSearchParams(mType, mType == SearchType.Mall ? HttpUtils.SEARCH_MALL_ADDRESS
				: HttpUtils.SEARCH_REPOSITORY_ADDRESS, key, 1, mPageSize);
		mViewController.search();
	}

	@Override
	public void searchPage(int page) {
		// Only the paging changes; the key, type and sort set earlier stay, and whether this is
		// page 1 is passed on to the search.
		mViewController.setSearchParams(page, mPageSize);
		mViewController.search(page == 1, false);
	}

	public void onEventMainThread(SearchEvent event) {
		if (!mTag.equals(event.getTag())) {
			return;
		}
		// Progress is hidden for failures too, and a failed event still reaches its tab.
		mViewController.hideProgress();
		if (!event.isSuccess()) {
			BaseToastV.getInstance(this).showToastShort(event.getErrorMsg());
		}
		// The tab is chosen by the event's type, not by the tab currently shown.
		BaseSearchResultFragment tab = mTabs.get(event.getType());
		if (tab != null) {
			tab.setData(event);
		}
	}

	public void onEventMainThread(HotKeyEvent event) {
		// Hot keys for another type, or a failed load, leave the list unchanged; a successful load
		// with a null list empties it.
		if (mTag.equals(event.getTag()) && event.getType() == mType && event.isSuccess()) {
			mHotAdapter.clear();
			if (event.getDtos() != null) {
				for (HotKeyWordDTO dto : event.getDtos()) {
					mHotAdapter.add(dto.getKey());
				}
			}
		}
	}

	public void onEventMainThread(SearchHistoryEvent event) {
		if (mTag.equals(event.getTag()) && event.getType() == mType) {
			mHistoryAdapter.clear();
			for (HistorySearchKeyDTO dto : event.getDtos()) {
				mHistoryAdapter.add(dto.getKey());
			}
			// The clear button shows only when there is history to clear.
			btn_clear_history.setVisibility(mHistoryAdapter.isEmpty() ? View.GONE : View.VISIBLE);
		}
	}

	/** Shows the hints only while the key they are for is still being typed. */
	public void onEventMainThread(SearchHintEvent event) {
		// For example, hints for "ab" that arrive after the box reads "abc" are dropped.
		if (mTag.equals(event.getTag()) && mHinting
				&& event.getKey().equals(txt_search_key.getText().toString().trim())) {
			mHintAdapter.clear();
			for (SearchHintDTO dto : event.getDtos()) {
				mHintAdapter.add(dto.getKey());
			}
			list_search_hint.setVisibility(View.VISIBLE);
		}
	}

	/** open false: the tab's arrow turned to the open list, so the list shows; true: it closes. */
	public void onEventMainThread(SearchSortDropDownEvent event) {
		if (!mTag.equals(event.getTag())) {
			return;
		}
		// The previous tab's arrow is turned back only when a different tab sent this event,
		// because the sender has already turned its own.
		hideDropDown(mDropDownView != event.getView());
		// A closing event stops here, leaving the list hidden.
		if (event.isOpen()) {
			return;
		}
		// The drop-down and the filter panel never show together.
		hideFilter();
		final ChildItem item = event.getItem();
		final SearchSortDropDownAdapter adapter = new SearchSortDropDownAdapter(this, item.getPartItems());
		mDropDownView = event.getView();
		list_search_drop_down.setAdapter(adapter);
		list_search_drop_down.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.changeSelected(position);
				// Marks this sort tab as chosen, then closes the list and turns its arrow back.
				mDropDownView.setThisSelected();
				hideDropDown(true);
				// Sets the sort type and page 1 with this sort item's page size, then searches
				// again with the same key.
				mViewController.setSearchParams(adapter.getItem(position).getSortType());
				mViewController.setSearchParams(1, item.getPageSize());
				mViewController.search();
			}
		});
		list_search_drop_down.setVisibility(View.VISIBLE);
	}

	/** Hides the drop-down list; turns its tab's arrow back when the tab did not do so itself. */
	private void hideDropDown(boolean turnArrow) {
		if (mDropDownView != null && turnArrow) {
			mDropDownView.changeSortListIcon();
		}
		mDropDownView = null;
		list_search_drop_down.setVisibility(View.GONE);
	}

	public void onEventMainThread(SearchFilterShowEvent event) {
		if (mTag.equals(event.getTag())) {
			// Hides the drop-down without turning its arrow back, then replaces any filter view
			// with the event's view.
			hideDropDown(false);
			hideFilter();
			linear_search_filter.addView(event.getView());
			linear_search_filter.setVisibility(View.VISIBLE);
		}
	}

	public void onEventMainThread(SearchFilterConfirmEvent event) {
		if (mTag.equals(event.getTag())) {
			hideFilter();
			// The filter choice restarts the search at page 1 with the tab's page size.
			mViewController.setSearchParams(event.getFilt_type(), 1, mPageSize);
			mViewController.search();
		}
	}

	public void onEventMainThread(SearchFilterCancelEvent event) {
		if (mTag.equals(event.getTag())) {
			hideFilter();
		}
	}

	private void hideFilter() {
		// The views are removed, so the next show event must supply its view again.
		linear_search_filter.removeAllViews();
		linear_search_filter.setVisibility(View.GONE);
	}
}
