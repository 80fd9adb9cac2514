/*
 * Shows a paged list of recommended shops in a RecyclerView with pull-to-refresh and a manual
 * pull-up to load more. initView inflates the empty-state view, and initData wires the adapter,
 * the refresh and load-more listeners and the child-click handler, then fetches page 1 through
 * getLive. The listeners and getLive share mPage and mData: page 1 replaces the list with agent
 * entries followed by inviter entries, later pages append inviter entries, and an empty or failed
 * first page falls back to setEmpty. Tapping a shop row or one of its three goods thumbnails opens
 * the shop or goods detail screen for that row.
 */
package com.selvitec.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeFindShopAdapter;
import com.selvitec.live.model.HomeNewRecommendShopModel;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.selvitec.live.newdata.ShopDetailActivity;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFindStoreFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    /**
     * Rows in display order; getLive and setEmpty change this list in place, and the click
     * handlers index into it by adapter position.
     */
    private List<HomeNewRecommendShopModel.HomeShop.HomeShopItem> mData = new ArrayList<>();
    private View notDataView;
    private HomeFindShopAdapter mAdapter;
    /**
     * Page number sent as the "page" parameter, starting at 1; refresh resets it to 1 and each
     * load-more increments it before fetching, so mPage == 1 in the response handler means the
     * list is replaced rather than extended.
     */
    private int mPage = 1;

    public static HomeFindStoreFragment newInstance() {
        return new HomeFindStoreFragment();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_find_store;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the RecyclerView's parent with attachToRoot false, so it gets that
        // parent's layout params without being added to it; setEmpty hands it to the adapter
        // later. This needs mRecyclerView to be bound before initView runs.
        notDataView = inflater.inflate(R.layout.layout_empty_shop, (ViewGroup) mRecyclerView.getParent(), false);
    }

    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mAdapter = new HomeFindShopAdapter(mActivity, mData, this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        // With auto load-more off, the next page is requested only when the user pulls up.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The indicator is closed at once, before the request returns; the list changes
                // later, in hnSuccess.
                refreshlayout.finishRefresh(0);
                mRefreshLayout.setEnableLoadMore(true);
                mPage = 1;
                getLive();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // For example, after the first load mPage is 1, so pulling up sets it to 2 and
                // requests page 2.
                refreshlayout.finishLoadMore(0);
                mPage++;
                getLive();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The ids are checked one after another; a click matches at most one of them.
                if (view.getId() == R.id.rl_shop) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, ShopDetailActivity.class);
                    intent.putExtra("store_id", mData.get(position).getInfo().getStore_id());
                    startActivity(intent);
                }
                if (view.getId() == R.id.iv_home_shop_goods_1) {
                    // Thumbnail 1, 2 or 3 maps to index 0, 1 or 2 of that row's goods list.
                    goodsDetail(position, 0);
                }
                if (view.getId() == R.id.iv_home_shop_goods_2) {
                    goodsDetail(position, 1);
                }
                if (view.getId() == R.id.iv_home_shop_goods_3) {
                    goodsDetail(position, 2);
                }
            }
        });
        getLive();
    }

    private void goodsDetail(int position, int index) {
        Intent intent = new Intent();
        intent.putExtra("goods_id", mData.get(position).getList().get(index).getGoods_id());
        // An act_catid of "1" adds isDiscount=true; for any other value the extra is simply left
        // out.
        if (mData.get(position).getList().get(index).getAct_catid().equals("1")) {
            intent.putExtra("isDiscount", true);
        }
        intent.setClass(mActivity, GoodsDetailActivity.class);
        startActivity(intent);
    }

    /**
     * 推荐云仓
     */

    private void getLive() {
        RequestParam param = new RequestParam();
        param.put("page", "" + mPage);
        HnHttpUtils.getRequest("http://api.shop.example/v3/user/profile/shopRecommend", param, "推荐云仓", new HnResponseHandler<HomeNewRecommendShopModel>(HomeNewRecommendShopModel.class) {
            @Override
            public void hnSuccess(String responseBean) {
                // The empty state is chosen only for page 1 when both the inviter and agent lists
                // are empty; an empty later page goes to the else branch.
                if (model.getD().getInviter().size() == 0 && model.getD().getAgent().size() == 0 && mPage == 1) {
                    setEmpty();
                } else {
                    if (mPage == 1) {
                        mData.clear();
                        // Agent entries come first, so they sit above the inviter entries on a
                        // fresh load.
                        mData.addAll(model.getD().getAgent());
                        mData.addAll(model.getD().getInviter());
                    } else
                        mData.addAll(model.getD().getInviter());
                    mAdapter.setNewData(mData);
                    // Each non-empty response also sends the invite-record post below.
                    getUserInviteReward();
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hnErr(int errNo, String message) {
                HnToastUtils.showToastShort(message);
                // A failure on a later page only shows the toast and leaves the rows already
                // loaded.
                if (mPage == 1) {
                    setEmpty();
                }
            }

        });
    }

    /**
     * 领取奖励
     */
    private void getUserInviteReward() {
        // Posts op_type "2"; both callbacks are empty, so the result never changes this screen.
        RequestParams params = new RequestParams();
        params.put("op_type", "2");
        HnHttpUtils.postRequest("/user/invite/userGetInviteRecord", params, TAG, new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {

            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    private void setEmpty() {
        // Clears the rows so the adapter has nothing to draw except the empty view.
        mData.clear();
        mAdapter.setEmptyView(notDataView);
        mAdapter.notifyDataSetChanged();
    }
}
