/*
 * Shows a two-column grid of live items fetched ten per page, with pull-to-refresh restarting at
 * page 1 and pull-up load more fetching the next page. initView builds the grid, the adapter over
 * mData and the empty-state view, and initData then sends the first request and wires both
 * listeners, relying on the adapter and empty view that initView created. The page field is shared
 * by both listeners and the error handler, which rolls it back when a load-more request fails.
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

public class LiveingFragment extends BaseFragment {
    @BindView(R.id.ge_ren_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LiveAdapter mLiveAdapter;
    /**
     * Handed to the adapter by reference: a page-1 response clears it, later pages append to it,
     * and the same list is passed back through setNewData.
     */
    private List<LGFGeRenModel.DBean.HomeGRBean.GRBean> mData = new ArrayList<>();

    /**
     * Next page to request, starting at 1; load more increments it before sending and refresh
     * resets it to 1.
     */
    private int page = 1;

    private View notDataView;

    public static LiveingFragment newInstance() {
        return new LiveingFragment();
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

        // Inflated against the RecyclerView's parent only for layout params (attachToRoot false),
        // so it stays out of the hierarchy until setEmpty gives it to the adapter.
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
        // The page parameter shadows the field, so both handlers judge the response by the page
        // actually sent, not by whatever the field holds when it returns.
        RequestParam param = new RequestParam();
        param.put("page", String.valueOf(page));
        param.put("pageSize", "10");
        HnHttpUtils.getRequest("http://api.shop.example/v3/shop/home/islive", param, "正在直播", new HnResponseHandler<LGFGeRenModel>(LGFGeRenModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Views are only touched while mActivity is non-null; otherwise the response is
                // dropped.
                if (mActivity != null) {
                    // An empty first page disables load more and shows the empty view. An
                    // empty later page falls through, appends nothing and keeps load more enabled.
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
                // Undoes the increment of a failed load more only if nothing changed the field
                // since. Example: load more sets page to 3, the request fails and page goes back
                // to 2, so the next pull-up asks for 3 again; if a refresh set it to 1 first, it
                // stays 1.
                if (page > 1 && LiveingFragment.this.page == page) LiveingFragment.this.page = page - 1;
                // The empty view is handed over on every error, whatever page failed.
                setEmpty();
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    protected void initData() {
        getHOME_RECOMMENDED(page);
        // Load more then runs only when the user pulls up, not automatically on reaching the end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The footer animation ends after 500 ms whether or not the request has finished.
                refreshlayout.finishLoadMore(500);
                page++;
                getHOME_RECOMMENDED(page);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                // The page-1 response clears mData, so a refresh replaces the list instead of
                // appending.
                page = 1;
                getHOME_RECOMMENDED(page);
            }
        });
    }

    private void setEmpty() {
        mLiveAdapter.setEmptyView(notDataView);

    }
}
