/*
 * Shows knowledge-base search results in a grid with pull-to-refresh and load-more, on top of
 * BaseSearchResultFragment. onCreate links a SearchRepositoryModel to a
 * SearchRepositoryFragmentController, and the base class presumably calls getViews, setListeners
 * and setViews after onCreateView has inflated the layout. setData keeps the page counters, has
 * the controller parse each result into the model and binds the model's list to a single adapter.
 * Tapping an item first fetches the article's detail through the model and only then opens it
 * through the news component.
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
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.newsinterface.constants.NewsConstants;
import com.jh.newsinterface.interfaces.INewsInterface;
import com.jh.search.adapter.SearchResultForRepositoryAdapter;
import com.jh.search.controller.SearchRepositoryFragmentController;
import com.jh.search.dto.NewsResultResDTO;
import com.jh.search.dto.NewsResultResDataDTO;
import com.jh.search.model.SearchRepositoryModel;
import com.jh.search.task.callback.IGetNewsResultDetailCallBack;
import com.jh.search.view.PullToRefreshViewBtp;
import com.jh.searchinterface.dto.SearchResultRepositoryContentDTO;
import com.jh.searchinterface.dto.SearchResultRepositoryDTO;
import com.jh.searchinterface.event.SearchEvent;
import com.jh.searchinterface.interfaces.ISearchView;
import com.jinher.commonlib.R;

import java.util.Date;

public class JHRepositorySearchFragment extends BaseSearchResultFragment {
    
    private View mCurrentView;
    private SearchResultForRepositoryAdapter mAdapter;
    private SearchRepositoryModel mModel;
    private SearchRepositoryFragmentController mController;
    private GridView gridview_repository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Linked before any event arrives, because setData reads the parsed list back from mModel.
        mModel = new SearchRepositoryModel();
        mController = new SearchRepositoryFragmentController(getActivity());
        mController.setmIBaseModel(mModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent; getViews searches this root, so it must run after this
        // method.
        mCurrentView = inflater.inflate(R.layout.fragment_jh_repository_search,
                null);
        return mCurrentView;
    }

    @Override
    public void getViews() {
        // The pull-to-refresh view is stored in the base class field pulltoRefresh_mall, which
        // reuses the mall name for this layout.
        pulltoRefresh_mall = (PullToRefreshViewBtp) mCurrentView
                .findViewById(R.id.pulltoRefresh_mall);
        gridview_repository = (GridView) mCurrentView
                .findViewById(R.id.gridview_repository);
        linear_no_data = (LinearLayout) mCurrentView
                .findViewById(R.id.linear_no_data);
    }

    @Override
    public void setListeners() {
        pulltoRefresh_mall.setOnHeaderRefreshListener(this);
        pulltoRefresh_mall.setOnFooterRefreshListener(this);
        gridview_repository.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The news component is looked up on each tap; it is final so the detail callback
                // below can use it.
                final INewsInterface interfaces = (INewsInterface) ImplerControl
                        .getInstance().getImpl(
                                NewsConstants.NEWS_COMPONENT_NAME,
                                "INewsInterface", null);
                if (null == interfaces) {
                    BaseToastV
                            .getInstance(getActivity())
                            .showToastShort(
                                    getResources()
                                            .getString(
                                                    R.string.toast_this_feature_is_not_supported));
                } else {
                    SearchResultForRepositoryAdapter adapter = (SearchResultForRepositoryAdapter) parent
                            .getAdapter();
                    final SearchResultRepositoryDTO dto = (SearchResultRepositoryDTO) adapter
                            .getItem(position);
                    final SearchResultRepositoryContentDTO content = dto
                            .getContent();
                    // The detail request runs asynchronously with the item's content id, and the
                    // news page opens only in the success callback, so a failed fetch shows a
                    // toast and opens nothing.
                    mModel.getNewsDetail(getActivity(),
                            new IGetNewsResultDetailCallBack<NewsResultResDTO>() {
                        @Override
                        public void success(NewsResultResDTO resultDto) {
                            NewsResultResDataDTO data = resultDto.getData();
                            // A response without data is treated as a detail error and only shows
                            // a toast.
                            if (data == null) {
                                BaseToastV
                                        .getInstance(getActivity())
                                        .showToastShort(
                                                "详情数据错误");
                            } else {
                                // The publish time is in seconds and Date needs milliseconds, e.g.
                                // 1000 becomes 1,000,000 ms; the long literal keeps the
                                // multiplication in long arithmetic.
                                Date publishTime = new Date(dto.getPublishtime() * 1000l);
                                // Combines fields from the tapped list item (id, title, publish
                                // method, time) with fields from the fetched detail (authority
                                // group, gold, detail and share URLs).
                                interfaces.gotoNewsDetail(getActivity(), content.getId(), data.getAuthorityGroup(),
                                        content.getTitle(), data.getGold(), data.getDetailUrl(), 
                                        data.getShareUrl(),dto.getPublishmethod(),publishTime);
                            }
                        }
                        @Override
                        public void fail(String errMsg) {
                            // The message from the failed request is shown as given.
                            BaseToastV
                                    .getInstance(getActivity())
                                    .showToastShort(
                                            errMsg);
                        }
                    }, content.getId());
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
    public void setData(SearchEvent event) {
        // Both refresh indicators are stopped before the result is checked, so neither stays on
        // after a failure.
        pulltoRefresh_mall.onHeaderRefreshComplete();
        pulltoRefresh_mall.onFooterRefreshComplete();
        if (event.isSuccess()) {
            // The total page count is set only when the whole chain is present and the text is
            // non-empty; e.g. "3" sets mTotalPage to 3, and text that is not a number makes
            // parseInt throw.
            if (null != event.getResult() && null != event.getResult().getHead() && null != event.getResult().getHead().getSummary() && null != event.getResult().getHead().getSummary().getPage() && !TextUtils.isEmpty(event.getResult().getHead().getSummary().getPage().getPageCount())) {
                mTotalPage = Integer.parseInt(event.getResult().getHead().getSummary().getPage().getPageCount());
            }
            if (event.isRefresh()) {
                mCurrentPage = 1;
            }
            // Returns false when this page held no items, or when there is no result. The refresh
            // flag tells the controller whether to replace or append.
            boolean isHaveData = mController.parseSearchRepositoryResult(null == event.getResult() ? null : event.getResult().getParagraph(),event.isRefresh());
            if(!isHaveData){
                if(event.isRefresh()){
                    // After a refresh with nothing, the empty view appears only if the grid has no
                    // rows yet.
                    if (null == mAdapter || mAdapter.getCount() == 0) {
                        setNoData();
                    }
                }else{
                    // An empty load-more page turns off further load-more until clearData or
                    // setViews turns it back on.
                    pulltoRefresh_mall.setNoAddMore(true);
                }
            }else{
                linear_no_data.setVisibility(View.GONE);
                pulltoRefresh_mall.setVisibility(View.VISIBLE);
                // A single adapter is made on the first page with data; later pages replace its
                // list through changeDatas.
                if(null == mAdapter){
                    mAdapter = new SearchResultForRepositoryAdapter(mModel.getRepositoryDatas(),getActivity());
                    gridview_repository.setAdapter(mAdapter);
                }else{
                    mAdapter.changeDatas(mModel.getRepositoryDatas());
                }
            }
        } else if (!event.isRefresh()) {
            // A failed load-more steps the page back, so the next pull-up asks for it again.
            mCurrentPage--;
        }
    }

    @Override
    public void clearData() {
        // Resets for a new search: clears the controller's data, shows the empty view, refreshes
        // the adapter and turns load-more back on.
        mController.clearData();
        setNoData();
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
        pulltoRefresh_mall.setNoAddMore(false);
    }

    @Override
    public void initSearchView(ISearchView searchView) {
        this.mSearchView = searchView;
    }
}
