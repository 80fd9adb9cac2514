/*
 * Lists recommended live items in a two-column grid, ten per request, with pull-to-refresh and
 * manual load more. initView sets up the grid, the adapter over mData and the empty-state view,
 * and initData sends the first page and installs the listeners that depend on them. The shared
 * page field moves forward on load more, back to 1 on refresh, and back by one when a load-more
 * request fails.
 */
package com.selvitec.live.fragment.liveCenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.LGF.Adapter.LiveAdapter;
import com.selvitec.live.LGF.Model.LGFGeRenModel;
import com.selvitec.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LiveingRecommendFragment extends BaseFragment {
    @BindView(R.id.ge_ren_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LiveAdapter mLiveAdapter;
    /**
     * Same list the adapter holds; cleared on a page-1 response, extended on later ones, then
     * re-submitted with setNewData.
     */
    private List<LGFGeRenModel.DBean.HomeGRBean.GRBean> mData = new ArrayList<>();

    /**
     * Page to request next; starts at 1.
     */
    private int page = 1;

    private View notDataView;

    public static LiveingRecommendFragment newInstance() {
        return new LiveingRecommendFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_ge_ren;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        mRecyclerView.setLayoutManager(manager);

        mLiveAdapter = new LiveAdapter(mData);
        mRecyclerView.setAdapter(mLiveAdapter);
        initEvent();

        // attachToRoot is false, so the view only borrows the parent's layout params and appears
        // once setEmpty sets it on the adapter.
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_store_empty, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) (notDataView.findViewById(R.id.mTvEmpty))).setText("暂无直播秀");
    }


    @Override
    public void initEvent() {
    }


    /**
     * 正在直播
     */
    private void getHOME_RECOMMENDED(int page) {
        // Handlers see the page parameter captured at send time, which shadows the field of the
        // same name.
        RequestParam param = new RequestParam();
        param.put("page", String.valueOf(page));
        param.put("pageSize", "10");
        HnHttpUtils.getRequest("http://api.shop.example/v3/shop/home/isliverecommend", param, "正在直播", new HnResponseHandler<LGFGeRenModel>(LGFGeRenModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A response arriving while mActivity is null changes nothing.
                if (mActivity != null) {
                    // Only an empty first page clears the list and turns off load more; refresh stays
                    // on. An empty later page appends nothing and leaves load more on.
                    if (model.getD().getStore().getItems().size() == 0 && page == 1) {
                        refreshLayout.setEnableLoadMore(false);
                        mData.clear();
                        mLiveAdapter.setNewData(mData);
                        setEmpty();
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        if (page == 1) mData.clear();
                        mData.addAll(model.getD().getStore().getItems());
                        mLiveAdapter.setNewData(mData);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Rolls back a failed load more, but only while the field still equals the failed
                // page. Example: page goes 2 to 3, page 3 fails, the field returns to 2; if a
                // refresh reset it to 1 in the meantime, 3 no longer matches and 1 is kept.
                if (page > 1 && LiveingRecommendFragment.this.page == page) LiveingRecommendFragment.this.page = page - 1;
                // Sets the empty view on any failure, not just page 1.
                setEmpty();
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    protected void initData() {
        getHOME_RECOMMENDED(page);
        // Turns off automatic loading at the list end, so only a pull-up triggers the next page.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Schedules the footer to close after 500 ms, independent of the network result.
                refreshlayout.finishLoadMore(500);
                page++;
                getHOME_RECOMMENDED(page);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                // Back to page 1; that response clears mData before adding items.
                page = 1;
                getHOME_RECOMMENDED(page);
            }
        });
    }

    private void setEmpty() {
        mLiveAdapter.setEmptyView(notDataView);

    }
}
