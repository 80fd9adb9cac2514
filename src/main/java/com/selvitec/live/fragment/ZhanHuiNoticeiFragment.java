/*
 * Lists paged partner items using the same request, paging and empty-view logic as
 * ZhanHuiFragment, but with op and type fixed in onCreate instead of read from arguments. initView
 * builds a single-column list over mData and inflates the empty view. initData requests page 1 and
 * registers refresh, which resets the page field, and load-more, which raises it. The success
 * callback replaces or extends mData, and the error callback shows the empty view and, for a later
 * page, lowers the page field.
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

public class ZhanHuiNoticeiFragment extends BaseFragment {


    @BindView(R.id.zhan_hui_list)
    RecyclerView mRecyclerView;
    private LGFZhanHuiAdapter mLGFZhanHuiAdapter;
    private List<LGFZhanHuiModel.DBean.HomeZHBean.ZHBean> mData = new ArrayList<>();
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The last page requested. Refresh sets it to 1, load-more raises it, and a failed later page
     * lowers it.
     */
    private int page = 1;
    private String op, type;
    private View notDataView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed values stand in for arguments here, so every instance asks for the same op.
        op = "5";
        type = "1";

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_zhan_hui;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayoutManager manager = new GridLayoutManager(mActivity, 1);
        mLGFZhanHuiAdapter = new LGFZhanHuiAdapter(mActivity, mData, type);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mLGFZhanHuiAdapter);
        initEvent();
        // Because type is fixed to "1", the zhan hui empty layout is always the one inflated.
        notDataView = getLayoutInflater().inflate(type.equals("2") ? R.layout.layout_fa_bu_hui_empty : R.layout.layout_zhan_hui_empty, (ViewGroup) mRecyclerView.getParent(), false);
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void initData() {
        getPARTNER_LIST(page);
        // Load-more runs only on an explicit pull-up, and each pull requests the next page.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Closes the indicator after 500 ms, independent of the response.
                refreshlayout.finishLoadMore(500);
                page++;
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
     * 展会，发布会列表
     */
    private void getPARTNER_LIST(final int page) {
        // Posts the fixed op with the captured page number.
        RequestParams param = new RequestParams();
        param.put("op", op);
        param.put("page", page);
        HnHttpUtils.postRequest("http://api.shop.example/v3/partner/partner/partnertrailerList", param, TAG, new HnResponseHandler<LGFZhanHuiModel>(mActivity, LGFZhanHuiModel.class){
            @Override
            public void hnSuccess(String response) {
                // Updates are skipped while mActivity is null.
                if (mActivity != null){
                    // An empty first page turns off load-more and shows the empty view; refresh
                    // stays on.
                    if (model.getD().getList().getItems().size() == 0 && page == 1) {
                        refreshLayout.setEnableLoadMore(false);
                        mData.clear();
                        setEmpty();
                    } else {
                        // Any non-empty result, or any later page, turns load-more back on, even
                        // after an empty first page had turned it off.
                        refreshLayout.setEnableLoadMore(true);
                        if (page == 1) {
                            mData.clear();
                        }
                        mData.addAll(model.getD().getList().getItems());
                        mLGFZhanHuiAdapter.setNewData(mData);
                    }
                }
            }
            @Override
            public void hnErr(int errCode, String msg) {
                // Lowers the field only if it still equals the failed page. Example: page 4 fails
                // with the field at 4, so it becomes 3; after a refresh reset it to 1, it stays 1.
                if (page > 1 && ZhanHuiNoticeiFragment.this.page == page) {
                    ZhanHuiNoticeiFragment.this.page = page - 1;
                }
                // Errors on any page attach the empty view, while the rows already in mData stay
                // listed.
                setEmpty();
            }
        });
    }

    /**
     * Re-applies mData and the empty view; the adapter shows notDataView only while the list has
     * no items.
     */
    private void setEmpty(){
        mLGFZhanHuiAdapter.setNewData(mData);
        mLGFZhanHuiAdapter.setEmptyView(notDataView);
    }
}
