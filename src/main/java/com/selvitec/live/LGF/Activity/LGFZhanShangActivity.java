/*
 * Lists exhibitors in a two-column grid, with pull-to-refresh and load-more paging. getInitData
 * requests page 1 and wires both listeners: refresh resets page to 1, load-more increments it, and
 * each calls getHOME_RECOMMENDED. Its handler replaces mData on page 1 and appends to it
 * otherwise. The page field and mData are shared between the listeners and the handler, which also
 * uses the adapter and empty view created in onCreateNew. An empty first page disables both
 * gestures and shows the empty layout.
 */
package com.selvitec.live.LGF.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.LGF.Adapter.LGFGeRenAdapter;
import com.selvitec.live.LGF.Model.LGFGeRenModel;
import com.selvitec.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LGFZhanShangActivity extends BaseActivity {

    @BindView(R.id.zhan_shang_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.back)
    ImageView back;
    /**
     * 商家
     */
    private LGFGeRenAdapter mLGFGeRenAdapter;
    /**
     * The same list instance is given to the adapter and is changed in place by the response
     * handler.
     */
    private List<LGFGeRenModel.DBean.HomeGRBean.GRBean> mData = new ArrayList<>();
    /**
     * The page most recently requested, counted from 1.
     */
    private int page = 1;
    /**
     * Inflated once, but not attached to the hierarchy; setEmpty hands it to the adapter.
     */
    private View notDataView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_zs_center;
    }

    @Override
    public void getInitData() {
        getHOME_RECOMMENDED(page);
        //是否在列表滑动到最底部时自动回调onLoadMore
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The spinner closes after 500 ms whether or not the response has arrived.
                refreshlayout.finishLoadMore(500);
                // The page is advanced before the request; hnErr rolls it back if the request
                // fails.
                page++;
                getHOME_RECOMMENDED(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                // Resetting to 1 makes the handler clear mData before adding the fresh items.
                page = 1;
                getHOME_RECOMMENDED(page);
            }
        });
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        mLGFGeRenAdapter = new LGFGeRenAdapter(mData);
        mRecyclerView.setAdapter(mLGFGeRenAdapter);
        initEvent();
        // Passing the parent with attachToRoot false gives the view matching layout params without
        // adding it to the parent.
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_store_empty, (ViewGroup) mRecyclerView.getParent(), false);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The parameter shadows the field. The handler sees the page this request asked for, while
     * this.page is the latest page requested by any listener. Each page holds 10 items.
     */
    private void getHOME_RECOMMENDED(final int page) {
        RequestParam param = new RequestParam();
        param.put("page", String.valueOf(page));
        param.put("pageSize", "10");
        HnHttpUtils.getRequest("http://api.exhibit-host.example/v3/partner/partner/exhibitorsallList", param, "展商列表", new HnResponseHandler<LGFGeRenModel>(LGFGeRenModel.class) {
            @Override
            public void hnSuccess(String response) {
                // An empty result counts as no data only on page 1. An empty later page takes the
                // else branch, adds nothing and leaves load-more enabled.
                if (model.getD().getStore().getItems().size() == 0 && page == 1) {
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                    setEmpty();
                } else {
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                    // Page 1 replaces the list: a refresh after pages 1 to 3 drops up to 30 old
                    // items before adding the new ones.
                    if (page == 1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getStore().getItems());
                    mLGFGeRenAdapter.setNewData(mData);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A failed load-more is rolled back only if no newer request has changed the page
                // since. For example, if page 3 fails while this.page is still 3, it becomes 2, so
                // the next load-more asks for 3 again; page 1 is never decremented.
                if (page > 1 && LGFZhanShangActivity.this.page == page) {
                    LGFZhanShangActivity.this.page--;
                }
                // Every failure, on any page, sets the empty view on the adapter.
                setEmpty();
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void setEmpty() {
        mLGFGeRenAdapter.setEmptyView(notDataView);
    }

    /**
     * Called from onCreateNew after the adapter is attached; it currently does nothing.
     */
    public void initEvent() {
    }
}
