/*
 * Runs a paged keyword search and shows the results in a list with pull-to-refresh, load more and
 * an empty state. A new key arrives through a SearchGoodsEvent on the default EventBus or through
 * searchStore. Both, like reload and pull-to-refresh, set page to 1 before calling
 * getSearchZhanHui, while load more raises page by one. Page 1 replaces the list and later pages
 * append to it. The fragment subscribes to EventBus in onCreate and unsubscribes in onDestroy.
 */
package com.selvitec.live.LGF.Fragment;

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
import com.selvitec.live.LGF.Adapter.LGFZhanHuiAdapter;
import com.selvitec.live.LGF.Model.LGFZhanHuiModel;
import com.selvitec.live.R;
import com.selvitec.live.model.bean.SearchGoodsEvent;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchZhanHuiFrag extends BaseFragment implements View.OnClickListener, HnLoadingLayout.OnReloadListener {


    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.mRecycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefresh)
    PtrClassicFrameLayout mSwipeRefresh;

    /**
     * One-based page number of the most recent request. Every trigger writes it and the response
     * handler reads it.
     */
    private int page = 1;
    private List<LGFZhanHuiModel.DBean.HomeZHBean.ZHBean> mData = new ArrayList<>();

    private LGFZhanHuiAdapter mLGFZhanHuiAdapter;

    /**
     * 搜索内容
     */
    private String key;


    public static SearchZhanHuiFrag newInstance() {
        return new SearchZhanHuiFrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_shop;
    }


    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter holds mData itself, so the response handler only changes the list and
        // notifies.
        mLGFZhanHuiAdapter = new LGFZhanHuiAdapter(mActivity, mData, "1");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mLGFZhanHuiAdapter);
        initEvent();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getSearchZhanHui() {
        RequestParams params = new RequestParams();
        // A null or empty key sends no name parameter at all.
        if (!TextUtils.isEmpty(key)) {
            params.add("name", key);
        }
        params.put("page", page);
        // Captured so the reply can tell whether page changed while the request was in flight, for
        // example when a refresh set page back to 1 before a page-3 reply arrived.
        final int reqPage = page;
        HnHttpUtils.postRequest("/partner/partner/partnerSearch", params, "搜索展会", new HnResponseHandler<LGFZhanHuiModel>(LGFZhanHuiModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                // The response is ignored once the fragment has no activity. In that case
                // refreshComplete is not called. It is also ignored when paging was reset since
                // the request was sent.
                if (mActivity != null && model.getC() == 0 && reqPage == page) {
                    mSwipeRefresh.refreshComplete();
                    // An empty page 1 shows the empty state. An empty later page adds nothing and
                    // leaves the list as it is.
                    if (model.getD().getList().getItems().size() == 0 && page == 1) {
                        setEmpty();
                    } else {
                        // 1 为空状态，0 为正常显示
                        if (mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                            mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                        }
                        // The first page replaces earlier results. Later pages are appended after
                        // them.
                        if (page == 1) {
                            mData.clear();
                        }
                        mData.addAll(model.getD().getList().getItems());
                        mLGFZhanHuiAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On failure the refresh or load-more indicator is stopped in every case, unlike
                // on success.
                HnToastUtils.showToastShort(msg);
                mSwipeRefresh.refreshComplete();
                // A failed first page shows the empty state. A failed later page keeps the items
                // already shown and is requested again by the next load more.
                if (reqPage == 1) {
                    setEmpty();
                } else if (reqPage == page) {
                    // For example, a failed page 3 sets page to 2, so the next load more raises it
                    // to 3 and requests it again.
                    page = reqPage - 1;
                }
            }
        });
    }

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

    @Override
    public void onClick(View v) {

    }

    // 刷新数据界面
    @Subscribe
    public void onDataRefresh(SearchGoodsEvent searchGoodsEvent) {
        // The event's key replaces the previous one, and the search restarts from the first page.
        this.key = searchGoodsEvent.getKey();
        page = 1;
        getSearchZhanHui();
    }

    /**
     * Does the same as the event path but can be called directly by the owner.
     */
    public void searchStore(String keyEvent) {
        this.key = keyEvent;
        page = 1;
        getSearchZhanHui();
    }

    @Override
    public void onReload(View v) {
        page = 1;
        getSearchZhanHui();
    }

    @Override
    protected void initEvent() {
        // Pulling down restarts from page 1. Pulling up requests the next page.
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
                                        @Override
                                        public void onLoadMoreBegin(PtrFrameLayout frame) {
                                            page = page + 1;
                                            getSearchZhanHui();
                                        }

                                        @Override
                                        public void onRefreshBegin(PtrFrameLayout frame) {
                                            page = 1;
                                            getSearchZhanHui();
                                        }
                                    }
        );
    }
}
