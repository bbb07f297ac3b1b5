/*
 * Lays out a goods grid screen on top of BaseQGPActivity. getViews looks up the title bar parts,
 * grid, pull view and the empty and offline views by fixed ids. Subclass layouts must therefore
 * contain all of them, or a lookup on a missing parent fails. The scroll listener drives two
 * things: the showFootView hook whenever the last cell is on screen, and an automatic next-page
 * load when scrolling stops at the end while isAutoLoadMore is set.
 */
package com.jh.qgp.base;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jh.framework.base.IBaseActivityController;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jinher.commonlib.R;

/**
 * Base of the goods grid screens: the title bar, the grid in a pull-to-refresh view, the no-data
 * and no-network views and the loading dialog. The subclass creates adapter before getViews and
 * inflates currentView; the pull listeners are the subclass's onHeaderRefresh/onFooterRefresh.
 * Reaching the grid's end calls showFootView and, while isAutoLoadMore, loads the next page.
 */
public abstract class BaseQGPGridViewActivity extends BaseQGPActivity implements
		PullToRefreshViewBtp.OnHeaderRefreshListener, PullToRefreshViewBtp.OnFooterRefreshListener {
	protected View currentView;
	protected BaseAdapter adapter;
	protected GridView gridView;
	protected PullToRefreshViewBtp pullToRefreshView;
	protected boolean isAutoLoadMore;
	protected View titlebar;
	protected TextView name;
	protected View sharetoOther;
	protected View back;
	protected View collect;
	protected View no_netWork;
	protected View qgp_nonetwork_clickagain;
	private View noData;
	private TextView noDataText;

	@Override
	public void getViews() {
		titlebar = findViewById(R.id.qgp_commongoodslist_titlebar);
		name = (TextView) titlebar.findViewById(R.id.include_nav_textview_title);
		sharetoOther = titlebar.findViewById(R.id.include_nav_save_button_save);
		back = titlebar.findViewById(R.id.include_nav_save_button_return);
		collect = titlebar.findViewById(R.id.include_nav_collect);
		pullToRefreshView = (PullToRefreshViewBtp) findViewById(R.id.pulltoRefresh_homelist);
		gridView = (GridView) findViewById(R.id.qgp_commongoodslist_gridview);
		no_netWork = findViewById(R.id.qgp_nonetwork);
		qgp_nonetwork_clickagain = no_netWork.findViewById(R.id.qgp_nonetwork_clickagain);
		noData = findViewById(R.id.qgp_nonetdata);
		noDataText = (TextView) noData.findViewById(R.id.no_data_tv);
		// The adapter field is read here, so it must be assigned before setContentView. Otherwise
		// the grid gets a null adapter.
		gridView.setAdapter(adapter);
	}

	@Override
	public void setViews() {
	}

	@Override
	public void setListeners() {
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads only once scrolling stops, not on every frame. For example, with 21 cells
				// the load fires when the last visible position is 20 or more.
				if (scrollState == SCROLL_STATE_IDLE && isAutoLoadMore
						&& view.getLastVisiblePosition() >= view.getCount() - 1) {
					pullToRefreshView.loadAddMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires on every scroll frame while the last cell is visible. For example, first
				// 12, visible 9 and total 21 gives 21 >= 21. The totalItemCount guard skips an
				// empty grid.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					showFootView();
				}
			}
		});
	}

	@Override
	public IBaseActivityController getIBaseController() {
		// A null controller makes join register only the screen, so grid screens receive events
		// but have no controller attached.
		return null;
	}

	/** Hook for the grid's footer row, called when the grid shows its last item. */
	protected void showFootView() {
	}

	public void ShowDialog(boolean isShow) {
		if (isShow) {
			showLoaddingDialog();
		} else {
			dissmissLoaddingDialog();
		}
	}

	public void ShowNoDataView(boolean isShow, String message) {
		noData.setVisibility(isShow ? View.VISIBLE : View.GONE);
		// The text is set even when hiding, so the message stays in the view until it is replaced.
		noDataText.setText(message);
	}
}
