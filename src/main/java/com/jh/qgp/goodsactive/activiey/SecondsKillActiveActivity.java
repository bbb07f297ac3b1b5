/*
 * Shows a list of seconds-kill items with pull-to-refresh, loading one more page when the user
 * scrolls near the bottom. getInitInfo checks the network before asking the controller for data.
 * Results come back as SecondsKillEvent flags, and each success flag redraws from the single list
 * held in activeModel through showSecondKillList. The adapter is built once on the first non-empty
 * list and refilled after that. A SecondsKillNotifyEvent updates a single item within the visible
 * range. Returning from a detail screen opened with SECONDS_KILL_REQUEST makes the controller
 * refresh the model and redraws the list.
 */
package com.jh.qgp.goodsactive.activiey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseToast;
import com.jh.component.getImpl.ImplerControl;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.net.NetworkUtils;
import com.jh.qgp.base.BaseQGPActivity;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.event.SecondsKillNotifyEvent;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.goodsactive.adapter.GoodsSecondsKillAdapter;
import com.jh.qgp.goodsactive.control.SecondsKillActiveController;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.qgp.goodsactive.interfaces.SecondsKillActiveInterface;
import com.jh.qgp.goodsactive.model.SecondsKillActiveModel;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.view.FooterView;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.qgp.view.QGPShareView;
import com.jinher.commonlib.R;

import java.util.List;

