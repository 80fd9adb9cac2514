/*
 * A fragment that shows, page by page, the goods the server returns for one collection id with
 * type "2", and lets the host screen delete, shelve or edit the ones selected. Each fetch posts to
 * colGoods and either replaces or extends mData, the list the adapter displays; counts from each
 * response go to the host ShopGoodsTypeDetailActivity. The host calls the public actions, which
 * work on the adapter's selected items and then update mData and the counts in place.
 * Pull-to-refresh, changeGoods and the EventBus events all reload from page 1. The fragment
 * registers on the bus in onCreate and unregisters in onDestroy.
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
import com.selvitec.live.R;
import com.selvitec.live.adapter.HnShopDownGoodsAdapter;
import com.selvitec.live.eventbus.DownGoodsEvent;
import com.selvitec.live.eventbus.EditGoodsInfoEvent;
import com.selvitec.live.eventbus.UpGoodsEvent;
import com.selvitec.live.model.SellerAllGoodsModel;
import com.selvitec.live.newdata.EditGoodsActivity;
import com.selvitec.live.newdata.EditOwnGoodsActivity;
import com.selvitec.live.newdata.ShopGoodsTypeDetailActivity;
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

public class SellerGoodsTypeDownFragment extends BaseFragment {


    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Collection id read from the arguments and sent as the "id" request parameter.
     */
    private String col_id;
    /**
     * One-based page number: incremented before a load-more, reset to 1 on any reload, and stepped
     * back when a later page fails.
     */
    private int mPage = 1;
    private HnShopDownGoodsAdapter mShopDownGoodsAdapter;
    /**
     * The adapter is built on this same list instance, so removing items here and calling
     * notifyDataSetChanged updates the rows without a refetch.
     */
    private List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> mData = new ArrayList<>();
    private ShopGoodsTypeDetailActivity mActivity;
    private View notDataView;
    /**
     * Running total taken from the server's lower_count, then reduced locally by the number of
     * goods deleted or shelved.
     */
    private int allDownGoods;

    /**
     * Keeps col_id in the argument bundle so onCreate can read it back, including when the
     * fragment is recreated.
     */
    public static SellerGoodsTypeDownFragment newInstance(String col_id) {
        SellerGoodsTypeDownFragment fragment = new SellerGoodsTypeDownFragment();
        Bundle args = new Bundle();
        args.putString("col_id", col_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            col_id = getArguments().getString("col_id");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity is a
        // ShopGoodsTypeDetailActivity.
        mActivity = (ShopGoodsTypeDetailActivity) context;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_seller_goods_type_down;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mShopDownGoodsAdapter = new HnShopDownGoodsAdapter(mData, mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mShopDownGoodsAdapter);
        // The click position indexes straight into mData, because the adapter shows that list.
        mShopDownGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                editGoods(position);
            }
        });
    }

    @Override
    protected void initData() {
        // Inflated against the RecyclerView's parent for layout params but not attached; setEmpty
        // installs it later.
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_discount_goods_empty, (ViewGroup) mRecyclerView.getParent(), false);
        getGoodsTypeDetail();
        setRefreshListener();
    }

    private void setRefreshListener() {
        // With auto load-more off, a further page is requested only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Closes the indicator after 500 ms whether or not the request has finished.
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
     * Every load goes through here; the caller sets mPage first (1 for a reload, mPage + 1 for
     * load-more).
     */
    private void getGoodsTypeDetail() {
        RequestParams param = new RequestParams();
        param.put("id", String.valueOf(col_id));
        param.put("page", String.valueOf(mPage));
        param.put("type", "2");
        // Snapshot of the requested page. If the user loads page 3 and then refreshes, mPage
        // becomes 1, so the late page-3 response has 3 > 1 and is dropped.
        final int page = mPage;

        HnHttpUtils.postRequest("/shop/Comgoods/colGoods", param, TAG, new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (page > mPage) {
                    return;
                }
                // Only an empty first page clears the count and shows the empty view; an empty
                // later page reaches the else branch and appends nothing.
                if (model.getD().getGoods().getItems().size() == 0 && page == 1) {
                    if (mActivity != null) {
                        mActivity.setSaleDownCount(0);
                    }
                    setEmpty();
                } else {

                    // The lower_count total is applied only when the response's sell_count is
                    // nonzero; otherwise allDownGoods and the host count keep their previous
                    // values.
                    if (model.getD().getSell_count() != 0) {
                        allDownGoods = model.getD().getLower_count();
                        if (mActivity != null) {
                            mActivity.setSaleDownCount(model.getD().getLower_count());
                        }
                    }
                    // Page 1 replaces the list, and every later page appends to it.
                    if (page == 1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getGoods().getItems());
                    mShopDownGoodsAdapter.setNewData(mData);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A failed later page is not shown. mPage is stepped back only if it still equals
                // that page, so the next pull asks for the same page again: a failed page 3 leaves
                // mPage at 2. A failed first page shows the empty view.
                if (page > 1) {
                    if (page == mPage) {
                        mPage--;
                    }
                    return;
                }
                setEmpty();
            }
        });
    }

    private void setEmpty() {
        // Clears what the adapter displays. mData itself keeps its items until the next page-1
        // load clears it.
        mShopDownGoodsAdapter.setNewData(null);
        mShopDownGoodsAdapter.setEmptyView(notDataView);
    }

    /**
     * Public entry point for the host to reload from the first page.
     */
    public void changeGoods() {
        mPage = 1;
        getGoodsTypeDetail();
    }

    //删除商品
    public void deleteGoods() {
        // Works only on the goods currently selected in the adapter; with none selected it shows a
        // prompt and sends nothing.
        final List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mShopDownGoodsAdapter.getSelectedList();
        if (list.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
            return;
        }
        // Joins the selected ids with commas and no trailing comma, for example ids 12, 15 and 20
        // become "12,15,20".
        StringBuilder stringBuffer = new StringBuilder();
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
                // Drops the deleted entries from the shared list instead of fetching again.
                // Matching follows the entity's equals.
                mData.removeAll(list);
                changeGoodsCount(mData.size());

                if (mActivity != null) {
                    // The host count is set to the number of goods still loaded here, not to
                    // allDownGoods.
                    mActivity.setSaleDownCount(mData.size());
                }

                mShopDownGoodsAdapter.notifyDataSetChanged();
                allDownGoods = allDownGoods - list.size();
                // Once the last loaded item is gone, page 1 is fetched again so the list shows any
                // goods left on the server.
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


    //上架商品
    public void upGoods() {
        final List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mShopDownGoodsAdapter.getSelectedList();
        if (list.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
            return;
        }
        StringBuilder stringBuffer = new StringBuilder();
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
                if (mActivity != null) {
                    // Passes the remaining total and the number moved, worked out before
                    // allDownGoods is reduced below. With a total of 10 and 3 shelved, the host
                    // gets 7 and 3.
                    mActivity.changeDownCount(allDownGoods - list.size(), list.size());
                }
                allDownGoods = allDownGoods - list.size();
                // Tells other bus subscribers that goods were shelved.
                EventBus.getDefault().post(new UpGoodsEvent());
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

    //编辑商品
    private void editGoods(SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity entity) {
        Intent intent = new Intent();
        // A supplier_goods_id of "0" opens EditOwnGoodsActivity, and any other value opens
        // EditGoodsActivity. In both cases the goods id goes in as a string extra.
        if (entity.getSupplier_goods_id().equals("0")) {
            intent.setClass(mActivity, EditOwnGoodsActivity.class);
        } else {
            intent.setClass(mActivity, EditGoodsActivity.class);
        }
        intent.putExtra("goods_id", String.valueOf(entity.getGoods_id()));
        startActivity(intent);
    }

    //编辑商品
    private void editGoods(int position) {
        Intent intent = new Intent();
        // Same choice as the entity overload, applied to the row at the clicked position in mData.
        if (mData.get(position).getSupplier_goods_id().equals("0")) {
            intent.setClass(mActivity, EditOwnGoodsActivity.class);
        } else {
            intent.setClass(mActivity, EditGoodsActivity.class);
        }
        intent.putExtra("goods_id", String.valueOf(mData.get(position).getGoods_id()));
        startActivity(intent);
    }

    /**
     * Reloads page 1 when no loaded goods remain; it is called with mData's size after a delete.
     */
    private void changeGoodsCount(int size) {
        if (size == 0) {
            mPage = 1;
            getGoodsTypeDetail();
        }
    }

    /**
     * Delivered on the main thread. After goods are edited elsewhere, the list is reloaded from
     * page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditGoodsInfoEvent event) {
        mPage = 1;
        getGoodsTypeDetail();
    }

    /**
     * Passes select-all or clear-all on to the adapter, whose selection the delete, shelve and
     * edit actions read.
     */
    public void selectedAllGoods(boolean isSelectedAll) {
        mShopDownGoodsAdapter.selectedAllGoods(isSelectedAll);
    }

    /**
     * Delivered on the main thread. A DownGoodsEvent also reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownGoodsEvent event) {
        mPage = 1;
        getGoodsTypeDetail();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }



    //编辑商品
    public void editGoods() {
        // Editing needs exactly one selected item. Selecting none or several only shows a prompt.
        List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mShopDownGoodsAdapter.getSelectedList();
        if (list.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
            return;
        }
        if (list.size() > 1) {
            HnToastUtils.showToastShort("商品编辑只能单选");
            return;
        }
        editGoods(list.get(0));
    }


}
