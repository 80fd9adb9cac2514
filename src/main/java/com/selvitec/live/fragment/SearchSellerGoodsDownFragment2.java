/*
 * Shows one type of a seller's goods as a paged, searchable list inside a
 * SellerSearchGoodsActivity host, and runs bulk actions on the items picked in the adapter.
 * getGoodsData posts type, page and search key to the goods list endpoint, then either replaces
 * mData (page 1) or appends to it. Pull-to-refresh, EventBus events and an emptied list all
 * restart at page 1, while load-more advances mPage. The stick, delete and shelf actions send the
 * selected ids as one comma-separated string, edit mData in place, refresh the adapter and post
 * EventBus events. The EventBus registration spans onCreate to onDestroy.
 */
package com.selvitec.live.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.selvitec.live.model.bean.SearchSellerGoodsEvent;
import com.selvitec.live.newdata.EditGoodsActivity;
import com.selvitec.live.newdata.EditOwnGoodsActivity;
import com.selvitec.live.newdata.SellerSearchGoodsActivity;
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

public class SearchSellerGoodsDownFragment2 extends BaseFragment implements View.OnClickListener, HnLoadingLayout.OnReloadListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Sent as the "type" request parameter; it is read from the arguments in onCreate and stays
     * null if no arguments were set.
     */
    private String type;
    /**
     * Sent as "sKey"; it is null until the first SearchSellerGoodsEvent arrives, and after that it
     * is reused for every later page and refresh.
     */
    private String key;
    private View notDataView;
    private HnShopDownGoodsAdapter mShopDownGoodsAdapter;


    /**
     * 1-based page counter: refresh and every event reset it to 1, load-more raises it before the
     * request, and a failed later page lowers it again.
     */
    private int mPage = 1;
    /**
     * The list given to the adapter; the stick, delete and shelf success handlers change it in
     * place and then call notifyDataSetChanged.
     */
    private List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> mData = new ArrayList<>();
    /**
     * The host activity, cast in onAttach, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    private SellerSearchGoodsActivity mSearchGoodsActivity;


    /**
     * Keeps type in the arguments bundle rather than a field, so the value survives fragment
     * recreation and is read back in onCreate.
     */
    public static SearchSellerGoodsDownFragment2 newInstance(String type) {
        SearchSellerGoodsDownFragment2 fragment = new SearchSellerGoodsDownFragment2();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mSearchGoodsActivity = (SellerSearchGoodsActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_seller_goods_down;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);

        mShopDownGoodsAdapter = new HnShopDownGoodsAdapter(mData, getContext());

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mShopDownGoodsAdapter);

        setRefreshListener();


    }


    @Override
    protected void initData() {
        // Inflated with the RecyclerView's parent only for layout params (attachToRoot is false);
        // setEmpty hands it to the adapter as the empty view.
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_discount_goods_empty, (ViewGroup) mRecyclerView.getParent(), false);

    }


    @Override
    public void onReload(View v) {

    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Results for page 1 replace mData and call the host's resumeStatus; later pages are appended.
     * For example, if page 2 returns 10 items, they go after the existing ones. An empty page 1
     * clears the list and shows the empty view.
     */
    public void getGoodsData() {
        RequestParams param = new RequestParams();
        param.put("type", type);
        param.put("page", String.valueOf(mPage));
        param.put("sKey", key);

        HnHttpUtils.postRequest("/shop/Comgoods/goodsList", param, TAG, new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {

                // Only an empty first page shows the empty view; an empty later page takes the
                // else branch and appends nothing, so the current list stays on screen.
                if (model.getD().getGoods().getItems().size() == 0 && mPage == 1) {
                    mData.clear();
                    setEmpty();
                } else {
                    if (mPage == 1) {
                        mData.clear();
                        if (mActivity != null) {
                            mSearchGoodsActivity.resumeStatus();
                        }

                    }
                    mData.addAll(model.getD().getGoods().getItems());

                    mShopDownGoodsAdapter.setNewData(mData);
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A failed later page steps mPage back so the next pull asks for the same page
                // again; for example, page 3 fails, mPage becomes 2, and the next load-more
                // requests 3. A failed first page shows the empty view.
                if (mPage > 1) {
                    mPage -= 1;
                } else if (mActivity != null) {
                    setEmpty();
                }
            }
        });
    }


    private void setEmpty() {
        // The data is cleared before the empty view is set, so the adapter has no rows and the
        // empty view can show.
        mShopDownGoodsAdapter.setNewData(null);
        mShopDownGoodsAdapter.setEmptyView(notDataView);
    }

    private void setRefreshListener() {


        // With auto load-more off, more pages are fetched only when the user pulls up, not when
        // the list merely scrolls to its end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {

            // The loading indicator closes after 500 ms whether or not the request has returned.
            // The page number advances before the request and steps back if the request fails.
            refreshlayout.finishLoadMore(500);
            mPage += 1;
            getGoodsData();
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {

            // As with load-more, the refresh indicator closes after 500 ms regardless of the
            // request, and the list restarts at page 1 with the current type and key.
            refreshLayout.finishRefresh(500);
            mPage = 1;
            getGoodsData();
        });

    }

    public void selectedAllGoods(boolean isSelectedAll) {
        mShopDownGoodsAdapter.selectedAllGoods(isSelectedAll);

    }

    /**
     * Needs at least one selected item. The selected goods ids are joined with commas, so ids 5
     * and 9 are sent as "5,9".
     */
    public void stickGoods() {
        List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> selectList = mShopDownGoodsAdapter.getSelectedList();
        if (selectList.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
        } else {

            StringBuilder selBuilder = new StringBuilder();
            for (int i = 0; i < selectList.size(); i++) {
                if (i == selectList.size() - 1) {
                    selBuilder.append(selectList.get(i).getGoods_id());
                } else {
                    selBuilder.append(selectList.get(i).getGoods_id()).append(",");
                }
            }
            RequestParams param = new RequestParams();
            param.put("goods_id", selBuilder.toString());
            HnHttpUtils.postRequest("/shop/Comgoods/stick", param, TAG, new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                @Override
                public void hnSuccess(String response) {
                    Toast.makeText(getContext(), "置顶成功", Toast.LENGTH_LONG).show();
                    // Removes the selected items and then re-inserts them at indices 0, 1, … in
                    // selection order, which moves them to the top; for example, [A,B,C] with C
                    // selected becomes [C,A,B].
                    mData.removeAll(selectList);

                    for (int i = 0; i < selectList.size(); i++) {
                        mData.add(i, selectList.get(i));
                    }
                    mShopDownGoodsAdapter.notifyDataSetChanged();

                    // This fragment does not subscribe to SearchDownGoodsEvent, so the post tells
                    // other subscribers and does not reload this list.
                    EventBus.getDefault().post(new SearchDownGoodsEvent());
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    HnToastUtils.showToastShort(msg);
                }
            });
        }
    }

    /**
     * Editing goes ahead only when exactly one item is selected; zero or several selections show a
     * toast and stop.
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

    /**
     * 判断是自己商品还是供应商商品 进行编辑
     */
    private void editGoods(SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity entity) {

        Intent intent = new Intent();
        if (entity.getSupplier_goods_id().equals("0")) {//自己的商品

            intent.setClass(mActivity, EditOwnGoodsActivity.class);

        } else {
            intent.setClass(mActivity, EditGoodsActivity.class);

        }
        // The goods id is passed as a String extra no matter which edit screen is chosen.
        intent.putExtra("goods_id", String.valueOf(entity.getGoods_id()));

        startActivity(intent);
    }

    public void deleteGoods() {
        List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mShopDownGoodsAdapter.getSelectedList();


        if (list.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
        } else {

            // Same comma join as stickGoods: a comma goes between ids only, never after the last
            // one.
            final StringBuilder stringBuffer = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    stringBuffer.append(list.get(i).getGoods_id());
                } else {
                    stringBuffer.append(list.get(i).getGoods_id()).append(",");
                }
            }

            RequestParams param = new RequestParams();
            param.put("goods_id", stringBuffer.toString());

            HnHttpUtils.postRequest("/shop/Comgoods/del", param, TAG, new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                @Override
                public void hnSuccess(String response) {

                    Toast.makeText(getContext(), "删除成功", Toast.LENGTH_LONG).show();


                    mData.removeAll(list);
                    // If the delete emptied the loaded list, changeGoodsCount reloads page 1, so
                    // any remaining goods on later pages come into view.
                    changeGoodsCount(mData.size());
                    mShopDownGoodsAdapter.notifyDataSetChanged();

                    EventBus.getDefault().post(new SearchDownGoodsEvent());

                }

                @Override
                public void hnErr(int errCode, String msg) {
                    HnToastUtils.showToastShort(msg);
                }
            });
        }
    }

    public void upGoods() {
        List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mShopDownGoodsAdapter.getSelectedList();
        if (list.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");

        } else {
            final StringBuilder stringBuffer = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    stringBuffer.append(list.get(i).getGoods_id());
                } else {
                    stringBuffer.append(list.get(i).getGoods_id()).append(",");
                }
            }

            RequestParams param = new RequestParams();
            param.put("goods_id", stringBuffer.toString());

            HnHttpUtils.postRequest("/shop/Comgoods/shelf", param, TAG, new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                @Override
                public void hnSuccess(String response) {
                    Toast.makeText(getContext(), "上架成功", Toast.LENGTH_LONG).show();


                    mData.removeAll(list);
                    mShopDownGoodsAdapter.notifyDataSetChanged();

                    // Both events go to other subscribers; this fragment handles neither of them.
                    EventBus.getDefault().post(new UpGoodsEvent());
                    EventBus.getDefault().post(new SearchDownGoodsEvent());

                    // Like changeGoodsCount after a delete: an emptied list reloads from page 1.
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
     * Does nothing for any count above zero; a zero count resets to page 1 and reloads.
     */
    private void changeGoodsCount(int count) {
        if (count == 0) {
            mPage = 1;
            getGoodsData();

        }
    }

    /**
     * Reloads page 1 with the current key and type, replacing the loaded list; the
     * EditGoodsInfoEvent handler below does the same.
     */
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



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchSellerGoodsEvent event) {
        // The key is stored before the reload, so later load-more and refresh requests keep the
        // same search filter.
        key = event.getKey();
        mPage = 1;
        getGoodsData();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; after this, events no longer trigger requests for
        // this fragment.
        EventBus.getDefault().unregister(this);
    }

    public boolean isAllSelected() {
        // Returns false for an empty list, and otherwise compares only counts: true when every
        // loaded item is in the adapter's selected list.
        return mData.size() > 0 && mData.size() == mShopDownGoodsAdapter.getSelectedList().size();
    }
}
