/*
 * Shows one collection's goods as a paged list and lets the host screen delete, lower or edit the
 * goods selected in it. The collection id comes from the fragment arguments. initData sets up
 * pull-to-refresh and load-more, then fetches page 1 from colGoods with type "1". mPage, mData and
 * allGoods are shared by the fetch and by every delete or lower callback. Each callback trims
 * mData, reports counts to the host activity and reloads page 1 once the list is empty. EventBus
 * events and changeGoods also force a page-1 reload.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.SureDownDiscountListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HnShopGoodsAdapter;
import com.selvitec.live.eventbus.DownGoodsEvent;
import com.selvitec.live.eventbus.EditGoodsInfoEvent;
import com.selvitec.live.eventbus.UpGoodsEvent;
import com.selvitec.live.model.SellerAllGoodsModel;
import com.selvitec.live.newdata.EditGoodsActivity;
import com.selvitec.live.newdata.EditOwnGoodsActivity;
import com.selvitec.live.newdata.ShopGoodsTypeDetailActivity;
import com.selvitec.live.widget.SureDownDiscountDialog;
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
 * SureDownDiscount from the listener interface takes a position, where -1 means the whole current
 * selection rather than a single row.
 */
public class SellerGoodsTypeSaleFragment extends BaseFragment implements View.OnClickListener, SureDownDiscountListener {


    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * One-based page index. Load-more increments it, and refresh, events and an emptied list reset
     * it to 1. A failed later-page fetch steps it back so the next load-more retries the same
     * page.
     */
    private int mPage = 1;
    /**
     * Set by a cast in onAttach, so attaching to any other host type throws ClassCastException.
     */
    private ShopGoodsTypeDetailActivity mActivity;
    private HnShopGoodsAdapter mHnShopGoodsAdapter;
    /**
     * The same list instance is handed to the adapter, so removing from it and then calling notify
     * refreshes the rows on screen.
     */
    private List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> mData = new ArrayList<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity>();
    private String col_id;
    private View notDataView;
    /**
     * The last nonzero sell_count from the server, lowered locally after each delete or lower so
     * the host can show the new total without a refetch.
     */
    private int allGoods;

    public SellerGoodsTypeSaleFragment() {

    }

