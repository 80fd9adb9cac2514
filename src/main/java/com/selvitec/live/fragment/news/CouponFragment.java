/*
 * Shows a single-column, paged list of coupons from the server and lets the user claim one by
 * tapping it. initView builds the adapter over the shared mData list, then initData loads page 1
 * and wires pull-to-refresh (back to page 1) and manual load-more (next page). Each list response
 * replaces mData on page 1 or appends to it on later pages. A failed list request steps page back
 * so the next load-more asks for the same page again. Claiming goes through a confirm dialog,
 * needs a stored token, and on success reloads from page 1.
 */
package com.selvitec.live.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.base.BaseFragment;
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

/**
 * 优惠卷
 */

public class CouponFragment extends BaseFragment {
    private String id;
    @BindView(R.id.yhj_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter is built over this same list instance, and every response clears or extends it
     * in place, so the list and the adapter stay in step.
     */
    private List<LGFYHJModel.DBean.YHJModel> mData = new ArrayList<>();
    private LGFYHJAdapter mLGFYHJAdapter;
    /**
     * Number of the most recently requested page. Load-more raises it, refresh and a successful
     * claim reset it to 1, and a failed request may step it back.
     */
    private int page = 1;
    /**
     * Inflated once in initView and reused by setEmpty each time no data is shown.
     */
    private View notDataView;


    @Override
    public int getContentViewId() {
        return R.layout.fragment_coupon_yhj;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A span count of 1 gives a one-column list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        mLGFYHJAdapter = new LGFYHJAdapter(getActivity(), mData);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mLGFYHJAdapter);
        // The RecyclerView's parent is passed only for layout parameters; attachToRoot is false
        // because the adapter attaches the view itself through setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_yhj_empty, (ViewGroup) mRecyclerView.getParent(), false);
        mLGFYHJAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                final CommDialog dialog = CommDialog.newInstance(getActivity());
                dialog.setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightClick() {
                        // With no saved token the user is sent to login and no claim request is
                        // made.
                        String token = HnPrefUtils.getString("TOKEN", "");
                        if (TextUtils.isEmpty(token)) {
                            //没有登录的时候
                            startActivity(new Intent(getActivity(), HnLoginActivity.class));
                        } else {
                            // The tapped row's id is sent as cid and its uid as partner_id.
                            postCOUPON_USER_GETCOUPON(mData.get(position).id, mData.get(position).uid);
                        }
                    }
                }).setTitle("确定领取该优惠卷吗?").setLeftText("取消").setRightText("确定").show();

            }
        });
        // Runs last so the adapter and notDataView exist before the first response can arrive.
        initData();
    }

    @Override
    protected void initData() {
        getCOUPON_ACTIVE_LIST(page);
        // Load-more starts only when the user pulls at the bottom, not automatically on reaching
        // the end.
        refreshLayout.setEnableAutoLoadMore(false);
        //刷新
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The footer animation ends after a fixed 500 ms, whether or not the response has
                // arrived.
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
     * 获取优惠卷列表
     */
    private void getCOUPON_ACTIVE_LIST(final int page) {
        RequestParam params = new com.hn.library.http.RequestParam();
        params.put("op", "6");
        params.put("page", page + "");
        params.put("utype", "3");
        HnHttpUtils.getRequest("https://api.coupon-shop.example/v3/ump/coupon/activeList", params, TAG, new
                HnResponseHandler<LGFYHJModel>(mActivity, LGFYHJModel.class) {
                    @Override
                    public void hnSuccess(String responseBody) {
                        // Only an empty first page disables load more and shows the empty view. An
                        // empty later page takes the else branch and adds nothing.
                        if (model.getD().getItems().size() == 0 && page == 1) {
                            //空数据
                            refreshLayout.setEnableLoadMore(false);
                            mData.clear();
                            setEmpty();
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                            if (page == 1) {
                                mData.clear();
                            }
                            mData.addAll(model.getD().getItems());
                            // The same mData instance is handed back so the adapter redraws the
                            // merged items.
                            mLGFYHJAdapter.setNewData(mData);
                        }

                    }

                    @Override
                    public void hnErr(int ret, String msg) {
                        // The shadowed field is changed only if no newer request has moved it.
                        // Example: load-more to page 3 fails while page is still 3, so page
                        // becomes 2 and the next pull asks for page 3 again.
                        if (page > 1 && CouponFragment.this.page == page) CouponFragment.this.page = page - 1;
                        // mData is left as it was, so rows already loaded stay on screen with the
                        // empty view registered.
                        setEmpty();
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    /**
     * 领取优惠卷
     */
    private void postCOUPON_USER_GETCOUPON(String cid, String uid) {
        // The claim is a POST that sends its fields as request params. The list request uses the
        // library's own RequestParam for a GET.
        RequestParams params = new RequestParams();
        params.put("cid", cid);
        params.put("partner_id", uid);
        params.put("type", "deduction");
        params.put("op", "6");
        HnHttpUtils.postRequest("https://api.coupon-shop.example/v3/ump/coupon/userGetCoupon", params, TAG, new
                HnResponseHandler<BaseResponseModel>(mActivity, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String responseBody) {
                        HnToastUtils.showToastShort("领取成功");
                        // Reloads from the first page so the list shows the state after the claim.
                        page = 1;
                        getCOUPON_ACTIVE_LIST(page);
                    }

                    @Override
                    public void hnErr(int ret, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    /**
     * 设置空布局
     */
    private void setEmpty() {
        // The adapter is pointed at mData before notDataView is attached, so the empty view
        // matches the current contents of the list.
        mLGFYHJAdapter.setNewData(mData);
        mLGFYHJAdapter.setEmptyView(notDataView);
    }
}
