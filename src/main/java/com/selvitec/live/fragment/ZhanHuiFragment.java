/*
 * Lists paged items from a partner endpoint, selected by the op argument; the type argument picks
 * the empty layout and is passed to the adapter. initView sets up a single-column RecyclerView
 * over mData and inflates the empty view. initData requests page 1 and registers refresh and
 * load-more, which change the page field before calling getPARTNER_LIST. Each request captures its
 * own page number, and the callback compares that number with the field to decide whether to roll
 * the field back.
 */
package com.selvitec.live.fragment;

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

public class ZhanHuiFragment extends BaseFragment {


    @BindView(R.id.zhan_hui_list)
    RecyclerView mRecyclerView;
    private LGFZhanHuiAdapter mLGFZhanHuiAdapter;
    private List<LGFZhanHuiModel.DBean.HomeZHBean.ZHBean> mData = new ArrayList<>();
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The last page requested, 1-based. Refresh sets it to 1, load-more raises it, and a failed
     * later page lowers it.
     */
    private int page = 1;
    private String op, type;
    private View notDataView;


    /**
     * Stores op and type as arguments so onCreate can read them back.
     */
    public static ZhanHuiFragment newInstance(String op, String type) {
        ZhanHuiFragment fragment = new ZhanHuiFragment();
        Bundle args = new Bundle();
        args.putString("op", op);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, op and type stay null, and type.equals in initView then throws, so
        // the fragment has to be created through newInstance.
        if (getArguments() != null) {
            op = getArguments().getString("op");
            type = getArguments().getString("type");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_zhan_hui;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A span count of 1 lays the items out in a single column.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 1);
        mLGFZhanHuiAdapter = new LGFZhanHuiAdapter(mActivity, mData, type);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mLGFZhanHuiAdapter);
        initEvent();
        // Type "2" selects the other empty layout. The view is inflated against the list's parent
        // for its layout params, but it is not attached.
        notDataView = getLayoutInflater().inflate(type.equals("2") ? R.layout.layout_fa_bu_hui_empty : R.layout.layout_zhan_hui_empty, (ViewGroup) mRecyclerView.getParent(), false);
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void initData() {
        getPARTNER_LIST(page);
        // Load-more starts only when the user pulls up, not automatically on reaching the bottom.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The indicator is closed after 500 ms no matter how the asynchronous request
                // ends.
                refreshlayout.finishLoadMore(500);
                page++;
                getPARTNER_LIST(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads from page 1, and the success callback then replaces mData.
                refreshLayout.finishRefresh(500);
                page = 1;
                getPARTNER_LIST(page);
            }
        });
    }

    /**
     * 展会，发布会列表
     */
    private void getPARTNER_LIST(final int page) {
        // Sends op and the captured page. The parameter shadows the field, so the callbacks
        // compare against ZhanHuiFragment.this.page.
        RequestParams param = new RequestParams();
        param.put("op", op);
        param.put("page", page);
        HnHttpUtils.postRequest("http://api.shop.example/v3/partner/partner/partnertrailerList", param, TAG, new HnResponseHandler<LGFZhanHuiModel>(mActivity, LGFZhanHuiModel.class){
            @Override
            public void hnSuccess(String response) {
                // Responses are applied only while mActivity is non-null.
                if (mActivity != null){
                    // An empty first page turns off load-more and shows the empty view; refresh
                    // stays on. An empty later page just appends no rows.
                    if (model.getD().getList().getItems().size() == 0 && page == 1) {
                        mData.clear();
                        refreshLayout.setEnableLoadMore(false);
                        setEmpty();
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        if (page == 1) {
                            mData.clear();
                        }
                        mData.addAll(model.getD().getList().getItems());
                        // Hands the adapter the same mData list after it has been cleared or
                        // appended.
                        mLGFZhanHuiAdapter.setNewData(mData);
                    }
                }
            }
            @Override
            public void hnErr(int errCode, String msg) {
                // An error on any page sets the empty view, and the rows already in mData stay in
                // the adapter. A failed later page is requested again on the next load-more.
                if (page > 1 && ZhanHuiFragment.this.page == page) {
                    ZhanHuiFragment.this.page--;
                }
                setEmpty();
            }
        });
    }

    /**
     * Re-sets the data and attaches notDataView, which the adapter shows in place of rows while
     * mData is empty.
     */
    private void setEmpty(){
        mLGFZhanHuiAdapter.setNewData(mData);
        mLGFZhanHuiAdapter.setEmptyView(notDataView);
    }
}