    /**
     * The id is stored in the arguments rather than a field, so it survives fragment recreation;
     * onCreate reads it back.
     */
    public static SellerGoodsTypeSaleFragment newInstance(String col_id) {
        SellerGoodsTypeSaleFragment fragment = new SellerGoodsTypeSaleFragment();
        Bundle args = new Bundle();
        args.putString("col_id", col_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (ShopGoodsTypeDetailActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lives from onCreate to onDestroy, so events still trigger reloads while the
        // view is torn down but the fragment is alive.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            col_id = getArguments().getString("col_id");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_seller_goods_type_sale;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mHnShopGoodsAdapter = new HnShopGoodsAdapter(mData, getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mHnShopGoodsAdapter);
        // Tapping a row opens the editor for that row's goods.
        mHnShopGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                editGoods(position);
            }
        });
    }

    @Override
    protected void initData() {
        // Inflated against the RecyclerView's parent without attaching it, so it gets layout
        // params but is only shown through setEmptyView. It must exist before the first fetch,
        // because setEmpty uses it.
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_discount_goods_empty, (ViewGroup) mRecyclerView.getParent(), false);
        setRefreshListener();
        getGoodsTypeDetail();
    }

    /**
     * Sends the current page and collection id. The response either shows the empty view or merges
     * items into mData and updates the host's sale count.
     */
    private void getGoodsTypeDetail() {
        RequestParams param = new RequestParams();
        param.put("id", String.valueOf(col_id));
        param.put("page", String.valueOf(mPage));
        param.put("type", "1");
        // Captures the page this request asked for, so the callbacks can tell whether mPage has
        // moved on since the request was sent.
        final int page = mPage;
        HnHttpUtils.postRequest("/shop/Comgoods/colGoods", param, TAG, new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Drops stale responses. Example: load-more asks for page 3, then a refresh sets
                // mPage to 1. The late page-3 reply has 3 > 1 and is ignored, so it cannot append
                // to the fresh list.
                if (page > mPage) return;
                // Only an empty first page shows the empty view and reports a count of 0. An empty
                // later page falls into the else branch and simply appends nothing.
                if (model.getD().getGoods().getItems().size() == 0 && page == 1) {
                    setEmpty();
                    if (mActivity != null) mActivity.setSaleCount(0);
                } else {
                    // A zero sell_count on a non-empty page leaves allGoods and the host's count
                    // as they were.
                    if (model.getD().getSell_count() != 0) {
                        allGoods = model.getD().getSell_count();
                        if (mActivity != null) mActivity.setSaleCount(model.getD().getSell_count());
                    }
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) mData.clear();
                    mData.addAll(model.getD().getGoods().getItems());
                    mHnShopGoodsAdapter.setNewData(mData);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A first-page error is shown as an empty list. A later-page error keeps the
                // loaded items and steps the page back.
                if (page == 1) setEmpty();
                else if (page == mPage) mPage--;
            }
        });
    }

    /**
     * Clears what the adapter shows and swaps in the empty layout. A later successful fetch hands
     * mData back through setNewData.
     */
    private void setEmpty() {
        mHnShopGoodsAdapter.setNewData(null);
        mHnShopGoodsAdapter.setEmptyView(notDataView);
    }

    @Override
    public void onClick(View view) {
    }

    private void setRefreshListener() {
        // With auto-load off, a new page is fetched only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The indicator is closed after 500 ms whatever the request's outcome; the request
                // callbacks never touch the refresh layout.
                refreshlayout.finishLoadMore(500);
                mPage++;
                getGoodsTypeDetail();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                mPage = 1;
                getGoodsTypeDetail();
            }
        });
    }


    /**
     * Deletes every goods item selected in the adapter as one request. Nothing is sent if the
     * selection is empty.
     */
    public void deleteGoods() {
        final List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mHnShopGoodsAdapter.getSelectedList();
        if (list.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
        } else {
            StringBuilder stringBuffer = new StringBuilder();
            // Joins the ids with commas and no trailing comma. For example, ids 12, 15 and 20 give
            // "12,15,20".
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1)
                    stringBuffer.append(list.get(i).getGoods_id());
                else
                    stringBuffer.append(list.get(i).getGoods_id()).append(",");
            }
            RequestParams param = new RequestParams();
            param.put("goods_id", stringBuffer.toString());
            HnHttpUtils.postRequest("/shop/Comgoods/del", param, TAG, new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                @Override
                public void hnSuccess(String response) {
                    Toast.makeText(getContext(), "删除成功", Toast.LENGTH_LONG).show();
                    // Removes the deleted entities from mData by list equality. The adapter is
                    // notified after the count changes.
                    mData.removeAll(list);
                    changeGoodsCount(mData.size());
                    if (mActivity != null) {
                        // Example: allGoods is 10 and 3 items are deleted, so the host is told 7,
                        // and allGoods becomes 7 two steps later.
                        mActivity.setSaleCount(allGoods - list.size());
                    }
                    mHnShopGoodsAdapter.notifyDataSetChanged();
                    allGoods = allGoods - list.size();
                    if (mData.size() == 0) {
                        mPage = 1;
                        getGoodsTypeDetail();
                    }
                    mActivity.finishOperation();
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    HnToastUtils.showToastShort(msg);
                }
            });
        }

    }

    /**
     * Lowers the selected goods. If any selected item has act_catid "1", a confirmation dialog is
     * shown instead and nothing is sent here; SureDownDiscount(-1) later lowers the same
     * selection.
     */
    public void downGoods() {
        final List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mHnShopGoodsAdapter.getSelectedList();
        if (list.size() != 0) {
            for (SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity item : list) {
                if (item.getAct_catid().equals("1")) {//如果包含折扣商品则提示用户
                    // -1 is the value SureDownDiscount treats as the batch case rather than a row
                    // index.
                    SureDownDiscountDialog dialog = SureDownDiscountDialog.newInstance(-1);
                    dialog.show(getChildFragmentManager(), "折扣下架");
                    return;
                }
            }
            StringBuilder stringBuffer = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1)
                    stringBuffer.append(list.get(i).getGoods_id());
                else
                    stringBuffer.append(list.get(i).getGoods_id()).append(",");
            }
            RequestParams param = new RequestParams();
            param.put("goods_id", stringBuffer.toString());
            // Uses the same comma-joined id list as delete, but removes only the lowered items
            // from mData.
            HnHttpUtils.postRequest("/shop/Comgoods/lower", param, TAG, new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                @Override
                public void hnSuccess(String response) {
                    Toast.makeText(getContext(), "下架成功", Toast.LENGTH_LONG).show();
                    mData.removeAll(list);
                    mHnShopGoodsAdapter.notifyDataSetChanged();
                    if (mActivity != null) {
                        // Passes the remaining total and the number lowered, e.g. (7, 3) when
                        // lowering 3 of 10.
                        mActivity.changeSaleCount(allGoods - list.size(), list.size());
                    }
                    allGoods = allGoods - list.size();
                    // Lets other subscribers refresh their lists after goods leave this one.
                    EventBus.getDefault().post(new DownGoodsEvent());
                    if (mData.size() == 0) {
                        mPage = 1;
                        getGoodsTypeDetail();
                    }
                    mActivity.finishOperation();
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    HnToastUtils.showToastShort(msg);
                }
            });
        } else {
            HnToastUtils.showToastShort("请先选择商品");
        }

    }

    /**
     * An emptied list reloads page 1, which either brings in more items or shows the empty view.
     */
    private void changeGoodsCount(int count) {
        if (count == 0) {
            mPage = 1;
            getGoodsTypeDetail();
        }
    }

    /**
     * A supplier_goods_id of "0" opens the own-goods editor; any other value opens the general
     * editor. Both receive goods_id as a string extra.
     */
    private void editGoods(int position) {
        Intent intent = new Intent();
        if (mData.get(position).getSupplier_goods_id().equals("0")) {
            intent.setClass(mActivity, EditOwnGoodsActivity.class);
        } else {
            intent.setClass(mActivity, EditGoodsActivity.class);
        }
        intent.putExtra("goods_id", String.valueOf(mData.get(position).getGoods_id()));
        startActivity(intent);
    }

    /**
     * Only the adapter's selection state changes; mData is untouched.
     */
    public void selectedAllGoods(boolean isChecked) {
        mHnShopGoodsAdapter.selectedAllGoods(isChecked);
    }

    /**
     * Any UpGoodsEvent restarts from page 1, so the list picks up goods that were newly added to
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpGoodsEvent goodsEvent) {
        mPage = 1;
        getGoodsTypeDetail();
    }

    /**
     * Edited goods are refetched from page 1, replacing the stale entries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditGoodsInfoEvent event) {
        mPage = 1;
        getGoodsTypeDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Public hook for the host to force a page-1 reload.
     */
    public void changeGoods() {
        mPage = 1;
        getGoodsTypeDetail();
    }

    /**
     * Runs after the discount confirmation. It reads the selection again at call time and does not
     * check it for emptiness.
     */
    public void SureDownDiscountMore() {
        final List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mHnShopGoodsAdapter.getSelectedList();
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1)
                stringBuffer.append(list.get(i).getGoods_id());
            else
                stringBuffer.append(list.get(i).getGoods_id()).append(",");
        }
        RequestParams param = new RequestParams();
        param.put("goods_id", stringBuffer.toString());
        HnHttpUtils.postRequest("/shop/Comgoods/lower", param, TAG, new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                Toast.makeText(getContext(), "下架成功", Toast.LENGTH_LONG).show();
                mData.removeAll(list);
                mHnShopGoodsAdapter.notifyDataSetChanged();
                if (mActivity != null) {
                    mActivity.changeSaleCount(allGoods - list.size(), list.size());
                }
                allGoods = allGoods - list.size();
                EventBus.getDefault().post(new DownGoodsEvent());
                // Like the other lowering paths, an emptied list reloads page 1.
                changeGoodsCount(mData.size());
                mActivity.finishOperation();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });

    }

    /**
     * -1 lowers the whole selection. Any other value lowers just the row at that index in mData.
     */
    @Override
    public void SureDownDiscount(final int position) {
        if (position == -1) {
            SureDownDiscountMore();
        } else {
            RequestParams param = new RequestParams();
            param.put("goods_id", String.valueOf(mData.get(position).getGoods_id()));
            HnHttpUtils.postRequest("/shop/Comgoods/lower", param, TAG, new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                @Override
                public void hnSuccess(String response) {
                    Toast.makeText(getContext(), "下架成功", Toast.LENGTH_LONG).show();
                    mHnShopGoodsAdapter.notifyItemRemoved(position);
                    mHnShopGoodsAdapter.notifyItemRangeChanged(position, mData.size());
                    mData.remove(position);
                    changeGoodsCount(mData.size());
                    EventBus.getDefault().post(new DownGoodsEvent());
                    if (mActivity != null) {
                        // A single lowering reduces the running total by one and reports one
                        // lowered item.
                        mActivity.changeSaleCount(allGoods - 1, 1);
                    }
                    allGoods = allGoods - 1;
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    HnToastUtils.showToastShort(msg);
                }
            });
        }
    }

    /**
     * Editing needs exactly one selected item: an empty selection and a multiple selection each
     * show their own toast.
     */
    public void editGoods() {
        List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mHnShopGoodsAdapter.getSelectedList();
        if (list.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
        } else if (list.size() > 1) {
            HnToastUtils.showToastShort("商品编辑只能单选");
        } else {
            editGoods(list.get(0));
        }
    }

    /**
     * Same routing as the position-based overload, but it takes the entity directly, so it does
     * not depend on the item's index in mData.
     */
    private void editGoods(SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity itemsDetailEntity) {
        Intent intent = new Intent();
        if (itemsDetailEntity.getSupplier_goods_id().equals("0")) {
            intent.setClass(mActivity, EditOwnGoodsActivity.class);
        } else {
            intent.setClass(mActivity, EditGoodsActivity.class);
        }
        intent.putExtra("goods_id", String.valueOf(itemsDetailEntity.getGoods_id()));
        startActivity(intent);
    }


}
