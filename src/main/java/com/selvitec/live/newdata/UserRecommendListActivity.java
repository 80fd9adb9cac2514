/*
 * Shows the user's recommendations as a paged list and lets each one be opened, edited, deleted or
 * created. Pages come from /material/usermaterial/usermaterialList one at a time. Pull-to-refresh
 * and ChangeRecommendEvent reset page to 1 so the list is cleared; load-more increments page and
 * appends. The list field is what click positions index into. Deletion goes through a confirm
 * dialog and, on success, removes the row locally instead of reloading.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.SureDialog;
import com.selvitec.live.R;
import com.selvitec.live.adapter.UserRecommendListAdapter;
import com.selvitec.live.model.ChangeRecommendEvent;
import com.selvitec.live.model.UserRecommendListModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推荐列表
 */

public class UserRecommendListActivity extends BaseActivity {

    @BindView(R.id.rv_user_recommend)
    RecyclerView rv_user_recommend;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    private UserRecommendListAdapter mAdapter;
    /**
     * One-based number of the page most recently requested; onLoadMore increments it before the
     * request, and hnErr rolls it back on failure.
     */
    private int page = 1;
    /**
     * Inflated once in onCreateNew and installed as the adapter's empty view by setEmpty.
     */
    private View notDataView;

    /**
     * Rows in display order; positions reported by the adapter's click listeners index straight
     * into it.
     */
    ArrayList<UserRecommendListModel.DBean.RecommendBean.RecommendDetail> list = new ArrayList<>();


    @Override
    public int getContentViewId() {
        return R.layout.activity_user_recommend_list;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        this.setShowTitleBar(false);
        EventBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new UserRecommendListAdapter(list);
        rv_user_recommend.setLayoutManager(linearLayoutManager);
        rv_user_recommend.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // A tap on the goods block opens the detail screen for the item's first goods
                // entry. A tap on any other child with a click listener asks whether to delete the
                // recommendation.
                if (view.getId() == R.id.rl_recommend_goods) {
                    Intent intent = new Intent();
                    intent.putExtra("goods_id", String.valueOf(list.get(position).getGoods_id().get(0).getGoods_id()));
                    if (list.get(position).getGoods_id().get(0).getAct_catid().equals("1"))
                        intent.putExtra("isDiscount", true);
                    intent.setClass(UserRecommendListActivity.this, GoodsDetailActivity.class);
                    startActivity(intent);
                } else {
                    SureDialog.newInstance(UserRecommendListActivity.this).setContent("是否删除该推荐")
                            .setRightText("确定")
                            .setClickListen(new SureDialog.TwoSelDialog() {
                                @Override
                                public void leftClick() {

                                }

                                @Override
                                public void rightClick() {
                                    // position was captured when the dialog opened and is passed
                                    // along so the same row is removed once the server confirms.
                                    deleteRecommend(list.get(position).getId(), position);
                                }
                            }).show();
                }
            }
        });
        // A tap on the row itself opens the editor with the whole item as the "recommendItem"
        // extra.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserRecommendListModel.DBean.RecommendBean.RecommendDetail recommendDetail = list.get(position);
                Intent intent = new Intent(UserRecommendListActivity.this, UserEditRecommendActivity.class);
                intent.putExtra("recommendItem", recommendDetail);
                startActivity(intent);
            }
        });
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_shop, (ViewGroup) rv_user_recommend.getParent(), false);
        TextView tvIsNull = (TextView) notDataView.findViewById(R.id.mTvEmpty);

        tvIsNull.setText("暂无推荐");

    }

    @Override
    public void getInitData() {

        // With auto load-more off, the next page loads only when the user pulls up.
        mRefreshLayout.setEnableAutoLoadMore(false);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The spinner is closed at once, not when the response arrives.
                refreshlayout.finishRefresh(0);
                mRefreshLayout.setEnableLoadMore(true);
                page = 1;
                getRecommendList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(0);
                page++;
                getRecommendList();
            }
        });

        getRecommendList();
    }

    /**
     * 删除素材
     */
    private void deleteRecommend(String id, final int position) {
        // The row is removed only when the server answers with code 0; the empty view is set if
        // that was the last row. Any other code leaves the list untouched.
        RequestParam param = new RequestParam();
        param.put("id", id);
        HnHttpUtils.getRequest("/material/usermaterial/usermaterialIsdel", param, "素材", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    HnToastUtils.showCenterToast("刪除成功");
                    mAdapter.remove(position);
                    if (mAdapter.getData().size() == 0) {
                        setEmpty();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showCenterToast(msg);
            }
        });
    }


    /**
     * 获取推荐列表
     */
    private void getRecommendList() {
        // type is always sent as "0", and the page number is sent as text.
        RequestParam param = new RequestParam();
        param.put("type", "0");
        param.put("page", String.valueOf(page));
        // Records which page this request is for, since page itself may change before the response
        // arrives.
        final int reqPage = page;
        HnHttpUtils.getRequest("/material/usermaterial/usermaterialList", param, "素材", new HnResponseHandler<UserRecommendListModel>(UserRecommendListModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // Page 1 means a fresh load, so the old rows are dropped before appending;
                    // later pages only append.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(model.getD().getList().getItems());
                    mAdapter.setNewData(list);
                    // The empty view is set only for an empty first page; an empty later page
                    // simply adds nothing.
                    if (model.getD().getList().getItems().size() == 0 && page == 1) {
                        setEmpty();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // The increment is undone only for a failed load-more whose page is still current.
                // Example: page goes from 2 to 3 and the request fails, so page returns to 2 and
                // the next pull asks for 3 again. A failed first page, or a page that a refresh
                // has already reset, is left alone.
                if (reqPage > 1 && reqPage == page) {
                    page--;
                }
                setEmpty();
                HnToastUtils.showCenterToast(msg);
            }
        });
    }

    private void setEmpty() {
        mAdapter.setEmptyView(notDataView);
    }

    @OnClick({R.id.iv_return, R.id.ll_create_recommend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll_create_recommend:
                // Opens the editor without a recommendItem extra, unlike a row tap.
                startActivity(new Intent(this, UserEditRecommendActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so the list can be reloaded directly; loading restarts from
     * page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeRecommendEvent event) {
        page = 1;
        getRecommendList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
