/*
 * Shows recommended items in a two-column grid under a fixed header image, loaded ten per page
 * from the recommended endpoint. initView builds the adapter, the header and a local broadcast
 * receiver. initData loads page 1 and wires pull-to-refresh (back to page 1) and manual load-more
 * (next page) to getHOME_RECOMMENDED. The page field and the adapter's backing list mData are
 * shared between those listeners and the request callbacks, and onDestroy unregisters the receiver
 * set up in initView.
 */
package com.selvitec.live.LGF.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.selvitec.live.LGF.Adapter.LGFGeRenAdapter;
import com.selvitec.live.LGF.Model.LGFGeRenModel;
import com.selvitec.live.R;
import com.live.shoplib.other.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页个人
 */
public class LGFGeRenFragment extends BaseFragment {

    @BindView(R.id.ge_ren_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list the adapter holds; the callbacks clear or extend it and hand the same list back
     * through setNewData.
     */
    private List<LGFGeRenModel.DBean.HomeGRBean.GRBean> mData = new ArrayList<>();
    private LGFGeRenAdapter mLGFGeRenAdapter;
    private View notDataView;

    /**
     * Last page requested; the listeners set it before each request, and the error callback may
     * step it back.
     */
    private int page = 1;
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver br;

    public static LGFGeRenFragment newInstance() {
        LGFGeRenFragment fragment = new LGFGeRenFragment();

        return fragment;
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
        // Two items per row.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        mRecyclerView.setLayoutManager(manager);
        mLGFGeRenAdapter = new LGFGeRenAdapter(mData);
        mRecyclerView.setAdapter(mLGFGeRenAdapter);
        initEvent();
        // Inflated against the list's parent for its layout params but not attached; it appears
        // only through setEmpty.
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_store_empty, (ViewGroup) mRecyclerView.getParent(), false);
        SimpleDraweeView indicator = new SimpleDraweeView(mActivity);
        // 5 dp side padding and 10 dp top padding; the next line makes it full width and 120 dp
        // tall.
        indicator.setPadding(ScreenUtils.dp2px(mActivity, 5), ScreenUtils.dp2px(mActivity, 10), ScreenUtils.dp2px(mActivity, 5), 0);
        indicator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(mActivity, 120)));
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + HnUtils.getPackageName() + "/" + R.drawable.img_geren_header)).build();
        indicator.setController(draweeController);
        // As an adapter header it scrolls with the items and sits above the first grid row.
        mLGFGeRenAdapter.addHeaderView(indicator);

        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // Any local broadcast with action showPro switches this list's nested scrolling, and a
        // missing canscroll extra turns it off.
        intentFilter.addAction("showPro");
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean canScroll = intent.getBooleanExtra("canscroll", false);
                mRecyclerView.setNestedScrollingEnabled(canScroll);
            }
        };
        localBroadcastManager.registerReceiver(br, intentFilter);
    }

    @Override
    protected void initData() {

        getHOME_RECOMMENDED(page);

        refreshLayout.setEnableAutoLoadMore(false);//是否在列表滚动到底部时自动加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The load-more animation closes after 500 ms whether or not the request has
                // finished.
                refreshlayout.finishLoadMore(500);
                // The field moves before the request, so the value captured by the callback
                // matches it: for example, page 2 becomes 3 and page 3 is requested.
                page = page + 1;
                getHOME_RECOMMENDED(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                page = 1;
                getHOME_RECOMMENDED(page);
            }
        });

    }

    /**
     * 获得首页推荐List
     */
    private void getHOME_RECOMMENDED(final int page) {

        RequestParam param = new RequestParam();
        // The page parameter is captured by the callbacks, so a later change to the field does not
        // change how this response is handled.
        param.put("page", String.valueOf(page));
        param.put("pageSize", "10");

        HnHttpUtils.getRequest("http://api.shop.example/v3/shop/home/recommended", param, "首页个人", new HnResponseHandler<LGFGeRenModel>(LGFGeRenModel.class) {

            @Override
            public void hnSuccess(String responseBody) {
                // When mActivity is null the response is dropped and the list is left as it was.
                if (mActivity != null) {
                    // Only an empty first page shows the empty view and locks load-more; refresh
                    // stays enabled. An empty later page appends nothing, and load-more stays enabled.
                    if (model.getD().getStore().getItems().size()==0&&page==1){
                        refreshLayout.setEnableLoadMore(false);
                        mData.clear();
                        mLGFGeRenAdapter.setNewData(mData);
                        setEmpty();
                    }else {
                        refreshLayout.setEnableLoadMore(true);
                        if (page == 1) {
                            mData.clear();
                        }
                        // Page 1 cleared the list first, so a refresh replaces the items; for
                        // example, page 2 adds up to ten more items after the first ten.
                        mData.addAll(model.getD().getStore().getItems());
                        mLGFGeRenAdapter.setNewData(mData);
                    }

                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A failed later page puts the counter back so the next load-more retries it.
                if (page > 1 && LGFGeRenFragment.this.page == page) LGFGeRenFragment.this.page = page - 1;
                // The empty view is set on every error, whatever the page.
                setEmpty();
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void setEmpty() {
        mLGFGeRenAdapter.setEmptyView(notDataView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initView created the manager.
        if (null != localBroadcastManager) {
            localBroadcastManager.unregisterReceiver(br);
        }
    }
}