public class SecondsKillActiveActivity extends BaseQGPActivity implements IExtraCommonAction,PullToRefreshViewBtp.OnHeaderRefreshListener,PullToRefreshViewBtp.OnFooterRefreshListener,View.OnClickListener{
	//分享
	protected ImageButton sharetoOther;
	//返回按钮
	protected Button back;
	// 分享界面
	private QGPShareView qgpShareView;
	/**
	 * Holds the item list shown and the hasLoadDown flag that gates further paging.
	 */
	private SecondsKillActiveModel activeModel;
	/**
	 * Stays null until showSecondKillList first receives a non-empty list.
	 */
	private GoodsSecondsKillAdapter adapter;
	private View nonetwork,nodata;
	private ListView listview;
	private PullToRefreshViewBtp pulltoRefreshHomeListView;
	private FooterView footerView;
	protected boolean isAutoLoadMore = true;//是否自动加载更多
	private SecondsKillActiveController controller;
	private TextView no_data_tv,no_data_show,title_name;
	private Button qgp_nonetwork_clickagain;
	protected View titlebar;
	private Activity activity;
	private View root;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgp_activity_goods_secondkill);
		// The network check in getInitInfo decides between the offline panel and a controller
		// request.
		getInitInfo();
		activity = this;
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the STOP call in onPause under the SECOND_LIST tag.
		CoreApi.getInstance().collectData(null, CollectContacts.START, CollectContacts.SECOND_LIST);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		CoreApi.getInstance().collectData(null, CollectContacts.STOP, CollectContacts.SECOND_LIST);
	}
	
	@SuppressWarnings("unused")
	@Override
	public void getViews() {		
		listview = (ListView) findViewById(R.id.goods_secondkill);
		footerView = new FooterView(this);
		// The footer is added before any adapter is set, because showSecondKillList attaches the
		// adapter only after data arrives.
		listview.addFooterView(footerView);
		nonetwork = findViewById(R.id.qgp_nonetwork_second);	
		nodata = findViewById(R.id.qgp_nonetdata_second);
		no_data_tv = (TextView) nodata.findViewById(R.id.no_data_tv);
		pulltoRefreshHomeListView = (PullToRefreshViewBtp) findViewById(R.id.pulltoRefresh_homelist);
		titlebar = findViewById(R.id.qgp_commongoodslist_titlebar);
		sharetoOther = (ImageButton) titlebar.findViewById(R.id.include_nav_save_button_save);
		back = (Button) titlebar.findViewById(R.id.include_nav_save_button_return);
		title_name = (TextView) titlebar.findViewById(R.id.include_nav_textview_title);
		root = findViewById(R.id.main);
		qgp_nonetwork_clickagain = (Button) nonetwork.findViewById(R.id.qgp_nonetwork_clickagain);
		no_data_show = (TextView) findViewById(R.id.no_data_show);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The row id is range-checked against the list size, so taps whose id
						// falls outside 0 to size-1, such as the footer's, are ignored.
						if(!DataUtils.isListEmpty(adapter.getList())&&adapter.getList().size()>id&&id>=0){
							SecondsKillActiveResDTO secondsKillActiveResDTO = adapter.getList().get((int)id);
							if (secondsKillActiveResDTO != null) {
								IGoodsShowInterface show = (IGoodsShowInterface)ImplerControl.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
								// The item's own id goes first and the commodity id second, so the
								// detail screen gets both values.
								show.gotoGoodsDetailActivitySecondKill(SecondsKillActiveActivity.this, new GoodsTransInfo( secondsKillActiveResDTO.getId(),secondsKillActiveResDTO.getComdtyId(), secondsKillActiveResDTO.getComdtyName(),secondsKillActiveResDTO.getAppId(), false));
							}
						}
					}
				});
	}
	
	@Override
	public void setViews() {
		qgpShareView = new QGPShareView(this, root);
		
		// Falls back to the fixed title "限时秒杀" when no theme name is available.
		title_name.setText(TextUtils.isEmpty(SecondsKillActiveInterface.getThemeName(this)) ? "限时秒杀" :SecondsKillActiveInterface.getThemeName(this));
	}

	@Override
	public void setListeners() {
		pulltoRefreshHomeListView.setOnHeaderRefreshListener(this);
		pulltoRefreshHomeListView.setOnFooterRefreshListener(this);
		sharetoOther.setOnClickListener(this);
		qgp_nonetwork_clickagain.setOnClickListener(this);
		back.setOnClickListener(this);

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// listview.getCount includes the footer row. With 22 items plus the footer,
					// itemCount is 23, so stopping with lastIndex at 20 or beyond requests more.
					int itemCount = listview.getCount();
					int lastIndex  = listview.getLastVisiblePosition();
					// 接近底部且还有更多数据时加载
					if(lastIndex>=(itemCount-3) && activeModel.isHasLoadDown()){
						// Another page is requested only while the model reports more pages;
						// otherwise the footer switches to status 1.
						pulltoRefreshHomeListView.loadAddMore();
						footerView.setStatus(0);
					}else{
						footerView.setStatus(1);
					}
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Only the seconds-kill detail request is handled; other request codes are ignored.
	    switch(requestCode){
		    case GoodsShowInterfaceImpl.SECONDS_KILL_REQUEST:
		    	// The controller updates the model with changes from the detail screen before the
		    	// list is redrawn from it.
		    	controller.UpdateUIFormGoodsDetail();
		    	showSecondKillList(activeModel.getKillDTOs(), false);
		    	break;
	    }
	}
	
	@Override
	public IBaseModel getIBaseModel() {
		activeModel = new SecondsKillActiveModel();
		return activeModel;
	}

	@Override
	public IBaseActivityController getIBaseController() {
		controller = new SecondsKillActiveController(this);
		return controller;
	}
	
	@Override
	public void getInitInfo() {
		// Offline starts show a toast and the retry panel without sending any request.
		if(!NetworkUtils.isNetworkAvailable(this)){
			BaseToast.getInstance(this, "当前网络连接不可用").show();
			showNoNetwork();
		}else{
			showDialog();
			controller.getInitInfo();
		}
	}
	
	@Override
	public void getInfoUp( Object object) {
		controller.getInfoUp(object);
	}

	@Override
	public void getInfoDown(Object object) {
		controller.getInfoDown(object);
	}
	
	@Override
	public void reLoadData() {
		showLoaddingDialog();
		controller.reLoadData();
	}
	

	private void showDialog(){
		showLoaddingDialog();
	}
	
	private void dissDialog(){
		dissmissLoaddingDialog();
	}
	
	private void showNoNetwork(){
		nonetwork.setVisibility(View.VISIBLE);
		// The loading dialog is closed along with showing the panel, so a retry started while
		// loading does not leave it open.
		dissDialog();
	}
	
	private void shareToOther(){
		this.shareToOthers();
	}

	
	public void onEventMainThread(SecondsKillEvent event) {	
		// Flags 0 and 106 end the footer refresh and 105 ends the header refresh. Flag 103
		// restores the list after the offline panel, 200 only redraws, and 400 only closes the
		// dialog and toasts a failure.
		switch (event.getEventFlag()) {
		case 0:
			pulltoRefreshHomeListView.onFooterRefreshComplete();
			showSecondKillList(activeModel.getKillDTOs(), false);
			dissDialog();
			break;
		case 103:
			nonetwork.setVisibility(View.GONE);
			pulltoRefreshHomeListView.setVisibility(View.VISIBLE);
			showSecondKillList(activeModel.getKillDTOs(), false);
			dissDialog();
			break;
		case 105:
			pulltoRefreshHomeListView.onHeaderRefreshComplete();
			showSecondKillList(this.activeModel.getKillDTOs(), false);
			break;
		case 106:
			pulltoRefreshHomeListView.onFooterRefreshComplete();
			showSecondKillList(this.activeModel.getKillDTOs(), false);
			break;
		case 200:
			showSecondKillList(activeModel.getKillDTOs(), false);
			dissDialog();
			break;
		case 400:
			dissDialog();
			Toast.makeText(this, "获取秒杀列表失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		
		
	}
	
	/**
	 * The adapter is created on the first non-empty list and refilled after that. A non-empty list
	 * hides the no-data text; an empty list hides the pull view and shows the no-data text.
	 */
	private void showSecondKillList(List<SecondsKillActiveResDTO> killDTOs,boolean clinckLoadMore){
		if(!DataUtils.isListEmpty(killDTOs)){
			pulltoRefreshHomeListView.setVisibility(View.VISIBLE);
			this.ShowNoDataView(false, null);
			if(adapter==null){
				adapter = new GoodsSecondsKillAdapter(this,killDTOs);
				listview.setAdapter(adapter);
			}else{
				adapter.setListData(killDTOs);
				adapter.notifyDataSetChanged();
			}	
			// Paging is closed exactly when the model says there is nothing further down; for
			// example, hasLoadDown false gives setNoAddMore(true).
			pulltoRefreshHomeListView.setNoAddMore(!(this.activeModel.isHasLoadDown()));
			
		}else{
			// With an empty list the whole pull view is hidden. It becomes visible again when flag
			// 103 arrives or a non-empty list is shown.
			pulltoRefreshHomeListView.setVisibility(View.GONE);
			this.ShowNoDataView(true, getResources().getString(R.string.seconds_no_data_show));
		}
	}
	
	private void showPreLoadData(){
		nonetwork.setVisibility(View.GONE);
		pulltoRefreshHomeListView.setVisibility(View.VISIBLE);
		showSecondKillList(this.activeModel.getKillDTOs(), false);
	}
	
	public void onEventMainThread(
			SecondsKillNotifyEvent<SecondsKillActiveResDTO> event) {
		// The first and last visible positions are passed so the adapter can confine its update to
		// rows on screen.
		SecondsKillActiveResDTO notifyResDTO  = event.getCurrentNotify();
		String id = notifyResDTO.getId();
		int firstVisibleItem = listview.getFirstVisiblePosition();
		int lastvisiblePosition = listview.getLastVisiblePosition();
		
		// Notifications without an id are ignored.
		if(!TextUtils.isEmpty(id)){
			adapter.ChageData(notifyResDTO, firstVisibleItem, lastvisiblePosition);//通知adapter处理遍历处理
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshViewBtp view) {//上拉
		// Pull-up maps to getInfoDown here; the scroll-near-bottom check uses the model's
		// hasLoadDown for the same direction.
		this.getInfoDown(null);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshViewBtp view) {//下拉
		// Pull-down maps to getInfoUp, with the footer set to its loading status right away.
		footerView.setStatus(0);//刷新时候  立即显示 正在加载	
		this.getInfoUp(null);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by resource id rather than by reference.
		if(v.getId() ==R.id.include_nav_save_button_save){
			shareToOther();
		}else if(v.getId() ==R.id.include_nav_save_button_return){
			finish();
		}else if(v.getId() ==R.id.qgp_nonetwork_clickagain) {
			nonetwork.setVisibility(View.GONE);
			// Retry runs the full network check again, so a still-offline device brings the panel
			// straight back.
			this.getInitInfo();
		}		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void shareToOthers() {
		// The share content is built from the active id and theme name provided by
		// SecondsKillActiveInterface.
		qgpShareView.getShareDTO(SecondsKillActiveInterface.getProActid(this), SecondsKillActiveInterface.getThemeName(this), 18);
		
	}
	
	
	
	
	
	//以上为分享相关的功能
	
	
	
	//无数据显示处理
	protected void ShowNoDataView(boolean isShow,String message) {
		// The null checks let this run safely before getViews has found the no-data view.
		if (isShow) {
			if (nodata != null) {
				nodata.setVisibility(View.VISIBLE);
				no_data_tv.setText(message);
			}
		} else {
			if (nodata != null) {
				nodata.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isOnkeyDown = false;
		// Back closes an open share window first and consumes the key; otherwise the normal back
		// handling applies.
		if(keyCode == KeyEvent.KEYCODE_BACK && qgpShareView != null && qgpShareView.shareWin != null && qgpShareView.shareWin.isShowing()){
			qgpShareView.shareWin.dismiss();
			isOnkeyDown = true;
		}else{
			isOnkeyDown = super.onKeyDown(keyCode, event);
		}
		return isOnkeyDown;
	}
	
	
}
