/*
 * Shows a goods list for one activity in a pull-to-refresh grid. Loading is split across three
 * pieces: the model created in getIBaseModel, the controller created in getIBaseController, and
 * this screen. The controller does the fetching, and each result comes back as a RefreshDataEvent
 * to onEventMainThread. That handler reads the model's current mode to decide three things:
 * whether new rows are appended to goodListResDTOs or replace it, which pull indicator to end, and
 * whether more pages may be requested. Item taps index into the same list the adapter shows and
 * open the goods detail screen through the goods component.
 */
package com.jh.qgp.goodsactive.activiey;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jh.app.util.BaseToastV;
import com.jh.component.getImpl.ImplerControl;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPGridViewActivity;
import com.jh.qgp.callback.ICommonGoodsListAction;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.qgp.goodsactive.adapter.CommonGoodsListAdapter;
import com.jh.qgp.goodsactive.control.CommonGoodsListController;
import com.jh.qgp.goodsactive.model.CommonGoodsListModel;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.qgp.view.QGPShareView;
import com.jinher.commonlib.R;

import java.util.List;

/**
 * 通用商品列表界面
 *
 */
public class CommonGoodsListActivity extends BaseQGPGridViewActivity implements ICommonGoodsListAction, View.OnClickListener, PullToRefreshViewBtp.OnHeaderRefreshListener {
    // 控制层
    private CommonGoodsListController mController;
    // 活动id
    private String actId;
    /**
     * Activity theme read from the model in getViews; it is used as the title text and passed to
     * the share view.
     */
    private String actTheme;
    // 数据模型
    private CommonGoodsListModel commonGoodsListModel;
    // 产品数据集合
    private List<GoodListResDTO> goodListResDTOs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first because mController is only assigned in
        // getIBaseController, so initIntentData would fail on a null controller otherwise.
        super.onCreate(savedInstanceState);
        //初始化传递参数
        mController.initIntentData(this);

        currentView = LayoutInflater.from(this).inflate(R.layout.qgp_activity_commongoodslist, null);
        setContentView(currentView);

