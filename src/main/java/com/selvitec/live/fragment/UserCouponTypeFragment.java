/*
 * Shows one category of the user's coupons in a pull-to-refresh list. A refresh resets page to 1
 * and a load-more raises it; both then call getCoupons, which requests that page and either
 * replaces (page 1) or appends to the mData list that backs the adapter. A failed request rolls
 * page back, so the next load-more asks for the same page again.
 */
package com.selvitec.live.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvitec.live.LGF.Adapter.LGFMyYHJAdapter;
import com.selvitec.live.LGF.Model.LGFYHJModel;
import com.selvitec.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券的一个分类（"" 全部、newuser 新人券、invite 邀请券、consume 购物券），分页加载
 */
public class UserCouponTypeFragment extends BaseFragment {
    private String type;
    /**
     * A 1-based page number sent to the server; it is changed before each request, not after the
     * response.
     */
    private int page = 1;
    /**
     * The same list object is handed to the adapter and changed in place by getCoupons.
     */
    private List<LGFYHJModel.DBean.YHJModel> mData = new ArrayList<>();
    private LGFMyYHJAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;
    private View notDataView;

    public static UserCouponTypeFragment newInstance(String type) {
        UserCouponTypeFragment fragment = new UserCouponTypeFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_user_coupon_type;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing Bundle or a missing key both fall back to an empty string, which is then sent
        // as the type parameter.
        type = getArguments() == null ? "" : getArguments().getString("type", "");
        RecyclerView recyclerView = mRootView.findViewById(R.id.recyclerview);
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LGFMyYHJAdapter(getContext(), mData);
        recyclerView.setAdapter(mAdapter);
        // Inflated once with the list's parent so it gets layout params, but not attached; it is
        // shown through setEmptyView.
        notDataView = inflater.inflate(R.layout.layout_home_yhj_empty, (ViewGroup) recyclerView.getParent(), false);
        // Load-more fires only on an explicit pull, not automatically when the list reaches its
        // end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // The spinner closes after a fixed 500 ms whether or not the request has finished.
                layout.finishRefresh(500);
                page = 1;
                getCoupons();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                layout.finishLoadMore(500);
                // Raised before the request, for example from 2 to 3; if the call fails, hnErr
                // sets it back to 2.
                page++;
                getCoupons();
            }
        });
    }

    @Override
    protected void initData() {
        getCoupons();
    }

    private void getCoupons() {
        RequestParam param = new RequestParam();
        // op is fixed at 5 for every coupon category.
        param.put("op", "5");
        param.put("page", String.valueOf(page));
        param.put("type", type);
        HnHttpUtils.getRequest("/ump/coupon/userCoupons", param, TAG, new HnResponseHandler<LGFYHJModel>(LGFYHJModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A response with no d or no items leaves both the list and page unchanged.
                if (model.getD() == null || model.getD().getItems() == null) {
                    return;
                }
                // Page 1 replaces the list and later pages append, so a refresh after scrolling
                // drops the older pages.
                if (page == 1) {
                    mData.clear();
                }
                mData.addAll(model.getD().getItems());
                mAdapter.setNewData(mData);
                // The empty view is set only when the whole list is empty, not when a later page
                // returns nothing.
                if (mData.isEmpty()) {
                    mAdapter.setEmptyView(notDataView);
                }
                // An empty page turns load-more off; any non-empty page, even a short one, keeps
                // it on.
                refreshLayout.setEnableLoadMore(!model.getD().getItems().isEmpty());
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
                // Page 1 is never decremented, so a failed refresh stays at page 1.
                if (page > 1) {
                    page--;
                }
                // Set on every failure, including load-more failures when rows are already shown.
                mAdapter.setEmptyView(notDataView);
            }
        });
    }
}
