/*
 * Shows the user's platform coupons in a one-column list, loaded page by page from the userCoupons
 * endpoint. getInitData reads the type extra, then initData requests page 1 and wires pull-up and
 * pull-down. Both listeners change the page field and call getCOUPON_USER_COUPONS, whose callbacks
 * rebuild mData and push it to the adapter. The page field is the only paging state, and the
 * listeners and the error callback share it.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.LGF.Adapter.LGFMyYHJAdapter;
import com.selvitec.live.LGF.Model.LGFYHJModel;
import com.selvitec.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能： 平台优惠劵
 */
public class LGFMyYHJActivity extends BaseActivity {
    @BindView(R.id.my_yhj_list)
    RecyclerView mRecyclerView;
    private LGFMyYHJAdapter mLGFMyYHJAdapter;
    private List<LGFYHJModel.DBean.YHJModel> mData = new ArrayList<>();
    /**
     * Last page requested: advanced by pull-up, reset to 1 by refresh, and stepped back when a
     * request fails.
     */
    private int page = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_yhj;
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.back)
    ImageView back;
    private View notDataView;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        mLGFMyYHJAdapter = new LGFMyYHJAdapter(this, mData);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mLGFMyYHJAdapter);
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_yhj_empty, (ViewGroup) mRecyclerView.getParent(), false);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mLGFMyYHJAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });
    }

    /**
     * Coupon type from the launching intent, sent with every page request; getInitData reads it
     * before the first request goes out.
     */
    String type;

    @Override
    public void getInitData() {
        type = getIntent().getStringExtra("type");
        initData();
    }

    protected void initData() {
        getCOUPON_USER_COUPONS(page);
        // Pull-up must be dragged by hand; reaching the end of the list does not load the next
        // page.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Closes the indicator after 500 ms whatever the response. The page advances
                // before the reply and is rolled back if the request fails.
                refreshlayout.finishLoadMore(500);
                page = page + 1;
                getCOUPON_USER_COUPONS(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, and the page-1 reply clears mData before adding
                // rows.
                refreshLayout.finishRefresh(500);
                page = 1;
                getCOUPON_USER_COUPONS(page);
            }
        });
    }

    /**
     * 获取我的优惠券
     */
    private void getCOUPON_USER_COUPONS(int page) {
        RequestParam param = new RequestParam();
        // A fixed op of 5 is sent with every request, along with the page and type.
        param.put("op", "5");
        param.put("page", String.valueOf(page));
        param.put("type", type);
        HnHttpUtils.getRequest("http://api.example/v3/ump/coupon/userCoupons",
                param,
                TAG,
                new HnResponseHandler<LGFYHJModel>(LGFMyYHJActivity.this, LGFYHJModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // page here is the method argument captured by the handler, not the field,
                        // so the test refers to the page this reply answers.
                        if (model.getD().getItems().size() == 0 && page == 1) {
                            // An empty first page clears the list and turns off load-more; pull
                            // to refresh stays enabled.
                            refreshLayout.setEnableLoadMore(false);
                            mData.clear();
                            setEmpty();
                        } else {
                            // Any reply other than an empty page 1 turns pull-up back on,
                            // including an empty later page, which adds nothing.
                            refreshLayout.setEnableLoadMore(true);
                            if (page == 1) {
                                mData.clear();
                            }
                            mData.addAll(model.getD().getItems());
                            // The adapter is given mData itself each time, so the list on screen
                            // is this field.
                            mLGFMyYHJAdapter.setNewData(mData);
                        }

                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // The field is stepped back only if no other pull-up or refresh has moved
                        // it since this request. Example: page 3 fails while the field is 3, so it
                        // becomes 2 and the next pull-up asks for 3 again; page 1 is never stepped
                        // back.
                        if (page > 1 && LGFMyYHJActivity.this.page == page) {
                            LGFMyYHJActivity.this.page = page - 1;
                        }
                        // The rows already in mData are kept, and the empty view is attached
                        // alongside them.
                        setEmpty();
                        HnToastUtils.showToastShort(msg);
                    }

                });
    }

    private void setEmpty() {
        // Hands mData back to the adapter and attaches the empty view; called for an empty first
        // page and after every failed request.
        mLGFMyYHJAdapter.setNewData(mData);
        mLGFMyYHJAdapter.setEmptyView(notDataView);
    }
}
