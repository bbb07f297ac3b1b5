/*
 * Shows a two-pane category browser: a left list of top-level categories and a right list of the
 * second-level categories of whichever one is selected. Later steps depend on earlier ones:
 * onCreateView sets currentView before getViews looks up the widgets, and getIBaseController must
 * have set mController before setViews starts the load. The controller's result comes back as a
 * GoodsSortEvent. Flag 200 fills or refreshes the left adapter from mModel and selects the first
 * category, and flag 400 shows either the no-data view or the no-network view. Tapping a left row
 * swaps the right list's data without recreating its adapter.
 */
package com.jh.qgp.goodssort.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseMenuFragemnt;
import com.jh.qgp.goodssort.adapter.GoodsSortLeftAdapter;
import com.jh.qgp.goodssort.adapter.GoodsSortRightAdapter;
import com.jh.qgp.goodssort.control.GoodsSortController;
import com.jh.qgp.goodssort.dto.CategorySDTO;
import com.jh.qgp.goodssort.dto.SecondCategory;
import com.jh.qgp.goodssort.event.GoodsSortEvent;
import com.jh.qgp.goodssort.model.GoodsSortModel;
import com.jinher.commonlib.R;

import java.util.List;

public class GoodsSortFragment extends BaseMenuFragemnt implements View.OnClickListener {

	private LinearLayout mainSortLL;
	private TextView titleTV;
	private ListView mLeftListView;
	private ListView mRightListView;
	private GoodsSortLeftAdapter leftListViewAdapter;
	private GoodsSortRightAdapter rightListViewAdapter;
	private View buttonRetry;
	private View noNetwork;
	private View nodata;
	private View titlebar;
	private Button backImageButton;
	private TextView no_data_tv;
	private Button toTopBT;
	private ImageButton shareButton;
	private View currentView;
	/**
	 * Set from the no_title_flag argument, false when the argument is absent; true makes the back
	 * button visible, while false hides it and keeps its space in the title bar.
	 */
	private boolean isShowTitle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		if(b!=null){
			isShowTitle = b.getBoolean("no_title_flag", false);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout root's own layout params are not applied; every
		// later findViewById runs on this root.
		currentView = inflater.inflate(R.layout.qgp_fragment_goodssort, null);
		return currentView;
	}

	/**
	 * Must run after onCreateView, since every lookup goes through currentView; no_data_tv is
	 * searched inside the no-data view only, not the whole tree.
	 */
	public void getViews() {
		titlebar = currentView.findViewById(R.id.qgp_titlebar);
		backImageButton = (Button) currentView.findViewById(R.id.include_nav_save_button_return);
		titleTV = (TextView) currentView.findViewById(R.id.include_nav_textview_title);
		shareButton = (ImageButton) currentView.findViewById(R.id.include_nav_save_button_save);
		mainSortLL = (LinearLayout) currentView.findViewById(R.id.main_sort_ll);
		mRightListView = (ListView) this.currentView.findViewById(R.id.qgp_sort_right_list);
		mLeftListView = (ListView) this.currentView.findViewById(R.id.qgp_sort_left_list);
		noNetwork=currentView.findViewById(R.id.qgp_nonetwork);
		buttonRetry=currentView.findViewById(R.id.qgp_nonetwork_clickagain);
		nodata=currentView.findViewById(R.id.qgp_nonetdata);
		no_data_tv=(TextView)nodata.findViewById(R.id.no_data_tv);
		toTopBT=(Button)currentView.findViewById(R.id.totopbtn);
	}

	/**
	 * Fills the right list with the category's second-level entries, and null input is ignored.
	 * The adapter is built on the first call and later calls hand it the new list, so the right
	 * ListView keeps a single adapter.
	 */
	private void clickListItem(CategorySDTO aCategory) {
		if (null == aCategory)
			return;
		List<SecondCategory> secondCategories = aCategory.getSecondCategory();
		if (null == rightListViewAdapter) {
			rightListViewAdapter = new GoodsSortRightAdapter(getActivity(),secondCategories);
			mRightListView.setAdapter(rightListViewAdapter);
		} else {
			rightListViewAdapter.notifyDataChanged(secondCategories);
		}
	}

	
	@Override
	public void setViews() {
		//防止滑动时 list过度滑动
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
			mLeftListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		if(!isShowTitle){
			backImageButton.setVisibility(View.INVISIBLE);
		}else{
			backImageButton.setVisibility(View.VISIBLE);
		}
		titleTV.setText("商品分类");
		shareButton.setVisibility(View.GONE);
		
		// Starts the network load last, after the title bar is set up, and needs mController to be
		// created already.
		getGoodsSortInfo();
	}

