/*
 * Base of every search result tab. Once the fragment's view exists, it calls the subclass's
 * getViews, setListeners and setViews in that order, so listeners attach to views already found.
 * Paging goes through mSearchView: a pull-down asks for page 1. A pull-up asks for the page after
 * mCurrentPage while one is left; otherwise it closes the footer and marks the list as having no
 * more. mSearchView must be non-null by the time the list is pulled, since both callbacks
 * dereference it.
 */
package com.jh.search.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.search.view.PullToRefreshViewBtp;
import com.jh.searchinterface.event.SearchEvent;
import com.jh.searchinterface.interfaces.ISearchView;

/**
 * A result tab of the search screen: finds and sets up its views once they exist, and pages its
 * pull-to-refresh list through the search screen (page 1 on pull-down, the next page on pull-up
 * until the last one).
 */
public abstract class BaseSearchResultFragment extends Fragment implements
		PullToRefreshViewBtp.OnHeaderRefreshListener, PullToRefreshViewBtp.OnFooterRefreshListener {
	/**
	 * Both views are expected to be found by getViews, because setNoData dereferences them without
	 * a check.
	 */
	protected PullToRefreshViewBtp pulltoRefresh_mall;
	protected LinearLayout linear_no_data;
	protected ISearchView mSearchView;
	protected int mTotalPage;
	protected int mCurrentPage = 1;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getViews();
		setListeners();
		setViews();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshViewBtp view) {
		// Clears the no-more mark a finished pull-up may have left, so pulling up works again
		// after a reload.
		view.setNoAddMore(false);
		mSearchView.searchPage(1);
	}

	@Override
	public void onFooterRefresh(PullToRefreshViewBtp view) {
		// mCurrentPage is raised before the results arrive. With mCurrentPage 2 and mTotalPage 3,
		// a pull-up requests page 3. A further pull-up finds 3 < 3 false, so it only ends the
		// footer animation and marks no more.
		if (mCurrentPage < mTotalPage) {
			mCurrentPage++;
			mSearchView.searchPage(mCurrentPage);
		} else {
			view.onFooterRefreshComplete();
			view.setNoAddMore(true);
		}
	}

	/** Shows the no-data view in place of the list. */
	protected void setNoData() {
		linear_no_data.setVisibility(View.VISIBLE);
		pulltoRefresh_mall.setVisibility(View.GONE);
	}

	public abstract void getViews();

	public abstract void setListeners();

	public abstract void setViews();

	public abstract EventControler getEventControler();

	public abstract IBaseFragmentController getIBaseController();

	public abstract IBaseModel getIBaseModel();

	public abstract void initSearchView(ISearchView searchView);

	public abstract void setData(SearchEvent event);

	public abstract void clearData();
}
