/*
 * Shows a paged coupon list for the partner id passed in the intent extra "id", and lets the user
 * claim a coupon after confirming in a dialog. getInitData reads the id, requests page 1 and wires
 * pull-to-refresh (back to page 1) and load-more (next page). Both reach getCOUPON_ACTIVE_LIST,
 * whose callbacks fill the shared mData list and push it into the adapter built in onCreateNew.
 * Claiming and the my-coupons button first check for a stored "TOKEN" and send the user to login
 * when it is empty. A successful claim reloads page 1.
 */
package com.selvitec.live.LGF.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.CommDialog;
import com.selvitec.live.LGF.Adapter.LGFYHJAdapter;
import com.selvitec.live.LGF.Model.LGFYHJModel;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LGFYHJActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.yhj_list)
    RecyclerView mRecyclerView;
    private LGFYHJAdapter mLGFYHJAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter; page 1 results replace it and later pages append to
     * it.
     */
    private List<LGFYHJModel.DBean.YHJModel> mData = new ArrayList<>();
    private View notDataView;
    /**
     * Current page, 1-based; load-more increments it, refresh and a successful claim reset it to
     * 1, and a failed later page rolls it back.
     */
    private int page = 1;
    @BindView(R.id.my_yhj)
    TextView my_yhj;
    private String id;

    @Override
    public int getContentViewId() {
        return R.layout.activity_yhj;
    }


    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        mLGFYHJAdapter = new LGFYHJAdapter(this, mData);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mLGFYHJAdapter);
        // Inflated against the RecyclerView's parent only for layout params and not attached;
        // setEmpty hands it to the adapter.
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_yhj_empty, (ViewGroup) mRecyclerView.getParent(), false);
        mLGFYHJAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                final CommDialog dialog = CommDialog.newInstance(LGFYHJActivity.this);
                dialog.setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightClick() {
                        String token = HnPrefUtils.getString("TOKEN", "");
                        if (TextUtils.isEmpty(token)) {
                            startActivity(new Intent(LGFYHJActivity.this, HnLoginActivity.class));
                        } else {
                            // The coupon id is read from mData at the clicked position when the
                            // user confirms.
                            postCOUPON_USER_GETCOUPON(mData.get(position).id);
                        }
                    }
                }).setTitle("确定领取该优惠卷吗?").setLeftText("取消").setRightText("确定").show();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        my_yhj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = HnPrefUtils.getString("TOKEN", "");
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(LGFYHJActivity.this, HnLoginActivity.class));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(LGFYHJActivity.this, LGFMyYHJActivity.class);
                    // Same "deduction" type that postCOUPON_USER_GETCOUPON sends when claiming.
                    intent.putExtra("type", "deduction");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void getInitData() {
        // This id is sent as "uid" when listing and as "partner_id" when claiming.
        id = getIntent().getStringExtra("id");
        initData();
    }

    protected void initData() {
        getCOUPON_ACTIVE_LIST(page);
        // Load-more only runs on an explicit pull-up, not automatically when the list end scrolls
        // into view.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The loading indicator is closed after 500 ms whether or not the request has
                // returned.
                refreshlayout.finishLoadMore(500);
                page = page + 1;
                getCOUPON_ACTIVE_LIST(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                page = 1;
                getCOUPON_ACTIVE_LIST(page);
            }
        });


    }

    /**
     * The parameter shadows the page field; the callbacks use it to tell which page this response
     * belongs to.
     */
    private void getCOUPON_ACTIVE_LIST(final int page) {

        RequestParam param = new RequestParam();
        param.put("op", "5");
        param.put("uid", id);
        param.put("page", String.valueOf(page));
        param.put("status", "1");
        param.put("is_del", "0");
        param.put("utype", "3");

        HnHttpUtils.getRequest("https://api.liveshop.example/v3/ump/coupon/activeList", param, TAG, new HnResponseHandler<LGFYHJModel>(this, LGFYHJModel.class) {
            @Override
            public void hnSuccess(String response) {

                // Only an empty first page clears the list, disables load-more and shows the empty
                // view. An empty later page appends nothing and leaves paging enabled.
                if (model.getD().getItems().size() == 0 && page == 1) {
                    refreshLayout.setEnableLoadMore(false);
                    mData.clear();
                    setEmpty();
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    // On page 1 the old items are cleared first, so a refresh replaces the list
                    // instead of appending a duplicate copy.
                    if (page == 1) mData.clear();
                    mData.addAll(model.getD().getItems());
                    mLGFYHJAdapter.setNewData(mData);

                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Rolls the counter back so the next load-more asks for the failed page again;
                // e.g. page 3 fails while the field is 3, so the field becomes 2 and the next pull
                // requests 3. If a refresh has already reset the field, it is left alone.
                if (page > 1 && LGFYHJActivity.this.page == page) LGFYHJActivity.this.page = page - 1;
                setEmpty();
                HnToastUtils.showToastShort(msg);
            }
        });
    }


    /**
     * Claims coupon cid for the current partner; on success the list reloads from page 1 so it
     * reflects the claim.
     */
    private void postCOUPON_USER_GETCOUPON(String cid) {

        RequestParams param = new RequestParams();
        param.put("cid", cid);
        param.put("partner_id", id);

        param.put("type", "deduction");

        HnHttpUtils.postRequest("https://api.liveshop.example/v3/ump/coupon/userGetCoupon", param, TAG, new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {

            @Override
            public void hnSuccess(String response) {
                HnToastUtils.showToastShort("领取成功");
                page = 1;
                getCOUPON_ACTIVE_LIST(page);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Shared by the empty-first-page and error paths; the current mData is pushed again, so an
     * error on a later page keeps the items already loaded.
     */
    private void setEmpty() {
        mLGFYHJAdapter.setNewData(mData);
        mLGFYHJAdapter.setEmptyView(notDataView);
    }


}
