/*
 * Shows store search results in a paged list that supports pull-down refresh and pull-up
 * load-more. A new search can start from a SearchGoodsEvent on the EventBus, from searchStore,
 * from pull-down refresh or from reload. Each of these sets page to 1, while load-more increments
 * it. Every path ends in getSearchShop, which posts the current key and page. Each request is
 * tagged with a sequence number, and only a response whose number is still the latest may change
 * mData, the adapter and the loading layout. EventBus registration lasts from onCreate until
 * onDestroy.
 */
package com.selvitec.live.fragment.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeSearchShopAdapter;
import com.selvitec.live.model.SearchShopModel;
import com.selvitec.live.model.bean.SearchGoodsEvent;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchShopFrag extends BaseFragment implements View.OnClickListener, HnLoadingLayout.OnReloadListener {

    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.mRecycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefresh)
    PtrClassicFrameLayout mSwipeRefresh;
    /**
     * The adapter is built around this same list, so clearing or appending here and then calling
     * notifyDataSetChanged is how the rows change.
     */
    private List<SearchShopModel.DEntity.ItemsEntity> mData = new ArrayList<>();
    private HomeSearchShopAdapter mHomeSearchShopAdapter;
    /**
     * Holds the current search term; when it is null or empty the request is sent without sKey.
     */
    private String key;
    /**
     * Page numbers start at 1; a new search or refresh resets it to 1 and load-more increments it.
     */
    private int page = 1;
    /**
     * Counts requests sent; each response compares its captured number against this. For example,
     * if a search for one term sends request 3 and a newer search sends request 4, the reply to
     * request 3 is ignored.
     */
    private int mRequestSeq;

    public static SearchShopFrag newInstance() {
        return new SearchShopFrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered for search events until the matching unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_shop;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter receives mData itself, not a copy made here.
        mHomeSearchShopAdapter = new HomeSearchShopAdapter(mData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mHomeSearchShopAdapter);
        initEvent();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //搜索云仓
    private void getSearchShop() {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(key))
            params.add("sKey", key);
        params.put("page", page);
        // Captures the page now, because page can change before the response arrives.
        final int reqPage = page;
        // Pre-increment, so the first request is number 1 and every later request gets a larger
        // number than any earlier one.
        final int seq = ++mRequestSeq;
        HnHttpUtils.postRequest("/shop/home/searchStores", params, "搜索云仓", new HnResponseHandler<SearchShopModel>(SearchShopModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Drops the reply if the fragment has no activity or a newer request has been sent
                // since.
                if (mActivity == null || seq != mRequestSeq)
                    return;
                if (model.getC() == 0) {
                    mSwipeRefresh.refreshComplete();
                    // Only an empty first page shows the empty state; an empty later page falls
                    // through, appends nothing and keeps the existing rows.
                    if (model.getD().getItems().size() == 0 && reqPage == 1) {
                        setEmpty();
                    } else {
                        // status 1 is the empty state, 0 shows the content
                        if (mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                            mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                        }
                        // Page 1 replaces the list, while later pages are appended to it.
                        if (reqPage == 1) {
                            mData.clear();
                        }
                        mData.addAll(model.getD().getItems());
                        mHomeSearchShopAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // An error for a superseded request is ignored so it cannot disturb the newer
                // search.
                if (seq != mRequestSeq)
                    return;
                HnToastUtils.showToastShort(msg);
                mSwipeRefresh.refreshComplete();
                if (reqPage == 1) {
                    setEmpty();
                } else {
                    // Rolls page back so the next load-more asks for the same page again; for
                    // example, a failed page 3 sets page to 2, and the next pull-up raises it to
                    // 3.
                    page = reqPage - 1;
                }
            }
        });
    }


    /**
     * Puts the loading layout into its empty state with the no-results text and image.
     */
    private void setEmpty() {
        mHnLoadingLayout.setEmptyText("暂无搜索结果");
        mHnLoadingLayout.setEmptyImage(R.drawable.img_search_goods_empty);
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onDataRefresh(SearchGoodsEvent event) {
        key = event.getKey();
        page = 1;
        getSearchShop();
    }

    //搜索店铺
    public void searchStore(String store) {
        key = store;
        page = 1;
        getSearchShop();
    }

    @Override
    protected void initEvent() {
        //刷新加载监听
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                getSearchShop();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getSearchShop();
            }
        });
    }


    @Override
    public void onClick(View view) {

    }


    @Override
    public void onReload(View v) {
        page = 1;
        getSearchShop();
    }

}
