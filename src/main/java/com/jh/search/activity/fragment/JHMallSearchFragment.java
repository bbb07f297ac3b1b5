/*
 * Shows mall goods search results in a grid with pull-to-refresh and load-more, on top of
 * BaseSearchResultFragment. onCreate links a SearchMallModel to a SearchMallFragmentController,
 * and the base class presumably calls getViews, setListeners and setViews after onCreateView has
 * inflated the layout. Each SearchEvent goes through setData, which updates the paging counters,
 * lets the controller parse the result into the model and then either shows the empty view or
 * binds the model's list to a single, lazily made adapter. Tapping an item records a click
 * statistic and opens goods details through the goods component, if it is present.
 */
package com.jh.search.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.search.adapter.SearchResultForMallAdapter;
import com.jh.search.controller.SearchMallFragmentController;
import com.jh.search.model.SearchMallModel;
import com.jh.search.view.PullToRefreshViewBtp;
import com.jh.searchinterface.dto.SearchResultMallDTO;
import com.jh.searchinterface.event.SearchEvent;
import com.jh.searchinterface.interfaces.ISearchView;
import com.jinher.commonlib.R;

public class JHMallSearchFragment extends BaseSearchResultFragment {

    private View mCurrentView;
    private SearchResultForMallAdapter mAdapter;
    private SearchMallModel mModel;
    private SearchMallFragmentController mController;
    private GridView gridview_mall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model must be linked to the controller before any search event arrives, because
        // setData reads the parsed list back from mModel.
        mModel = new SearchMallModel();
        mController = new SearchMallFragmentController(getActivity());
        mController.setmIBaseModel(mModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent; mCurrentView is the root that getViews searches, so getViews
        // must run after this method.
        mCurrentView = inflater.inflate(R.layout.fragment_jh_mall_search, null);
        return mCurrentView;
    }

    @Override
    public void getViews() {
        // pulltoRefresh_mall and linear_no_data are fields of the base class, so it can switch
        // between the list and the empty view.
        pulltoRefresh_mall = (PullToRefreshViewBtp) mCurrentView
                .findViewById(R.id.pulltoRefresh_mall);
        gridview_mall = (GridView) mCurrentView
                .findViewById(R.id.gridview_mall);
        linear_no_data = (LinearLayout) mCurrentView
                .findViewById(R.id.linear_no_data);
    }

    @Override
    public void setListeners() {
        pulltoRefresh_mall.setOnHeaderRefreshListener(this);
        pulltoRefresh_mall.setOnFooterRefreshListener(this);
        gridview_mall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The goods component is looked up on every tap; when it is absent, a "not
                // supported" toast is shown and nothing opens.
                IGoodsShowInterface interfaces = (IGoodsShowInterface) ImplerControl
                        .getInstance().getImpl(
                                GoodsContants.QGPGOODSCOMPONENTNAME,
                                "IGoodsShowInterface", null);
                if (null == interfaces) {
                    BaseToastV
                            .getInstance(getActivity())
                            .showToastShort(
                                    getResources()
                                            .getString(
                                                    R.string.toast_this_feature_is_not_supported));
                } else {
                    SearchResultForMallAdapter adapter = (SearchResultForMallAdapter) parent
                            .getAdapter();
                    SearchResultMallDTO dto = (SearchResultMallDTO) adapter
                            .getItem(position);
                    //统计查询结果商品的点击
                    CoreApi.getInstance().collectDataNew("0x006a",dto.getContent().getId(),"0x037a","0x019a",""+(position+1));
                    GoodsTransInfo goodsTransInfo = new GoodsTransInfo(null,
                            dto.getContent().getId(), dto.getContent()
                                    .getName(), AppSystem.getInstance()
                                    .getAppId(), false);
                    goodsTransInfo.setComefrom("0x006a");
                    interfaces.gotoGoodsDetailActivity(getActivity(),
                            goodsTransInfo);
                }
            }
        });
    }

    @Override
    public void setViews() {
        // Starts out with the empty view showing and both refresh and load-more enabled, until the
        // first result comes in.
        setNoData();
        pulltoRefresh_mall.setNoRefresh(false);
        pulltoRefresh_mall.setNoAddMore(false);
    }

    @Override
    public EventControler getEventControler() {
        // No event controller is supplied; results arrive through setData.
        return null;
    }

    @Override
    public IBaseFragmentController getIBaseController() {
        return mController;
    }

    @Override
    public IBaseModel getIBaseModel() {
        return mModel;
    }

    @Override
    public void initSearchView(ISearchView searchView) {
        this.mSearchView = searchView;
    }

    @Override
    public void setData(SearchEvent event) {
        // Both refresh indicators are stopped first, whatever the outcome, so the spinner never
        // stays on after a failure.
        pulltoRefresh_mall.onHeaderRefreshComplete();
        pulltoRefresh_mall.onFooterRefreshComplete();
        if (event.isSuccess()) {
            // The page count is read only when each link of the chain is present and the text is
            // non-empty; e.g. "5" sets mTotalPage to 5, and text that is not a number makes
            // parseInt throw.
            if (null != event.getResult() && null != event.getResult().getHead() && null != event.getResult().getHead().getSummary() && null != event.getResult().getHead().getSummary().getPage() && !TextUtils.isEmpty(event.getResult().getHead().getSummary().getPage().getPageCount())) {
                mTotalPage = Integer.parseInt(event.getResult().getHead().getSummary().getPage().getPageCount());
            }
            if (event.isRefresh()) {
                mCurrentPage = 1;
            }
            // The refresh flag tells the controller whether to replace or append the model's list.
            // The return value is false when this page had no items, or when there is no result.
            boolean isHaveData = mController.parseSearchMallResult(null == event.getResult() ? null : event.getResult().getParagraph(),event.isRefresh());
            if(!isHaveData){
                if(event.isRefresh()){
                    // On a refresh with no items, the empty view is shown only when no rows are
                    // already shown; otherwise the grid keeps its current contents.
                    if (null == mAdapter || mAdapter.getCount() == 0) {
                        setNoData();
                    }
                }else{
                    // A load-more that returned nothing turns off further load-more until
                    // clearData or setViews turns it back on.
                    pulltoRefresh_mall.setNoAddMore(true);
                }
            }else{
                linear_no_data.setVisibility(View.GONE);
                pulltoRefresh_mall.setVisibility(View.VISIBLE);
                // The adapter is created once, with the model's list, and later pages go through
                // changeDatas instead of a new adapter.
                if(null == mAdapter){
                    mAdapter = new SearchResultForMallAdapter(mModel.getMallDatas(),getActivity(),true);
                    gridview_mall.setAdapter(mAdapter);
                }else{
                    mAdapter.changeDatas(mModel.getMallDatas());
                }
            }
        } else if (!event.isRefresh()) {
            // A failed load-more steps the page back, so the next pull-up asks for it again.
            mCurrentPage--;
        }
    }

    @Override
    public void clearData() {
        // Clears the controller's parsed data, shows the empty view, refreshes the adapter and
        // turns load-more back on, ready for a new search.
        mController.clearData();
        setNoData();
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
        pulltoRefresh_mall.setNoAddMore(false);
    }
}
