/*
 * Shows a category's goods in a grid with pull-to-refresh, sorting, a filter popup and sharing.
 * The controller does the loading and reports back through RefreshDataEvent and GetAppNameEvent,
 * delivered to the onEventMainThread methods. The model's mode (INIT_LOAD, RE_LOAD, UP_LOAD,
 * DOWN_LOAD) decides whether a result replaces or extends goodListResDTOs and how a failure is
 * shown. The activity and its adapter share that list.
 */
package com.jh.qgp.goodssort.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jh.app.util.BaseToastV;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPGridViewActivity;
import com.jh.qgp.callback.ICommonAction;
import com.jh.qgp.callback.IOrderByGoodsListAction;
import com.jh.qgp.callback.IOrderByViewCallback;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.callback.IChooseConditionViewCallback;
import com.jh.qgp.goods.dto.common.QueryActCommodityCDTO;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.view.ChooseConditionView;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodssort.adapter.CategoryGoodsListAdapter;
import com.jh.qgp.goodssort.control.CategoryGoodsListController;
import com.jh.qgp.goodssort.dto.CategoryGoodsResDTO;
import com.jh.qgp.goodssort.event.GetAppNameEvent;
import com.jh.qgp.goodssort.model.CategoryGoodsListModel;
import com.jh.qgp.utils.SharedPreferencesUtils;
import com.jh.qgp.view.OrderByView;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.qgp.view.QGPShareView;
import com.jinher.commonlib.R;

import java.util.List;