        // Starts the first load with the loading dialog up; the result arrives later through
        // onEventMainThread, which closes the dialog.
        getInitInfo();  // 获取显示数据
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the STOP call in onPause, both tagged ACTIVE_LIST, so each visible period of
        // this screen is reported as one start/stop span.
        CoreApi.getInstance().collectData(null, CollectContacts.START, CollectContacts.ACTIVE_LIST);
    };

    @SuppressWarnings("unused")
    @Override
    public void getViews() {
        // goodListResDTOs is still null here, so the adapter starts empty until showListView hands
        // it a loaded list.
        adapter = new CommonGoodsListAdapter(goodListResDTOs, this);  // 先于父类getViews()创建adapter
        super.getViews();

        // Both values are read from the model once, so setViews and shareToOthers see the same id
        // and theme.
        actId = commonGoodsListModel.getCommonId();
        actTheme = commonGoodsListModel.getCommonName();
        root = findViewById(R.id.main);
    }

    private QGPShareView qgpShareView;
    private View root;
    @Override
    public void setViews() {
        super.setViews();
        name.setText(actTheme);
        qgpShareView = new QGPShareView(this, root);
    }

    @Override
    public void setListeners() {
        super.setListeners();

        sharetoOther.setOnClickListener(this);
        back.setOnClickListener(this);
        collect.setOnClickListener(this);

        qgp_nonetwork_clickagain.setOnClickListener(this);

        // 点击gridView中的某个Item
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes goodListResDTOs directly, which is correct only because
                // showListView gives the adapter this same list reference after every load.
                GoodListResDTO dto = goodListResDTOs.get(position);
                GoodsTransInfo transInfo = new GoodsTransInfo(null, dto.getId(), dto.getName(), dto.getAppId(),dto.isIsActiveCrowdfunding());
                // The goods component implementation is looked up by component name on every tap
                // rather than being cached.
                IGoodsShowInterface show = (IGoodsShowInterface)ImplerControl.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
                show.gotoGoodsDetailActivity(CommonGoodsListActivity.this, transInfo);
            }
        });
    }

    // codes for mvc realization
    @Override
    public IBaseModel getIBaseModel() {
        commonGoodsListModel = new CommonGoodsListModel();
        return commonGoodsListModel;
    }
    @Override
    public IBaseActivityController getIBaseController() {
        mController = new CommonGoodsListController(this);
        // The base version is called for its side effects only; its return value is dropped in
        // favour of the new controller.
        super.getIBaseController();
        return mController;
    }
    @Override
    public void getInitInfo() {
        ShowDialog(true);
        mController.getInitInfo();
    }

    @Override
    public void getInfoUp(Object object) {
        // The argument is ignored and null is always forwarded to the controller.
        mController.getInfoUp(null);
    }

    @Override
    public void getInfoDown(Object object) {
        mController.getInfoDown(null);
    }

    @Override
    public void collect() {
        // do nothing for not use
    }

    @Override
    public void deleteCollect() {
        // do nothing for not use
    }

    /** 点击监听方法  **/
    @Override
    public void onClick(View v) {
        if (v == sharetoOther) {
            shareToOthers();
        } else if (v == back) {
            finish();
        } else if (v == qgp_nonetwork_clickagain) {
            // Retry after a network failure: the loading dialog is shown again and the no-network
            // panel hidden before the controller reloads.
            ShowDialog(true);
            no_netWork.setVisibility(View.GONE);
            mController.reLoadData();
        }
    }

    /**
     * Dialog and empty view are cleared first, so every outcome below starts from a clean screen.
     */
    public void onEventMainThread(RefreshDataEvent event) {
        ShowDialog(false);
        ShowNoDataView(false,null);
        if (event.isSuccess()) {

            // NO_DATA is a success with nothing new. Both pull indicators end, paging stops, and the
            // empty view appears only when this was not an append, so existing rows stay visible
            // after a fruitless load-more.
            if(event.getErrorMsg()!=null&&event.getErrorMsg().equals(RefreshDataEvent.NO_DATA)){
                pullToRefreshView.onFooterRefreshComplete();
                pullToRefreshView.onHeaderRefreshComplete();
                isAutoLoadMore = false;
                pullToRefreshView.setNoAddMore(true);
                if(!ActionModeEnum.UP_LOAD.equals(commonGoodsListModel.getMode())){
                    ShowNoDataView(true, getResources().getString(R.string.qgp_data_list_null));
                }
            }else {

                // AUTO_DATA marks a page with more to come, so paging stays on and the footer
                // keeps loading.
                if(event.getErrorMsg()!=null&&event.getErrorMsg().equals(RefreshDataEvent.AUTO_DATA)){
                    isAutoLoadMore = true;
                    pullToRefreshView.setNoAddMore(false);
                }else {
                    // Any other success message, including null, is treated as the last page.
                    isAutoLoadMore = false;
                    pullToRefreshView.setNoAddMore(true);
                }
                showViewLoadSuccess();
            }
        } else {
            showViewLoadFailed(event.getErrorMsg());
        }
    }

    /** 加载成功返回时处理  **/
    private void showViewLoadSuccess() {
        // Initial and repeat loads also close the dialog. Paging loads leave it alone, since they
        // run behind a pull indicator instead.
        if (ActionModeEnum.INIT_LOAD.equals(commonGoodsListModel.getMode()) || ActionModeEnum.RE_LOAD.equals(commonGoodsListModel.getMode())) {
            ShowDialog(false);
            showListView(commonGoodsListModel.getGoodListResDTOs());
        } else if (ActionModeEnum.UP_LOAD.equals(commonGoodsListModel.getMode()) || ActionModeEnum.DOWN_LOAD.equals(commonGoodsListModel.getMode())) {
            showListView(commonGoodsListModel.getGoodListResDTOs());
        }
    }

    /** 正常模式列表显示  **/
    private void showListView(List<GoodListResDTO> goodListResDTO) {
        // Appending keeps earlier pages: 20 shown rows plus a page of 10 gives 30. This relies on
        // an earlier non-append load having set goodListResDTOs.
        if (ActionModeEnum.UP_LOAD.equals(commonGoodsListModel.getMode())) {
            pullToRefreshView.onFooterRefreshComplete();
            goodListResDTOs.addAll(goodListResDTO);
        } else if (ActionModeEnum.DOWN_LOAD.equals(commonGoodsListModel.getMode())) {
            pullToRefreshView.onHeaderRefreshComplete();
            // A pull-down replaces the whole list with the fresh first page, dropping any appended
            // pages.
            goodListResDTOs = goodListResDTO;
        } else {
            // 初始化加载和重新加载
            goodListResDTOs = goodListResDTO;
        }
        ((CommonGoodsListAdapter)adapter).setGoodListResDTOs(goodListResDTOs);
        adapter.notifyDataSetChanged();
    }

    /** 加载模式异常返回时处理  **/
    private void showViewLoadFailed(String failedMsg) {
        if (ActionModeEnum.INIT_LOAD.equals(commonGoodsListModel.getMode()) || ActionModeEnum.RE_LOAD.equals(commonGoodsListModel.getMode())) {
            ShowDialog(false);
            // Only the exact message "无网络" shows the retry panel; every other failure, including
            // an empty message, falls through to a toast.
            if(!TextUtils.isEmpty( failedMsg)&&failedMsg.equals("无网络")){
                showNoNetWorkView();
            }else{
                showLoadFailedViewByOther();
                BaseToastV.getInstance(this).showToastShort(failedMsg);
            }
        } else if (ActionModeEnum.UP_LOAD.equals(commonGoodsListModel.getMode()) || ActionModeEnum.DOWN_LOAD.equals(commonGoodsListModel.getMode())) {
            // During paging only the active indicator is ended and the current rows stay, so a
            // failed page does not clear the list.
            if (ActionModeEnum.UP_LOAD.equals(commonGoodsListModel.getMode())) {
                pullToRefreshView.onFooterRefreshComplete();
            } else {
                pullToRefreshView.onHeaderRefreshComplete();
            }
            BaseToastV.getInstance(this).showToastShort(failedMsg);
        }
    }

    /** 网络异常时处理  **/
    private void showNoNetWorkView() {
        no_netWork.setVisibility(View.VISIBLE);
    }

    /** 加载其他异常时处理  **/
    private void showLoadFailedViewByOther() {
    }

    // codes for 下拉刷新监听
    @Override
    public void onHeaderRefresh(PullToRefreshViewBtp view) {     // 下拉
        // Pull-down goes through getInfoDown, which leads to the DOWN_LOAD replace path. The
        // footer is hidden while the list restarts.
        getInfoDown(null);
        if (adapter != null) {
            ((CommonGoodsListAdapter)adapter).showFooterView(View.GONE);
        }
    }
    @Override
    public void onFooterRefresh(PullToRefreshViewBtp view) {      // 上拉
        // Pull-up goes through getInfoUp, which leads to the UP_LOAD append path in showListView.
        getInfoUp(null);
    }

    @Override
    public void shareToOthers() {
        qgpShareView.getShareDTO(actId, actTheme, 19);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed and dropped so no loading dialog stays attached while the screen
        // is paused.
        if(progressDialog!=null){
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog=null;
        }
        CoreApi.getInstance().collectData(null, CollectContacts.STOP, CollectContacts.ACTIVE_LIST);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOnkeyDown = false;
        // Back first closes an open share window and consumes the key; only when none is showing
        // does it reach the normal back handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && qgpShareView != null && qgpShareView.shareWin != null && qgpShareView.shareWin.isShowing()){
            qgpShareView.shareWin.dismiss();
            isOnkeyDown = true;
        }else{
            isOnkeyDown = super.onKeyDown(keyCode, event);
        }
        return isOnkeyDown;
    };

    @Override
    protected void showFootView() {
        // When auto-load is on, the footer stays hidden; when it is off, the footer is shown.
        if (adapter != null) {
            if(isAutoLoadMore){
                ((CommonGoodsListAdapter)adapter).showFooterView(View.GONE);
            }else {
                ((CommonGoodsListAdapter)adapter).showFooterView(View.VISIBLE);
            }

        }
    }
}
