/*
 * Drives the search component end to end. open asks ImplerControl for the search interface, builds
 * the activity that it launched and waits for the first tasks. The helpers type a key, press
 * search, click views or list items and then wait; they also read the adapters of whichever result
 * tab is shown. The tests cover the mall and knowledge-base tabs, paging by pull gestures, hot
 * keys, history and hints, the sort and filter panels, URL building in HttpUtils, and adapter edge
 * cases. The h1000dp qualifier gives a tall screen for the list layouts.
 */
package com.jh.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.component.getImpl.ImplerControl;
import com.jh.news.NewsDetailActivity;
import com.jh.search.activity.SearchActivity;
import com.jh.search.activity.fragment.BaseSearchResultFragment;
import com.jh.search.adapter.SearchResultForRepositoryAdapter;
import com.jh.search.adapter.SearchSortFilterListSecondAdapter;
import com.jh.search.config.dto.MainPartListSecondItem;
import com.jh.search.db.SearchDBHelper;
import com.jh.search.dto.HotKeyWordDTO;
import com.jh.search.utils.HttpUtils;
import com.jh.searchinterface.contants.SearchEnum.SearchType;
import com.jh.searchinterface.dto.SearchDto;
import com.jh.searchinterface.dto.SearchResultMallDTO;
import com.jh.searchinterface.dto.SearchResultRepositoryDTO;
import com.jh.searchinterface.event.SearchEvent;
import com.jh.searchinterface.interfaces.ISearchInterface;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.jinher.commonlib.R;
import com.jinher.commonlib.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SearchTest {

	private SearchActivity open() {
		TestSupport.startBackend();
		((ISearchInterface) ImplerControl.getInstance().getImpl("SearchComponent", "ISearchInterface", null))
				.StartSearchActivity();
		// StartSearchActivity only asks the application to start the activity, so the intent is
		// taken from the shadow and the activity is built by hand.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		TestSupport.waitForTasks();
		return a;
	}

	private static void type(SearchActivity a, String key) {
		((EditText) a.findViewById(R.id.txt_search_key)).setText(key);
		TestSupport.waitForTasks();
	}

	private static void search(SearchActivity a, String key) {
		type(a, key);
		click(a.findViewById(R.id.btn_search));
	}

	private static void click(View v) {
		v.performClick();
		TestSupport.waitForTasks();
	}

	private static void itemClick(View list, int position) {
		((AdapterView<?>) list).performItemClick(null, position, position);
		TestSupport.waitForTasks();
	}

	private static List<String> items(SearchActivity a, int listId) {
		Adapter adapter = ((AdapterView<?>) a.findViewById(listId)).getAdapter();
		List<String> items = new ArrayList<String>();
		// Returns the string form of each adapter item, or an empty list if the view has no
		// adapter yet.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			items.add(String.valueOf(adapter.getItem(i)));
		}
		return items;
	}

	/** The list of the result tab shown. */
	private static AdapterView<?> grid(SearchActivity a, int id) {
		// The frame holds one child per result tab, and only the tab shown is visible; the first
		// visible child is searched for the id.
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.frame_search_result);
		for (int i = 0;; i++) {
			if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
				return (AdapterView<?>) tabs.getChildAt(i).findViewById(id);
			}
		}
	}

	private static List<String> goods(SearchActivity a) {
		Adapter adapter = grid(a, R.id.gridview_mall).getAdapter();
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			ids.add(((SearchResultMallDTO) adapter.getItem(i)).getContent().getId());
		}
		return ids;
	}

	/** Drags a finger over the result list's pull-to-refresh view, by dy pixels. */
	private static void pull(SearchActivity a, int listId, float dy) {
		// Idling 100 ms first lets earlier delayed posts run. Then down, move by dy and up are
		// sent to the list's parent, starting from its vertical middle. In the tests a negative dy
		// pulls up for the next page and a positive one pulls down to refresh.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The result list's parent is the pull-to-refresh view, so that is where the gesture goes.
		View pull = (View) grid(a, listId).getParent();
		long t = SystemClock.uptimeMillis();
		float y = pull.getHeight() / 2f;
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + dy, 0));
		TestSupport.waitForTasks();
	}

	private static View tab(SearchActivity a, int index) {
		return ((ViewGroup) a.findViewById(R.id.linear_search_tabs)).getChildAt(index);
	}

	@Test
	public void goodsSearchListsTheMallTabAndAnEmptyKeyFails() {
		SearchActivity a = open();
		search(a, "手机");
		// A mall search for 手机 lists four goods. The first item carries its modified time and its
		// real price as strings.
		assertEquals(Arrays.asList("g01", "g02", "g03", "g04"), goods(a));
		SearchResultMallDTO first = (SearchResultMallDTO) grid(a, R.id.gridview_mall)
				.getAdapter().getItem(0);
		assertEquals("2024-01-05 10:00:00", first.getModifiedon());
		assertEquals("3699.00", first.getRealPrice());
		itemClick(grid(a, R.id.gridview_mall), 0);
		JHWebViewData detail = (JHWebViewData) shadowOf(a).getNextStartedActivity()
				.getSerializableExtra(JHWebviewConstants.PASSDATA);
		assertTrue(detail.getUrl().contains("commodityId=g01"));

		// An empty key is refused with a toast instead of a request.
		search(a, "");
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void knowledgeBaseSearchThenATapOpensTheNewsDetail() {
		SearchActivity a = open();
		// Tab 1 is the knowledge base. After the search its list has two news items, and a tap
		// opens NewsDetailActivity with the news id.
		click(tab(a, 1));
		search(a, "手机");
		assertEquals(2, grid(a, R.id.gridview_repository).getAdapter().getCount());

		itemClick(grid(a, R.id.gridview_repository), 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("n1", detail.getStringExtra("newsId"));
	}

	@Test
	public void pullUpPagesToTheLastPageAgainAfterAFailureAndPullDownRestarts() {
		SearchActivity a = open();
		click(tab(a, 1));
		search(a, "手机");
		AdapterView<?> grid = grid(a, R.id.gridview_repository);
		// With backend.down set, the first pull-up fails and the list keeps its 2 items. The next
		// pull-up retries the same page and gets 1 more, 3 in all, and a further pull adds none. A
		// pull down reloads the first page, which brings the list back to 2.
		System.setProperty("backend.down", "true");
		pull(a, R.id.gridview_repository, -200);
		System.clearProperty("backend.down");
		assertEquals(2, grid.getAdapter().getCount());
		pull(a, R.id.gridview_repository, -200);
		assertEquals(3, grid.getAdapter().getCount());
		pull(a, R.id.gridview_repository, -200);
		assertEquals(3, grid.getAdapter().getCount());
		pull(a, R.id.gridview_repository, 200);
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void hotKeysHistoryAndHints() {
		// A stale hot key is stored first. Opening the library tab shows it from the database at
		// once, then the server list replaces it and the table holds the two new keys.
		HotKeyWordDTO old = new HotKeyWordDTO();
		old.setKey("旧词");
		old.setTime(1000);
		SearchDBHelper.getInstance().insertHotKeyWord(SearchType.Library, Arrays.asList(old));
		SearchActivity a = open();
		tab(a, 1).performClick();
		assertEquals(Arrays.asList("旧词"), items(a, R.id.list_search_hot));
		TestSupport.waitForTasks();
		assertEquals(Arrays.asList("手机", "菜谱"), items(a, R.id.list_search_hot));
		assertEquals(2, SearchDBHelper.getInstance().selectHotKeyWord(SearchType.Library).size());

		// History lists the newest search first and shows when the key box is empty; the clear
		// button empties it.
		search(a, "菜谱");
		search(a, "手机");
		type(a, "");
		assertEquals(Arrays.asList("手机", "菜谱"), items(a, R.id.list_search_history));
		click(a.findViewById(R.id.btn_clear_history));
		assertEquals(0, items(a, R.id.list_search_history).size());

		// Typing 手 fetches hints and makes the hint list visible.
		type(a, "手");
		assertEquals(Arrays.asList("手机", "手机壳", "手机支架", "手表"), items(a, R.id.list_search_hint));
		assertEquals(View.VISIBLE, a.findViewById(R.id.list_search_hint).getVisibility());
	}

	@Test
	public void sortTabDropDownAndFilterWithARange() {
		SearchActivity a = open();
		search(a, "手机");
		// Child 0 of the sort bar belongs to the mall tab. Its item 2 changes the order on each
		// click (g01 first, then g03), item 0 opens a drop-down and item 3 opens the filter panel.
		ViewGroup bar = (ViewGroup) ((ViewGroup) a.findViewById(R.id.linear_search_sort)).getChildAt(0);
		click(bar.getChildAt(2).findViewById(R.id.linear_search_sort_parent));
		assertEquals("g01", goods(a).get(0));
		click(bar.getChildAt(2).findViewById(R.id.linear_search_sort_parent));
		assertEquals("g03", goods(a).get(0));

		click(bar.getChildAt(0).findViewById(R.id.linear_search_sort_parent));
		// Choosing drop-down entry 1 reorders the goods with g06 first and closes the drop-down.
		itemClick(a.findViewById(R.id.list_search_drop_down), 1);
		assertEquals("g06", goods(a).get(0));
		assertEquals(View.GONE, a.findViewById(R.id.list_search_drop_down).getVisibility());

		click(bar.getChildAt(3).findViewById(R.id.linear_search_sort_parent));
		View filter = ((ViewGroup) a.findViewById(R.id.linear_search_filter)).getChildAt(0);
		// Opens the first filter group and its first part. Idling the looper lets the second list
		// lay out, so row 1, the range row, can be read.
		click(((ViewGroup) filter.findViewById(R.id.list_search_filter_content)).getChildAt(0));
		itemClick(filter.findViewById(R.id.list_search_filter_list), 0);
		shadowOf(Looper.getMainLooper()).idle();
		View range = ((ListView) filter.findViewById(R.id.list_search_filter_second_list)).getChildAt(1);
		EditText start = (EditText) range.findViewById(R.id.txt_filter_input_start);
		EditText end = (EditText) range.findViewById(R.id.txt_filter_input_end);
		long t = SystemClock.uptimeMillis();
		start.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		start.setText("100");
		// An end lower than the start is refused with a toast, while 100 to 5000 is accepted.
		end.setText("50");
		click(filter.findViewById(R.id.lbl_filter_confim));
		assertEquals("结束值须大于开始值", ShadowToast.getTextOfLatestToast());
		end.setText("5000");
		click(filter.findViewById(R.id.lbl_filter_confim));
		// Two confirms are needed here before the filter applies. After them three goods remain
		// and the panel hides.
		click(filter.findViewById(R.id.lbl_filter_confim));
		assertEquals(Arrays.asList("g06", "g01", "g05"), goods(a));
		assertEquals(View.GONE, a.findViewById(R.id.linear_search_filter).getVisibility());

		// Switching to the other tab and back clears the chosen filter, so the first part's value
		// shows empty again.
		click(tab(a, 1));
		click(tab(a, 0));
		click(bar.getChildAt(3).findViewById(R.id.linear_search_sort_parent));
		shadowOf(Looper.getMainLooper()).idle();
		View part = ((ListView) filter.findViewById(R.id.list_search_filter_list)).getChildAt(0);
		assertEquals("", ((TextView) part.findViewById(R.id.lbl_filter_list_value)).getText().toString());
	}

	@Test
	public void aTabSwitchClearsTheSortShownAndSent() {
		SearchActivity a = open();
		click(tab(a, 1));
		search(a, "手机");
		TextView latest = (TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.linear_search_sort)).getChildAt(1))
				.getChildAt(1).findViewById(R.id.lbl_search_sort_name);
		// Choosing the latest sort puts n4 first. After a switch to the other tab and back, the
		// label returns to the plain sort colour and the default order returns, with n1 first.
		click((View) latest.getParent());
		assertEquals("n4", firstNews(a));
		click(tab(a, 0));
		click(tab(a, 1));
		assertEquals(a.getResources().getColor(R.color.search_sort_font_color), latest.getCurrentTextColor());
		assertEquals("n1", firstNews(a));
	}

	private static String firstNews(SearchActivity a) {
		return ((SearchResultRepositoryDTO) grid(a, R.id.gridview_repository).getAdapter().getItem(0)).getContent().getId();
	}

	@Test
	public void searchUrlForms() {
		String appId = "8b4b8d43-0000-4a3e-9d3a-5c1d7c0a1001";
		SearchDto dto = new SearchDto();
		dto.setSearchType(SearchType.Mall);
		dto.setSearchBaseUrl(HttpUtils.SEARCH_MALL_ADDRESS);
		dto.setKey("手机");
		// The key 手机 appears percent-encoded after the fixed doc_max_len and enc_url_gbk fields.
		String mall = "http://127.0.0.1:18631/search/mall/?doc_max_len=0&enc_url_gbk=1&key=%CA%D6%BB%FA";
		// In each mall case here the app filter is appended to filt_type, with any given filter
		// placed before it and joined by ';'. sort_type, pagesize and page appear only when they
		// are set.
		assertEquals(mall + "&filt_type=expand,iappid=ldemoappmdemoapp", HttpUtils.getSearchUrl(dto));
		dto.setSort_type("price_asc");
		dto.setFilt_type("expand,stock=m1");
		dto.setPage(2);
		dto.setPagesize(4);
		assertEquals(mall + "&sort_type=price_asc&filt_type=expand,stock=m1;expand,iappid=ldemoappmdemoapp"
				+ "&pagesize=4&page=2", HttpUtils.getSearchUrl(dto));

		dto.setSearchType(SearchType.Library);
		dto.setSearchBaseUrl(HttpUtils.SEARCH_REPOSITORY_ADDRESS);
		dto.setSort_type(null);
		// A page of -1 drops both page and pagesize. The library search appends a paperid filter
		// carrying the app id in place of the mall one, and an empty filter leaves only that
		// filter.
		dto.setPage(-1);
		String library = "http://127.0.0.1:18631/search/library/?doc_max_len=0&enc_url_gbk=1&key=%CA%D6%BB%FA";
		assertEquals(library + "&filt_type=expand,stock=m1;$string$,paperid=" + appId, HttpUtils.getSearchUrl(dto));
		dto.setFilt_type("");
		assertEquals(library + "&filt_type=$string$,paperid=" + appId, HttpUtils.getSearchUrl(dto));

		// A dto with no base URL set still yields the mall URL here.
		SearchDto bare = new SearchDto();
		bare.setSearchType(SearchType.Mall);
		bare.setKey("手机");
		assertEquals(mall + "&filt_type=expand,iappid=ldemoappmdemoapp", HttpUtils.getSearchUrl(bare));
	}

	@Test
	public void resultTabsTakeASuccessWithoutResultAndAnAdapterMadeWithoutRows() {
		SearchActivity a = open();
		// Each result fragment, found by its type's name as a tag, gets a successful refresh event
		// with no result list, and must take it without failing.
		for (SearchType type : SearchType.values()) {
			SearchEvent event = new SearchEvent("t", type);
			event.setSuccess(true);
			event.setRefresh(true);
			((BaseSearchResultFragment) a.getSupportFragmentManager().findFragmentByTag(type.name())).setData(event);
		}
		// An adapter made with a null list accepts rows later, so one row gives a count of 1.
		SearchResultForRepositoryAdapter news = new SearchResultForRepositoryAdapter(null, a);
		news.changeDatas(Arrays.asList(new SearchResultRepositoryDTO()));
		assertEquals(1, news.getCount());
	}

	@Test
	public void hintsReachTheScreenThatAskedWhenTwoAreOpen() {
		// A second search screen opens over the first, and hints for text typed in the first must
		// still reach the first.
		SearchActivity first = open();
		open();
		type(first, "手");
		assertEquals(View.VISIBLE, first.findViewById(R.id.list_search_hint).getVisibility());
	}

	@Test
	public void aRecycledRangeRowTypesIntoItsOwnItem() {
		// Row 0 has an empty value, and its view is then rebound to row 1 for recycling. Typing
		// into the end field changes only row 1's value and leaves row 0 empty. This shows a
		// recycled row writes to the item it was last bound to.
		List<MainPartListSecondItem> rows = Arrays.asList(new MainPartListSecondItem("a", "", "1", false),
				new MainPartListSecondItem("b", "l9m1", "1", false));
		SearchSortFilterListSecondAdapter adapter = new SearchSortFilterListSecondAdapter(
				RuntimeEnvironment.getApplication(), rows, null);
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		View row = adapter.getView(0, null, parent);
		adapter.getView(1, row, parent);
		((EditText) row.findViewById(R.id.txt_filter_input_end)).setText("20");
		assertEquals("", rows.get(0).getSecondItemValue());
		assertEquals("l20m1", rows.get(1).getSecondItemValue());
	}

	@Test
	public void theFilterPanelDropsAnAbandonedPickAndATabSwitchLeavesItsPartList() {
		SearchActivity a = open();
		search(a, "手机");
		View filterTab = ((ViewGroup) ((ViewGroup) a.findViewById(R.id.linear_search_sort)).getChildAt(0))
				.getChildAt(3).findViewById(R.id.linear_search_sort_parent);
		click(filterTab);
		View filter = ((ViewGroup) a.findViewById(R.id.linear_search_filter)).getChildAt(0);
		View parts = filter.findViewById(R.id.list_search_filter_list);
		View second = filter.findViewById(R.id.list_search_filter_second_list);
		// A value is picked and confirmed. Then another is picked, followed by back, and
		// confirming with none picked leaves the second list hidden.
		itemClick(parts, 0);
		itemClick(second, 0);
		click(filter.findViewById(R.id.lbl_filter_confim));
		itemClick(parts, 0);
		itemClick(second, 1);
		click(filter.findViewById(R.id.img_filter_back));
		itemClick(parts, 0);
		click(filter.findViewById(R.id.lbl_filter_confim));
		assertEquals(View.GONE, second.getVisibility());

		// A pick left unconfirmed before a tab switch is dropped. The panel reopens on the part
		// list, and confirming keeps the original four goods.
		itemClick(parts, 0);
		itemClick(second, 0);
		click(tab(a, 1));
		click(tab(a, 0));
		click(filterTab);
		assertEquals(View.GONE, second.getVisibility());
		click(filter.findViewById(R.id.lbl_filter_confim));
		assertEquals(Arrays.asList("g01", "g02", "g03", "g04"), goods(a));
	}
}