public class CategoryGoodsListActivity extends BaseQGPGridViewActivity 
									   implements ICommonAction,IOrderByGoodsListAction,View.OnClickListener{
	
	/**
	 * Assigned only in getIBaseController; onCreate uses it right after super.onCreate, so that
	 * hook must have run by then.
	 */
	private CategoryGoodsListController mController;
	
	private CategoryGoodsListModel categoryGoodsListModel;

	/**
	 * Null until a load result is assigned; grid clicks index into it by position.
	 */
	private List<CategoryGoodsResDTO> goodListResDTOs;     //商品列表
	
	private String actId;
    private String actTheme;
	private QGPShareView qgpShareView;
	private View root;
	
	private ChooseConditionView chooseConditionView;
	
	private OrderByView orderByView;
	
	private View backgroundView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Intent data is read before the layout is inflated and before the first load in
		// getInitInfo.
		mController.initIntentData(this);
        currentView = LayoutInflater.from(this).inflate(R.layout.qgp_activity_categorygoodslist, null);
        setContentView(currentView);
		getInitInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the STOP collection in onPause.
		CoreApi.getInstance().collectData(null, CollectContacts.START, CollectContacts.GOODS_LIST);
	}

    @Override
	public void getViews() {
		// The adapter is created before super.getViews() so the field is already set when the base
		// method runs.
		adapter = new CategoryGoodsListAdapter(goodListResDTOs, this);
		super.getViews();
		root = findViewById(R.id.main);
		backgroundView = findViewById(R.id.qgp_commongoodslist_backgroud);
		orderByView = (OrderByView) findViewById(R.id.qgp_commongoodslist_choose);
	}
    
    @Override
	public void setViews() {
		super.setViews();
		qgpShareView = new QGPShareView(this, root);
		// actTheme and actId come from the model here and are later passed to the share view by
		// shareToOthers.
		actTheme = categoryGoodsListModel.getCategroyName();
		name.setText(actTheme);
		actId = categoryGoodsListModel.getCategroyId();
        
        orderByView.setCallback(new IOrderByViewCallback() {
			
			@Override
			public void orderByMessage(boolean isCheck,int id) {
				if(id == 0){
					ShowDialog(true);
					mController.NorSort(null);
				}else if(id == 1){
					ShowDialog(true);
					mController.salesSort();
				}else if(id == 2){
					ShowDialog(true);
					if(isCheck){
						mController.priceSort();
					}else{
						mController.priceDescSort();
					}
				}
				if(id == 3){
					// A new popup is built on each tap, and the field keeps the latest one for the
					// GetAppNameEvent handler.
					chooseConditionView = new ChooseConditionView(CategoryGoodsListActivity.this, titlebar,backgroundView,ChooseConditionView.CATEGORY);
					chooseConditionView.setCallback(new IChooseConditionViewCallback() {
						
						@Override
						public void chooseConditionMessage(String appId, boolean isGet,QueryActCommodityCDTO queryActCommodityCDTO) {
							// isGet requests the app name list, whose answer arrives as a
							// GetAppNameEvent; otherwise the chosen filter is applied.
							if(isGet){
								mController.getAppName();
							}else{
								categoryGoodsListModel.setHasStock(queryActCommodityCDTO.isHasStock());
								double min = queryActCommodityCDTO.getMinPrice();
								double max = queryActCommodityCDTO.getMaxPrice();
								// A zero price means no bound. For example, min 0 and max 50 store
								// min null and max 50.
								if(min == 0){
									categoryGoodsListModel.setMinPrice(null);
								}else{
									categoryGoodsListModel.setMinPrice(min);
								}
								if(max == 0){
									categoryGoodsListModel.setMaxPrice(null);
								}else{
									categoryGoodsListModel.setMaxPrice(max);
								}
								// An empty appId is stored as null instead.
								if(!TextUtils.isEmpty(appId)){
									categoryGoodsListModel.setAppid(appId);
								}else{
									categoryGoodsListModel.setAppid(null);
								}
								// The empty-data view is shown while the filtered query runs; the
								// RefreshDataEvent handler hides it again.
								ShowNoDataView(true, null);
								ShowDialog(true);
								mController.moreChooseSort();
							}
						}
					});
					chooseConditionView.getPopupWindow();
					
				}
			}
		});
	}
	
	@Override
	public void setListeners() {
		super.setListeners();
		sharetoOther.setOnClickListener(this);
		back.setOnClickListener(this);
        collect.setOnClickListener(this);
        qgp_nonetwork_clickagain.setOnClickListener(this);
        
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes goodListResDTOs directly, so the list must match what the
				// adapter displays.
				CategoryGoodsResDTO goodDto = goodListResDTOs.get(position);
				GoodsTransInfo info = new GoodsTransInfo(goodDto.getId(), goodDto.getName(), goodDto.getAppId(),goodDto.isIsActiveCrowdfunding());
				GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(CategoryGoodsListActivity.this, info);
			}
		});
	}

	@Override
	public IBaseModel getIBaseModel() {
		categoryGoodsListModel = new CategoryGoodsListModel();
		return categoryGoodsListModel;
	}

	@Override
	public IBaseActivityController getIBaseController() {
		mController = new CategoryGoodsListController(this);
		return mController;
	}
    
	public void AllSort(Object object) {
		
		
	}

	@Override
	public void NorSort(Object object) {
		
		
	}

	@Override
	public void salesSort() {
		mController.salesSort();
	}

	@Override
	public void priceSort() {
		mController.priceSort();
	}
	
	@Override
	public void moreChooseSort() {
		mController.moreChooseSort();
	}
	
	@Override
	public void onClick(View v) {
		if(v == sharetoOther){
            shareToOthers();
        }else if(v == back){
        	finish();
        }else if (v == qgp_nonetwork_clickagain) {
			// A retry after the no-network view hides that view and reruns the initial load.
			ShowDialog(true);
			no_netWork.setVisibility(View.GONE);
			getInitInfo();
		}
	}
	
	@Override
	public void getInitInfo() {
		ShowDialog(true);
		// Each initial load resets this screen's pageIndex to 1.
		categoryGoodsListModel.pageIndex = 1;
		// The controller's result arrives as a RefreshDataEvent.
		mController.getInitInfo();
	}

	@Override
	public void getInfoUp(Object object) {
		mController.getInfoUp(object);
	}

	@Override
	public void getInfoDown(Object object) {
		mController.getInfoDown(object);
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshViewBtp view) {
		// Pull-down reloads through getInfoDown and hides the adapter's footer.
		getInfoDown(null);
		if(adapter!=null){
			((CategoryGoodsListAdapter)adapter).showFooterView(View.GONE);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshViewBtp view) {
		// Pull-up requests the next page; showListView then appends it.
		getInfoUp(null);
	}
	
	public void onEventMainThread(RefreshDataEvent event) {
		// The dialog, the empty view and the header refresh are cleared before any branch, so
		// every outcome ends them.
		ShowDialog(false);
		ShowNoDataView(false, null);
		pullToRefreshView.onHeaderRefreshComplete();
		if(event.isSuccess()){
			// NO_DATA stops load-more. The empty message appears unless the mode is UP_LOAD, so a
			// load-more that finds nothing keeps the list on screen.
			if(event.getErrorMsg() != null && event.getErrorMsg().equals(RefreshDataEvent.NO_DATA)){      //无数据
				pullToRefreshView.onFooterRefreshComplete();
				isAutoLoadMore = false;
				pullToRefreshView.setNoAddMore(true);
				if (!ActionModeEnum.UP_LOAD.equals(categoryGoodsListModel.getMode())) {
					ShowNoDataView(true, getResources().getString(R.string.qgp_data_list_null));
				}
			}else{
				// AUTO_DATA keeps auto load-more on; any other successful result turns it off and
				// marks the list as complete.
				if(event.getErrorMsg()!=null&&event.getErrorMsg().equals(RefreshDataEvent.AUTO_DATA)){
					isAutoLoadMore = true;
					pullToRefreshView.setNoAddMore(false);
				}else{
					isAutoLoadMore = false;
					pullToRefreshView.setNoAddMore(true);
				}
				showViewLoadSuccess();
			}
		}else{
			showViewLoadFailed(event.getErrorMsg());
		}
	}
	
	private void showViewLoadSuccess() {
		showListView(categoryGoodsListModel.getGoodListResDTOs());
	}
	
	private void showListView(List<CategoryGoodsResDTO> goodListResDTO) {
		// UP_LOAD appends the model's page, which needs an earlier load to have assigned
		// goodListResDTOs. DOWN_LOAD and the other modes replace the list.
		if (ActionModeEnum.UP_LOAD.equals(categoryGoodsListModel.getMode())) {
			pullToRefreshView.onFooterRefreshComplete();
			goodListResDTOs.addAll(goodListResDTO);
		} else if (ActionModeEnum.DOWN_LOAD.equals(categoryGoodsListModel.getMode())) {
			pullToRefreshView.onHeaderRefreshComplete();
			goodListResDTOs = goodListResDTO;
		} else{
			goodListResDTOs = goodListResDTO;
		}
		((CategoryGoodsListAdapter) adapter).setGoodListResDTOs(goodListResDTOs);
		adapter.notifyDataSetChanged();
	}
	
	private void showViewLoadFailed(String failedMsg) {
		// For initial loads and reloads, a failure whose message is exactly the literal compared
		// below shows the no-network view with its retry button; any other message becomes a
		// toast.
		if (ActionModeEnum.INIT_LOAD.equals(categoryGoodsListModel.getMode())
				|| ActionModeEnum.RE_LOAD.equals(categoryGoodsListModel.getMode())) {
			ShowDialog(false);
			if(!TextUtils.isEmpty(failedMsg)&&failedMsg.equals("无网络")){
				no_netWork.setVisibility(View.VISIBLE);
			}else{
				BaseToastV.getInstance(this).showToastShort(failedMsg);
			}
		} else {
			if (ActionModeEnum.UP_LOAD.equals(categoryGoodsListModel.getMode())) {
				// A failed load-more steps the pageIndex back by one. For example, a
				// failure at 3 leaves 2.
				categoryGoodsListModel.pageIndex--;
				pullToRefreshView.onFooterRefreshComplete();
			} else if (ActionModeEnum.DOWN_LOAD
					.equals(categoryGoodsListModel.getMode())) {
				pullToRefreshView.onHeaderRefreshComplete();
			}

			BaseToastV.getInstance(this).showToastShort(failedMsg);
		}
	}
	
	public void shareToOthers() {
		// Uses the category id and name read in setViews.
		qgpShareView.getShareDTO(actId,actTheme,20);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open share popup and consumes the key; otherwise the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && qgpShareView!=null && qgpShareView.shareWin!=null && qgpShareView.shareWin.isShowing()) {
			qgpShareView.shareWin.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		// Resets the stored filter choices to their defaults (app name, list, position, price
		// bounds, stock flag), so the next visit starts unfiltered.
		SharedPreferencesUtils spUtils = new SharedPreferencesUtils(this);
		spUtils.setAppName("全部");
		spUtils.setAppNameList(null);
		spUtils.setAppNamePosition(0);
		spUtils.setMaxPrice(null);
		spUtils.setMinPrice(null);
		spUtils.setOnlyInStock(false);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is dismissed and dropped on pause; ShowDialog is called again before the next
		// load.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog.cancel();
			progressDialog = null;
		}
		CoreApi.getInstance().collectData(null, CollectContacts.STOP, CollectContacts.GOODS_LIST);
	}
	
	/**
	 * Fills the filter popup's app list; it does nothing if no popup has been opened.
	 */
	public void onEventMainThread(GetAppNameEvent event) {
		if(event.isSuccess()){
			if(event.getErrorMsg() != null && event.getErrorMsg().equals(GetAppNameEvent.DATA_NULL)){      //无数据
				if(chooseConditionView != null){
					chooseConditionView.showView(false, null, "抱歉，没有相关数据");
				}
			}else{
				if(chooseConditionView != null){
					chooseConditionView.showView(true, categoryGoodsListModel.getAppNameResDTOs(), null);
				}
			}
		}else{
			if(chooseConditionView != null){
				chooseConditionView.showView(false, null, event.getErrorMsg());
			}
		}
	}
	
	@Override
	protected void showFootView() {
		if(adapter != null){
			if(isAutoLoadMore){
				((CategoryGoodsListAdapter)adapter).showFooterView(View.GONE);
			}else{
				((CategoryGoodsListAdapter)adapter).showFooterView(View.VISIBLE);
			}
		}
	}

}
