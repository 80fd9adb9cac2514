/*
 * Lists a store's orders awaiting shipment and lets the seller start shipping each one. The base
 * list fragment supplies paging and calls setRequestUrl, setRequestParam and setResponseHandler;
 * the handler fills mData, the one list the adapter reads for both row count and binding. Each row
 * shows the store, the amount and a nested list of the order's goods. On rows whose supplier_id is
 * "0", tapping "去发货" opens the shipping screen with a JSON map from goods to SKU ids, first asking
 * for confirmation when any item has status "1". A SellerOrderRefreshEvent on the EventBus reloads
 * the list from page one.
 */
package com.selvitec.live.fragment.sellerOrder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.base.baselist.BaseViewHolder;
import com.hn.library.base.baselist.CommRecyclerAdapter;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnRefreshDirection;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.CommDialog;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SellerOrderPayAdapter;
import com.selvitec.live.eventbus.SellerOrderRefreshEvent;
import com.selvitec.live.newdata.SellerSendGoodsActivity;
import com.selvitec.live.newdata.ShopDetailActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.bean.HnOrderDetailsModel;
import com.live.shoplib.bean.HnOrderListBean;
import com.loopj.android.http.RequestParams;
import com.reslibrarytwo.CommListFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卖家发货Fragment
 */

public class SellerSendFragment extends CommListFragment {

    /**
     * List filter taken from the arguments, sent as the "type" request parameter and handed to
     * each row's goods adapter; it stays 0 when no arguments were set.
     */
    private int type;
    /**
     * Rows behind the adapter: a TOP refresh clears them and any other direction appends to them,
     * so they run in server page order.
     */
    private List<HnOrderListBean> mData = new ArrayList<>();

    /**
     * The filter travels in the arguments Bundle rather than a field so that onCreate can read it
     * back when the framework recreates the fragment.
     */
    public static SellerSendFragment newInstance(int type) {
        SellerSendFragment fragment = new SellerSendFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }


    /**
     * Registration with the default EventBus happens here, so onEvent receives refresh events only
     * after setTAG has run; the returned string serves as the tag.
     */
    @Override
    protected String setTAG() {
        EventBus.getDefault().register(this);
        return "我的订单";
    }

