/*
 * Lets the user pick one of the anchor's live playback recordings from a paged list and returns it
 * to the caller. onCreateNew reads the optional index extra, prepares the empty view and wires
 * pull-to-refresh and pull-up paging. getInitData binds the adapter to mData and fetches page 1,
 * and getBackList posts the page number and merges each response into mData. In a row, the add
 * button returns url, image, id, share and log number with result code 20 and closes, while the
 * image opens the playback through ShopActFacade. selectShopDirect returns the same fields with
 * the same code when called through SelectShopDirectListener, and a failed fetch shows the message
 * and closes the screen about a second later.
 */
package com.selvitec.live.newdata;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.SelectShopDirectListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SelectShopDirectAdapter;
import com.selvitec.live.model.SelectShopDirectModel;
import com.live.shoplib.ShopActFacade;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择视频
 */
public class SelectShopDirectActivity extends BaseActivity implements View.OnClickListener, SelectShopDirectListener {

    /**
     * Next page to request, starting at 1; pull-up raises it before fetching and refresh sets it
     * back to 1.
     */
    public int page = 1;
    private SelectShopDirectAdapter directBackInfoAdapter;
    /**
     * Rows the adapter shows; pages are appended here and the child-click handler reads rows from
     * it by adapter position.
     */
    private List<SelectShopDirectModel.DirectBackDEntity.DirectBackVideoInfoDEntity> mData = new ArrayList<>();
    private RecyclerView rv_direct_back;
    private View notDataView;
    private int index;//组和item的位置


    @Override
    public int getContentViewId() {
        return R.layout.activity_select_shop_direct;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setTitle("选择视频");
        setShowBack(true);
        // -1 means the caller sent no index, in which case neither result path puts it in the
        // intent.
        index = getIntent().getIntExtra("index", -1);
        rv_direct_back = (RecyclerView) findViewById(R.id.rv_direct_back);
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Inflated against the list's parent so its layout params fit, but not attached; setEmpty
        // later installs it as the adapter's empty view.
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) rv_direct_back.getParent(), false);
        TextView emptyTv = (TextView) notDataView.findViewById(R.id.mTvEmpty);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The indicator closes on a 500 ms timer, not when the response arrives.
                refreshlayout.finishLoadMore(500);
                // Example: after page 1 is shown, the first pull-up requests page 2 and its rows
                // are appended.
                page = page + 1;
                getBackList();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(500);
                page = 1;
                getBackList();
            }
        });
    }

    @Override
    public void getInitData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_direct_back.setLayoutManager(linearLayoutManager);
        directBackInfoAdapter = new SelectShopDirectAdapter(mData);
        rv_direct_back.setAdapter(directBackInfoAdapter);
        directBackInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The two view ids are tested separately; a tap matches at most one, since a view
                // carries one id.
                if (view.getId() == R.id.tv_add_direct) {
                    Intent intent = new Intent();
                    intent.putExtra("direct_url", mData.get(position).getAnchor_live_log_playback_url());
                    intent.putExtra("direct_img", mData.get(position).getAnchor_live_img());
                    intent.putExtra("direct_id", mData.get(position).getAnchor_live_log_id());
                    intent.putExtra("share", mData.get(position).getShare());
                    intent.putExtra("anchor_live_log_number", mData.get(position).getAnchor_live_log_number());
                    if (index != -1) {
                        intent.putExtra("index", index);
                    }
                    // Result code 20 with these five extras is the same result selectShopDirect
                    // builds.
                    setResult(20, intent);
                    finish();
                }
                if (view.getId() == R.id.iv_anchor_live_img) {
                    // Opens playback with the row's id, url, share and log number without setting
                    // a result, so the picker stays open.
                    ShopActFacade.openNewPlayBack(mData.get(position).getAnchor_live_log_id(), mData.get(position).getAnchor_live_log_playback_url(), mData.get(position).getShare(), mData.get(position).getAnchor_live_log_number());
                }
            }
        });
        // Runs only after the adapter exists, because the success handler writes to
        // directBackInfoAdapter.
        getBackList();

    }

    /**
     * The adapter is given null rather than mData, so the next successful load rebinds mData
     * through setNewData.
     */
    private void setEmpty() {
        mData.clear();
        directBackInfoAdapter.setNewData(null);
        directBackInfoAdapter.setEmptyView(notDataView);
    }

    /**
     * 获取回放列表
     */
    private void getBackList() {
        // Copied so the response is judged by the page it asked for, even if a refresh or pull-up
        // changes page meanwhile.
        final int requestPage = page;
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(requestPage));
        HnHttpUtils.postRequest("/live/anchor/playbackList", params, TAG, new HnResponseHandler<SelectShopDirectModel>(this, SelectShopDirectModel.class) {
            @Override
            public void hnSuccess(String responseMsg) {
                // Responses that arrive while the screen is closing are dropped.
                if (!SelectShopDirectActivity.this.isFinishing()) {
                    // Only an empty first page shows the empty view; an empty later page falls
                    // through and appends nothing.
                    if (model.getD().getList().size() == 0 && requestPage == 1) {
                        setEmpty();
                    } else {
                        if (requestPage == 1) {
                            // A first-page response replaces the rows instead of appending, so a
                            // refresh does not duplicate them.
                            mData.clear();
                        }
                        mData.addAll(model.getD().getList());
                        // Handing over the same list makes the adapter redraw, and rebinds it
                        // after setEmpty.
                        directBackInfoAdapter.setNewData(mData);
                    }
                }
            }

            @Override
            @SuppressLint("CheckResult")
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg);
                // One-shot delay: interval emits its first tick after 1000 ms, take(1) ends the
                // stream after it, and finish runs on the main thread. Page is left unchanged
                // because the screen closes.
                Observable.interval(1000, TimeUnit.MILLISECONDS)
                        .take(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                finish();
                            }
                        });
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Builds the same result as the row's add button from values the caller passes in, including
     * index only when one was supplied, then closes.
     */
    @Override
    public void selectShopDirect(String direct_url, String direct_img, String direct_id, String share, String anchor_live_log_number) {
        Intent intent = new Intent();
        intent.putExtra("direct_url", direct_url);
        intent.putExtra("direct_img", direct_img);
        intent.putExtra("direct_id", direct_id);
        intent.putExtra("share", share);
        intent.putExtra("anchor_live_log_number", anchor_live_log_number);
        if (index != -1) {
            intent.putExtra("index", index);
        }
        setResult(20, intent);
        finish();
    }


}
