/*
 * Shows a seller's goods list from the goodsList endpoint, page by page, in a RecyclerView and
 * runs bulk actions on the items the user has selected. getGoodsData posts the type and mPage; its
 * handler replaces mData on page 1 or appends on later pages, and reports counts to the parent
 * AllGoodsFragment when there is one. Pull-to-refresh, load-more, three EventBus events and a list
 * emptied by delete or shelf all set mPage and then call getGoodsData. stickGoods, deleteGoods and
 * upGoods join the selected goods ids with commas, post them, and update mData on success.
 * EventBus registration in onCreate is paired with unregistration in onDestroy, so events reach
 * this fragment only between those calls.
 */
package com.selvitec.live.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HnShopDownGoodsAdapter;
import com.selvitec.live.eventbus.DownGoodsEvent;
import com.selvitec.live.eventbus.EditGoodsInfoEvent;
import com.selvitec.live.eventbus.SearchDownGoodsEvent;
import com.selvitec.live.eventbus.UpGoodsEvent;
import com.selvitec.live.model.SellerAllGoodsModel;
import com.selvitec.live.newdata.EditGoodsActivity;
import com.selvitec.live.newdata.EditOwnGoodsActivity;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已下架
 */

public class SellerDownGoodsFragment extends BaseFragment implements View.OnClickListener, HnLoadingLayout.OnReloadListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Built over the same mData instance, so changing mData and then notifying the adapter is
     * enough to redraw.
     */
    private HnShopDownGoodsAdapter mShopDownGoodsAdapter;
    /**
     * 1-based number of the page most recently requested; load-more raises it before requesting,
     * refresh and events reset it to 1, and a failed later page lowers it again.
     */
    private int mPage = 1;
    /**
     * Backing list shared with the adapter; every action mutates this list rather than a copy.
     */
    private List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> mData = new ArrayList<>();

    /**
     * Null unless the fragment sits inside an AllGoodsFragment, so every use is null-checked.
     */
    private AllGoodsFragment mAllGoodsFragment;

    /**
     * Empty-state view handed to the adapter by setEmpty; inflated with the recycler's parent for
     * layout params but not attached to it.
     */
    private View notDataView;

    /**
     * Last nonzero lower_count from the server, then reduced locally by each successful delete or
     * shelf.
     */
    private int allDownGoods;

    /**
     * Read from the arguments in onCreate and sent as the type parameter on every list request;
     * stays null if no arguments were set.
     */
    private String type;

    /**
     * Stores type in the arguments bundle so it survives fragment recreation; onCreate reads it
     * back.
     */
    public static SellerDownGoodsFragment newInstance(String type) {
        SellerDownGoodsFragment fragment = new SellerDownGoodsFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // getParentFragment is null when the fragment is added straight to an activity; the
        // instanceof test also rejects null.
        Fragment parent = this.getParentFragment();
        if (parent != null && parent instanceof AllGoodsFragment) {
            mAllGoodsFragment = (AllGoodsFragment) parent;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the three onEvent handlers run only
        // during that span.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_seller_down_goods;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mShopDownGoodsAdapter = new HnShopDownGoodsAdapter(mData, getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView its own size does not depend on the adapter's contents.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mShopDownGoodsAdapter);

        setRefreshListener();
    }

    @Override
    protected void initData() {
        getGoodsData();

        notDataView = getLayoutInflater().inflate(R.layout.layout_home_discount_goods_empty, (ViewGroup) mRecyclerView.getParent(), false);
    }

    public void getGoodsData() {
        RequestParams param = new RequestParams();
        param.put("type", type);
        param.put("page", String.valueOf(mPage));
        // Captures the page this request is for, because mPage may change before the response
        // arrives.
        final int page = mPage;

        HnHttpUtils.postRequest("/shop/Comgoods/goodsList", param, TAG,
                new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // Drops stale later-page results: if load-more sent page 2 and a refresh
                        // then set mPage to 1, the page 2 response has 2 > 1 and is ignored.
                        if (page > mPage) {
                            return;
                        }
                        // Only an empty first page shows the empty view; an empty later page falls
                        // through and appends nothing.
                        if (model.getD().getGoods().getItems().size() == 0 && page == 1) {

                            if (mAllGoodsFragment != null) {
                                mAllGoodsFragment.setSaleDownCount(0);
                            }
                            setEmpty();
                            return;
                        }

                        // A zero lower_count leaves allDownGoods and the parent's count unchanged.
                        if (model.getD().getLower_count() != 0) {
                            allDownGoods = model.getD().getLower_count();

                            if (mAllGoodsFragment != null) {
                                mAllGoodsFragment.setSaleDownCount(allDownGoods);
                            }
                        }

                        // Page 1 clears mData before appending, so refreshes replace the list
                        // instead of adding duplicates.
                        if (page == 1) {
                            if (mAllGoodsFragment != null) {
                                mAllGoodsFragment.resumeStatus();
                            }
                            mData.clear();
                        }

                        mData.addAll(model.getD().getGoods().getItems());
                        mShopDownGoodsAdapter.setNewData(mData);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // A failed later page rolls mPage back only if no newer request has moved
                        // it: mPage 3 fails, becomes 2, and the next load-more asks for 3 again.
                        if (page > 1) {
                            if (page == mPage) {
                                mPage--;
                            }
                            return;
                        }
                        // A failed first page shows the empty view only while the fragment still
                        // has an activity.
                        if (mActivity != null) {
                            setEmpty();
                        }
                    }
                });
    }

    /**
     * Gives the adapter null instead of mData, so mData keeps its items until the next page-1
     * success clears it.
     */
    private void setEmpty() {
        mShopDownGoodsAdapter.setNewData(null);
        mShopDownGoodsAdapter.setEmptyView(notDataView);
    }

    private void setRefreshListener() {
        // Load-more then needs an explicit pull-up; finishLoadMore(500) and finishRefresh(500) end
        // the indicators after 500 ms whatever the request's outcome.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(500);

                mPage++;
                getGoodsData();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);

                mPage = 1;
                getGoodsData();
            }
        });
    }

    /**
     * Delegates to the adapter, which owns the selection state used by every bulk action below.
     */
    public void selectedAllGoods(boolean selected) {
        mShopDownGoodsAdapter.selectedAllGoods(selected);
    }

    /**
     * Posts the selected ids joined with commas, for example ids 7, 9 and 12 become "7,9,12"; on
     * success the selected goods move to the top of the list.
     */
    public void stickGoods() {
        final List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> selectList = mShopDownGoodsAdapter.getSelectedList();
        if (selectList.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
        } else {
            StringBuilder selBuilder = new StringBuilder();
            for (int j = 0; j < selectList.size(); j++) {
                if (j == selectList.size() - 1) {
                    selBuilder.append(selectList.get(j).getGoods_id());
                } else {
                    selBuilder.append(selectList.get(j).getGoods_id()).append(",");
                }
            }

            RequestParams param = new RequestParams();
            param.put("goods_id", selBuilder.toString());

            HnHttpUtils.postRequest("/shop/Comgoods/stick", param, TAG,
                    new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            Toast.makeText(getContext(), "置顶成功", Toast.LENGTH_LONG).show();

                            // Removing first and then inserting at index k keeps the selected
                            // goods in selection order at positions 0, 1, 2 and so on.
                            mData.removeAll(selectList);

                            for (int k = 0; k < selectList.size(); k++) {
                                mData.add(k, selectList.get(k));
                            }

                            mShopDownGoodsAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            HnToastUtils.showToastShort(msg);

                        }
                    });

        }
    }


    @Override
    public void onReload(View v) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Opens the editor only when exactly one item is selected; zero or several selections just
     * show a toast.
     */
    public void editGoods() {
        List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mShopDownGoodsAdapter.getSelectedList();
        if (list.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
        } else if (list.size() > 1) {
            HnToastUtils.showToastShort("商品编辑只能单选");
        } else {
            editGoods(list.get(0));
        }
    }

    private void editGoods(SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity entity) {
        Intent intent = new Intent();
        // A supplier_goods_id of "0" opens EditOwnGoodsActivity; any other value opens
        // EditGoodsActivity.
        if (entity.getSupplier_goods_id().equals("0")) {
            intent.setClass(mActivity, EditOwnGoodsActivity.class);
        } else {
            intent.setClass(mActivity, EditGoodsActivity.class);
        }


        intent.putExtra("goods_id", String.valueOf(entity.getGoods_id()));
        startActivity(intent);
    }

    /**
     * Deletes the selected goods on the server; on success it removes them from mData, reports the
     * remaining loaded count to the parent, and reloads page 1 if nothing is left.
     */
    public void deleteGoods() {
        final List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mShopDownGoodsAdapter.getSelectedList();
        if (list.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
        } else {
            StringBuilder stringBuffer = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    stringBuffer.append(list.get(i).getGoods_id());
                } else {
                    stringBuffer.append(list.get(i).getGoods_id()).append(",");
                }
            }

            RequestParams requestParams = new RequestParams();
            requestParams.put("goods_id", stringBuffer.toString());
            HnHttpUtils.postRequest("/shop/Comgoods/del", requestParams, TAG,
                    new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_LONG).show();
                            mData.removeAll(list);

                            // Reloading when mData is empty lets goods from unloaded later pages
                            // appear instead of the list staying blank.
                            changeGoodsCount(mData.size());

                            if (mAllGoodsFragment != null) {
                                mAllGoodsFragment.setSaleDownCount(mData.size());
                            }

                            mShopDownGoodsAdapter.notifyDataSetChanged();
                            allDownGoods -= list.size();
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            HnToastUtils.showToastShort(msg);

                        }
                    });
        }

    }

    /**
     * Moves the selected goods onto the shelf; on success it removes them locally, updates the
     * parent's counts, posts UpGoodsEvent for other subscribers, and reloads page 1 if mData is
     * empty.
     */
    public void upGoods() {
        final List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mShopDownGoodsAdapter.getSelectedList();
        if (list.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
        } else {
            StringBuilder stringBuffer = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    stringBuffer.append(list.get(i).getGoods_id());
                } else {
                    stringBuffer.append(list.get(i).getGoods_id()).append(",");
                }
            }

            RequestParams requestParams = new RequestParams();
            requestParams.put("goods_id", stringBuffer.toString());
            HnHttpUtils.postRequest("/shop/Comgoods/shelf", requestParams, TAG,
                    new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            Toast.makeText(getContext(), "上架成功", Toast.LENGTH_LONG).show();
                            mData.removeAll(list);
                            mShopDownGoodsAdapter.notifyDataSetChanged();


                            if (mAllGoodsFragment != null) {
                                // Uses the count from before the subtraction below: with
                                // allDownGoods 10 and 3 selected, the parent gets (7, 3) and
                                // allDownGoods becomes 7.
                                mAllGoodsFragment.changeDownCount(allDownGoods - list.size(), list.size());
                            }

                            allDownGoods = allDownGoods - list.size();

                            EventBus.getDefault().post(new UpGoodsEvent());

                            if (mData.size() == 0) {
                                mPage = 1;
                                getGoodsData();
                            }
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            HnToastUtils.showToastShort(msg);

                        }
                    });
        }

    }

    /**
     * Acts only at zero, resetting to page 1 and fetching again.
     */
    private void changeGoodsCount(int currentCount) {
        if (currentCount == 0) {
            this.mPage = 1;
            getGoodsData();
        }
    }

    /**
     * Each event handler runs on the main thread, resets to page 1 and reloads, so any change made
     * elsewhere replaces the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchDownGoodsEvent event) {
        mPage = 1;
        getGoodsData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownGoodsEvent event) {
        mPage = 1;
        getGoodsData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditGoodsInfoEvent event) {
        mPage = 1;
        getGoodsData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * False for an empty list; true only when every loaded item is selected, e.g. 5 loaded and 5
     * selected, regardless of goods on pages not yet loaded.
     */
    public boolean isAllSelected() {
        return mData.size()>0 && mData.size() == mShopDownGoodsAdapter.getSelectedList().size();
    }


}
