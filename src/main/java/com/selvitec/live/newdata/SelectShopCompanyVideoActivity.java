/*
 * Lets the user pick one of the store's company videos from a paged list and hands the choice back
 * to the caller. onCreateNew reads the optional index extra and wires pull-to-refresh and pull-up
 * paging. getInitData binds the adapter to mData and fetches page 1, and getBackList posts the
 * page number and merges each response into mData, which the adapter renders. A row tap returns
 * cover, url and id with result code 30 and closes; a tap on a row's child view opens the video in
 * CompanyVideoPlayActivity instead. The page field is shared state: the listeners move it before
 * each request and the error handler can step it back.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SelectShopCompanyVideoAdapter;
import com.selvitec.live.model.CompanyVideoModel;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SelectShopCompanyVideoActivity extends BaseActivity {

    /**
     * Next page to request, starting at 1; pull-up raises it before fetching and refresh resets it
     * to 1.
     */
    public int page = 1;
    private SelectShopCompanyVideoAdapter mAdapter;
    /**
     * Rows the adapter shows; pages are appended here and click handlers read from it by adapter
     * position.
     */
    private List<CompanyVideoModel.CompanyVideoDEntity.VideoDEntity> mData = new ArrayList<>();
    private View notDataView;
    private RecyclerView rv_company_video;
    private int index;//组和item的位置


    @Override
    public int getContentViewId() {
        return R.layout.activity_select_shop_comapy_video;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle("选择视频");
        // -1 means the caller sent no index, in which case the returned intent leaves it out.
        index = getIntent().getIntExtra("index", -1);
        rv_company_video = (RecyclerView) findViewById(R.id.rv_company_video);
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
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
        rv_company_video.setLayoutManager(linearLayoutManager);
        mAdapter = new SelectShopCompanyVideoAdapter(mData);
        rv_company_video.setAdapter(mAdapter);
        // Inflated against the list's parent so its layout params fit, but not attached; setEmpty
        // installs it as the adapter's empty view.
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) rv_company_video.getParent(), false);
        // Runs only after the adapter exists, because the success handler writes to mAdapter.
        getBackList();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                if (index != -1) {
                    intent.putExtra("index", index);
                }
                // Position indexes mData directly, which holds because the adapter was built over
                // this same list.
                intent.putExtra("video_cover", mData.get(position).getVideo_img());
                intent.putExtra("video_url", mData.get(position).getVideo_url());
                intent.putExtra("video_id", mData.get(position).getId());
                setResult(30, intent);
                finish();
            }
        });
        // Opens playback without setting a result, so the picker stays open behind it.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("video_cover", mData.get(position).getVideo_img());
                intent.putExtra("video_url", mData.get(position).getVideo_url());
                intent.putExtra("video_name", mData.get(position).getCompany_name());
                intent.setClass(SelectShopCompanyVideoActivity.this, CompanyVideoPlayActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The adapter is given null rather than mData, so the next successful load rebinds mData
     * through setNewData.
     */
    private void setEmpty() {
        mData.clear();
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(notDataView);
    }

    /**
     * 获取视频列表
     */
    private void getBackList() {
        // Copied so the response is judged by the page it asked for, even if a refresh or pull-up
        // changes page meanwhile.
        final int requestPage = page;
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(requestPage));
        HnHttpUtils.postRequest("/shop/store/video", params, TAG, new HnResponseHandler<CompanyVideoModel>(this, CompanyVideoModel.class) {
            @Override
            public void hnSuccess(String responseMsg) {
                // Responses that arrive while the screen is closing are dropped.
                if (!SelectShopCompanyVideoActivity.this.isFinishing()) {
                    // Only an empty first page shows the empty view; an empty later page falls
                    // through and appends nothing.
                    if (model.getD().getItems().size() == 0 && requestPage == 1) {
                        setEmpty();
                    } else {
                        if (requestPage == 1) {
                            // A first-page response replaces the rows instead of appending, so a
                            // refresh does not duplicate them.
                            mData.clear();
                        }
                        mData.addAll(model.getD().getItems());
                        // Handing over the same list makes the adapter redraw, and rebinds it
                        // after setEmpty.
                        mAdapter.setNewData(mData);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg);
                // An error on the first page shows the empty view. An error on a later page keeps
                // the rows already shown and steps the page back so the next pull-up asks again.
                if (page > 1) {
                    page = page - 1;
                } else {
                    setEmpty();
                }
            }
        });
    }
}