    @Override
    protected CommRecyclerAdapter setAdapter() {
        // Binding reads mData by position each time, so a click handled later uses whatever row is
        // at that position when it fires.
        return new CommRecyclerAdapter() {

            @Override
            @SuppressLint("CheckResult")
            protected void onBindView(BaseViewHolder holder, final int position) {
                FrescoImageView mIvShopLogo = (FrescoImageView) holder.getView(R.id.iv_shop_photo);
                mIvShopLogo.setImageURI(mData.get(position).getIcon());
                TextView mTvShopName = (TextView) holder.getView(R.id.tv_shop_name);
                mTvShopName.setText(mData.get(position).getName());
                TextView mTvOrderStatus = (TextView) holder.getView(R.id.tv_shop_order_status);
                mTvOrderStatus.setText("待发货");
                // The order amount is passed through StringCompleteUtils.completeString and
                // prefixed with the yuan sign.
                holder.setTextViewText(R.id.mTvStateMsg, "¥" + StringCompleteUtils.completeString(mData.get(position).getOrder_amount()));
                // Tapping the store header opens ShopDetailActivity for the order's store_id.
                holder.getView(R.id.rl_store).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, ShopDetailActivity.class);
                        intent.putExtra("store_id", mData.get(position).getStore_id());
                        startActivity(intent);
                    }
                });
                // True only when supplier_id is exactly "0"; TextUtils.equals gives false for null
                // or any other value, which hides the operation row.
                boolean isSupplier = TextUtils.equals("0", mData.get(position).getSupplier_id());
                LinearLayout mLlOperation = (LinearLayout) holder.getView(R.id.ll_select_operation);
                final TextView orderStatus = (TextView) holder.getView(R.id.tv_status_1);
                // The status button is set visible with "去发货" on every row, and only the operation
                // row's visibility depends on isSupplier.
                orderStatus.setVisibility(View.VISIBLE);
                orderStatus.setText("去发货");

                if (!isSupplier) {
                    mLlOperation.setVisibility(View.GONE);
                } else {
                    mLlOperation.setVisibility(View.VISIBLE);
                    // throttleFirst lets the first click through and drops further clicks for 2
                    // seconds, so a quick double tap opens the shipping screen once.
                    RxView.clicks(orderStatus)
                            .throttleFirst(2, TimeUnit.SECONDS)
                            .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    // Any detail with status "1" sets the flag, and the loop
                                    // checks every item without stopping early; the dialog text
                                    // calls these items under refund review.
                                    boolean isRefend = false;
                                    for (int i = 0; i < mData.get(position).getDetails().size(); i++) {
                                        if ("1".equals(mData.get(position).getDetails().get(i).getStatus())) {
                                            isRefend = true;
                                        }
                                    }
                                    if (isRefend) {
                                        // With such an item the seller has to confirm: the left
                                        // button does nothing and the right button builds the same
                                        // extras as the plain path below.
                                        CommDialog.newInstance(getActivity())
                                                .setTitle("提示")
                                                .setContent("订单存在审核退款商品，是否确认发货？")
                                                .setRightText("确定")
                                                .setClickListen(new CommDialog.TwoSelDialog() {
                                                    @Override
                                                    public void leftClick() {

                                                    }

                                                    @Override
                                                    public void rightClick() {
                                                        // Maps each goods_id to its sku_id parsed as an int,
                                                        // e.g. goods "12" with sku "5" and goods "30" with
                                                        // sku "7" give {"12":5,"30":7}; a repeated goods_id
                                                        // keeps the later sku, and sku_id must be a decimal
                                                        // integer string.
                                                        JSONObject object = new JSONObject();
                                                        for (HnOrderListBean.DetailsEntity entity : mData.get(position).getDetails()) {
                                                            try {
                                                                object.put(entity.getGoods_id(), Integer.parseInt(entity.getSku_id()));
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        // The shipping screen gets the order id, the
                                                        // goods-to-SKU map as a JSON string and the supplier
                                                        // id.
                                                        Intent intent = new Intent();
                                                        intent.setClass(mActivity, SellerSendGoodsActivity.class);
                                                        intent.putExtra("orderId", mData.get(position).getOrder_id());
                                                        intent.putExtra("goods_id", object.toString());
                                                        intent.putExtra("supplier_id", mData.get(position).getSupplier_id());
                                                        startActivity(intent);
                                                    }
                                                })
                                                .show();
                                    } else {
                                        // Same goods-to-SKU map as in the confirmed path, built
                                        // straight away when no item has status "1".
                                        JSONObject object = new JSONObject();
                                        for (HnOrderListBean.DetailsEntity entity : mData.get(position).getDetails()) {
                                            try {
                                                object.put(entity.getGoods_id(), Integer.parseInt(entity.getSku_id()));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        Intent intent = new Intent();
                                        intent.setClass(mActivity, SellerSendGoodsActivity.class);
                                        intent.putExtra("supplier_id", mData.get(position).getSupplier_id());
                                        intent.putExtra("orderId", mData.get(position).getOrder_id());
                                        intent.putExtra("goods_id", object.toString());
                                        startActivity(intent);
                                    }
                                }
                            });
                }
                // Every bind sets a new layout manager and adapter, which gets the order's
                // details, isSupplier, type, a fixed 2, the order id and the status button view.
                RecyclerView mList = (RecyclerView) holder.getView(R.id.rv_shop_order);
                mList.setLayoutManager(new LinearLayoutManager(getActivity()));
                mList.setAdapter(new SellerOrderPayAdapter(mData.get(position).getDetails(), isSupplier, type, 2, getContext(), mData.get(position).getOrder_id(), orderStatus));
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_seller_order_manage;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
    }

    @Override
    protected RequestParams setRequestParam() {
        // Besides the fragment's type, order_type is always "1"; paging parameters are not added
        // here.
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("order_type", "1");
        return params;
    }

    @Override
    protected String setRequestUrl() {
        return "/shop/storeorder/orderList";
    }

    @Override
    protected HnResponseHandler setResponseHandler(final HnRefreshDirection state) {
        return new HnResponseHandler<HnOrderDetailsModel>(HnOrderDetailsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A response that arrives after the fragment lost its activity is dropped without
                // touching mData.
                if (mActivity != null) {
                    refreshFinish();
                    // A TOP refresh replaces the rows (a null item list then leaves none).
                    // Any other direction appends the next page.
                    if (HnRefreshDirection.TOP == state) {
                        mData.clear();
                    }
                    // A null item list adds nothing, so a TOP refresh then leaves the list empty
                    // and an append leaves it unchanged.
                    if (model.getD().getItems() != null) {
                        mData.addAll(model.getD().getItems());
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // The empty-state text and image are set after every successful load, whether
                    // or not rows came back.
                    setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // An error leaves mData as it was; it only stops the refresh animation and sets
                // the same empty state as a success.
                refreshFinish();
                setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
            }
        };
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters as soon as the view goes, so a refresh event cannot reach the adapter or
        // refresh layout once they are gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SellerOrderRefreshEvent mEvent) {
        // Mode BOTH turns pull-to-refresh and load-more back on, page is reset to 1, and a TOP
        // load makes the handler clear mData before adding page one.
        mSpring.setMode(PtrFrameLayout.Mode.BOTH);
        page = 1;
        getData(HnRefreshDirection.TOP, 1);
    }
}