	@Override
	public void setListeners() {
		mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the tapped position in the adapter and redraws the left list so its rows
				// can reflect the new selection before the right list is refilled.
				leftListViewAdapter.setposition(position);
				leftListViewAdapter.notifyDataSetChanged();
				if (leftListViewAdapter.getItem(0) instanceof CategorySDTO) {
					clickListItem((CategorySDTO) leftListViewAdapter
							.getItem(position));
				}
			}

		});
		mRightListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

		});
		buttonRetry.setOnClickListener(this);
		backImageButton.setOnClickListener(this);
		toTopBT.setOnClickListener(this);
	}

	
	private GoodsSortController mController;
	private GoodsSortModel mModel;
	@Override
	public IBaseModel getIBaseModel() {
		// Each call creates a fresh model and keeps it in mModel, which the event handler later
		// reads for the loaded categories.
		mModel=new GoodsSortModel();
		
		return mModel;
	}

	@Override
	public IBaseFragmentController getIBaseController() {
		// Each call creates a new controller bound to the current activity; getGoodsSortInfo uses
		// whichever one was stored last.
		mController=new GoodsSortController(getActivity());
		return mController;
	}
	
	private void getGoodsSortInfo() {
		// The loading dialog stays up until onEventMainThread runs, which dismisses it first for
		// any result flag.
		showDialog();
		mController.getGoodsSortInfo();
	}
	
	private void showDialog() {
		showLoaddingDialog();
	}

	private void dissDialog() {
		dissmissLoaddingDialog();
	}
	
	public void onEventMainThread(GoodsSortEvent event) {
		dissDialog();
		// On success the left adapter is created once and refreshed in place afterwards, and the
		// first category is selected automatically so the right pane is filled without a tap.
		if (200 == event.getEventFlag()) {//获取成功
			showLayoutVisible(View.VISIBLE,View.GONE , View.GONE);
			if (null == leftListViewAdapter) {
				leftListViewAdapter = new GoodsSortLeftAdapter(getActivity(), mModel.getGoodsSortInfo());
				mLeftListView.setAdapter(leftListViewAdapter);
			} else {
				leftListViewAdapter.setGoodsSortInfo(mModel.getGoodsSortInfo());
				leftListViewAdapter.notifyDataSetChanged();
			}
			if (null != leftListViewAdapter.getItem(0)&&leftListViewAdapter.getItem(0) instanceof CategorySDTO) {
				clickListItem((CategorySDTO) leftListViewAdapter.getItem(0));
			}
		} else if (400 == event.getEventFlag()) {
			// An empty, non-null category list shows the no-data text; a null or non-empty list
			// shows the no-network view with its retry button.
			if (null != mModel.getGoodsSortInfo() && mModel.getGoodsSortInfo().size()==0) {
				no_data_tv.setText(getResources().getString(R.string.qgp_data_sortlist_null));
				showLayoutVisible(View.GONE, View.VISIBLE, View.GONE);
			} else {
				showLayoutVisible(View.GONE, View.GONE, View.VISIBLE);
			}
		}
	}

	/**
	 * Arguments are visibility constants for, in order, the main sort area, the no-data view and
	 * the no-network view; for example (GONE, VISIBLE, GONE) shows only the no-data view.
	 */
	private void showLayoutVisible(int mainSortView, int noDataView,int noNetWorkView) {
		mainSortLL.setVisibility(mainSortView);
		nodata.setVisibility(noDataView);
		noNetwork.setVisibility(noNetWorkView);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.qgp_nonetwork_clickagain
				) {
			// Retry reloads with the loading dialog and hides the no-network view at once; another
			// failure shows it again through the event handler.
			getGoodsSortInfo();
			noNetwork.setVisibility(View.GONE);
		}else if(v.getId() == R.id.totopbtn){
			// Scrolls the right list back to its first row.
			mRightListView.smoothScrollToPosition(0);
		}else if(v.getId() == R.id.include_nav_save_button_return){
			if(getActivity()!=null){
				getActivity().finish();
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

}
