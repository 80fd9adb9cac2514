/*
 * Shows a one-column list filled page by page from a POST to a partner-list endpoint, filtered by
 * the category, city and type passed through newInstance. initData loads page 1, then wires
 * pull-up to fetch the next page and pull-down to restart from page 1. Both paths share the page
 * field and call getPARTNER_LIST. Each response either fills mData, the list the adapter was built
 * with, or shows an empty layout chosen by type.
 */
package com.selvitec.live.LGF.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.LGF.Adapter.LGFZhanHuiAdapter;
import com.selvitec.live.LGF.Model.LGFZhanHuiModel;
import com.selvitec.live.R;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LGFZhanHuiFragment extends BaseFragment {
    @BindView(R.id.zhan_hui_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LGFZhanHuiAdapter mLGFZhanHuiAdapter;
    /**
     * Owned by the fragment and handed to the adapter in initView; every response changes it in
     * place and passes it back through setNewData.
     */
    private List<LGFZhanHuiModel.DBean.HomeZHBean.ZHBean> mData = new ArrayList<>();
    private View notDataView;
    private String category_id;
    private String city;
    private String type;

    /**
     * One-based number of the last page asked for; load-more raises it, refresh resets it to 1,
     * and a failed later page lowers it again.
     */
    private int page = 1;

    public LGFZhanHuiFragment() {
    }

    /**
     * The three strings are stored as category_id, city and type in the arguments bundle and read
     * back in onCreate.
     */
    public static LGFZhanHuiFragment newInstance(String param1, String param2, String param3) {
        LGFZhanHuiFragment fragment = new LGFZhanHuiFragment();
        Bundle args = new Bundle();
        args.putString("category_id", param1);
        args.putString("city", param2);
        args.putString("type", param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category_id = getArguments().getString("category_id");
            city = getArguments().getString("city");
            type = getArguments().getString("type");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_zhan_hui;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One span makes the grid a single-column list.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 1);
        mLGFZhanHuiAdapter = new LGFZhanHuiAdapter(mActivity, mData,type);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mLGFZhanHuiAdapter);
        initEvent();
        // type must be non-null here; "2" picks the fa_bu_hui empty layout and any other value the
        // zhan_hui one. The parent is passed only for layout params, and setEmpty attaches the
        // view later.
        notDataView = getLayoutInflater().inflate(type.equals("2") ? R.layout.layout_fa_bu_hui_empty : R.layout.layout_zhan_hui_empty, (ViewGroup) mRecyclerView.getParent(), false);
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void initData() {
        getPARTNER_LIST(page);
        // With auto load-more off, the next page is only requested when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The indicator closes after 500 ms whatever the request does; the list itself is
                // updated later in hnSuccess.
                refreshlayout.finishLoadMore(500);
                page = page + 1;
                getPARTNER_LIST(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                page = 1;
                getPARTNER_LIST(page);
            }
        });
    }

    /**
     * The page argument shadows the field, so the callbacks below test the page this request was
     * sent for, not the current one.
     */
    private void getPARTNER_LIST(int page) {
        RequestParams param = new RequestParams();
        param.put("op", 2);
        param.put("category_id", category_id);
        param.put("page", page);
        param.put("city", city);
        HnHttpUtils.postRequest("http://api.partner-host.example/v3/partner/partner/partnerList", param, TAG, new HnResponseHandler<LGFZhanHuiModel>(mActivity, LGFZhanHuiModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                if (mActivity != null) {
                    // Only an empty first page turns off load-more and clears the list. An empty
                    // later page appends nothing and leaves both turned on.
                    if (model.getD().getList().getItems().size() == 0 && page == 1) {
                        refreshLayout.setEnableLoadMore(false);
                        mData.clear();
                        setEmpty();
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        if (page == 1) mData.clear();
                        mData.addAll(model.getD().getList().getItems());
                        mLGFZhanHuiAdapter.setNewData(mData);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                // Rolls back only if no refresh or newer load has moved the field since. For
                // example, with the field at 3, a failed request for page 3 sets it to 2, so the
                // next pull-up asks for page 3 again.
                if (page > 1 && LGFZhanHuiFragment.this.page == page) {
                    LGFZhanHuiFragment.this.page = page - 1;
                }
                setEmpty();
                HnToastUtils.showToastShort(errMsg);
            }
        });
    }

    /**
     * Hands mData back to the adapter unchanged, so rows already loaded stay, then attaches the
     * empty layout.
     */
    private void setEmpty() {
        mLGFZhanHuiAdapter.setNewData(mData);
        mLGFZhanHuiAdapter.setEmptyView(notDataView);
    }
}
