/*
 * Shows a seller's orders awaiting receipt as a paged list. CommListFragment is given the order
 * list path, params, an adapter and a response handler through its set* hooks, and this class
 * keeps the loaded rows in mData. The tab value travels from newInstance through the arguments
 * bundle to onCreate, and from there into the request and into each row's nested goods adapter.
 * Registration with the default EventBus is done inside setTAG, paired with unregister calls in
 * onDestroyView and onDestroy. Each row's 物流 button calls sendLog, which routes to a toast, a
 * single-shipment screen or a list screen by the number of logistics entries returned.
 */
package com.selvitec.live.fragment.sellerOrder;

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
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnRefreshDirection;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SellerOrderPayAdapter;
import com.selvitec.live.model.MoreLogisticsModel;
import com.selvitec.live.newdata.MoreLogisticsActivity;
import com.selvitec.live.newdata.ShopDetailActivity;
import com.selvitec.live.utils.HnMyUitls;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.bean.HnOrderDetailsModel;
import com.live.shoplib.bean.HnOrderListBean;
import com.live.shoplib.bean.OrderRefreshEvent;
import com.loopj.android.http.RequestParams;
import com.reslibrarytwo.CommListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待收货
 */
public class SellerHarvestFragment extends CommListFragment {
    /**
     * Tab value from the arguments. It stays 0 when none were supplied, and it is used both as a
     * request parameter and as an argument to SellerOrderPayAdapter.
     */
    private int type;
    /**
     * Rows shown by the adapter. Only the response handler adds or clears entries.
     */
    private List<HnOrderListBean> mData = new ArrayList<>();

    public SellerHarvestFragment() {
    }

    /**
     * Puts param1 into the arguments bundle under "type", so the value is still there when the
     * fragment is rebuilt through its empty constructor.
     */
    public static com.selvitec.live.fragment.sellerOrder.SellerHarvestFragment newInstance(int param1) {
        com.selvitec.live.fragment.sellerOrder.SellerHarvestFragment fragment = new com.selvitec.live.fragment.sellerOrder.SellerHarvestFragment();
        Bundle args = new Bundle();
        args.putInt("type", param1);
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

    @Override
    protected String setTAG() {
        // Registration happens as a side effect of supplying the tag, so it runs every time the
        // base class asks for the tag. It needs the @Subscribe method below, because EventBus
        // rejects a subscriber that has none.
        EventBus.getDefault().register(this);
        return "我的订单";
    }

    @Override
    protected CommRecyclerAdapter setAdapter() {
        return new CommRecyclerAdapter() {

            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                FrescoImageView iv_shop_photo = (FrescoImageView) holder.getView(R.id.iv_shop_photo);
                iv_shop_photo.setImageURI(mData.get(position).getIcon());
                TextView tv_shop_name = (TextView) holder.getView(R.id.tv_shop_name);
                tv_shop_name.setText(mData.get(position).getName());
                TextView tv_shop_order_status = (TextView) holder.getView(R.id.tv_shop_order_status);
                // The status text is fixed for this tab and does not come from the order.
                tv_shop_order_status.setText("待收货");

                // The amount is shown as ¥ followed by the amount that
                // StringCompleteUtils.completeString returns.
                holder.setTextViewText(R.id.mTvStateMsg, "¥"+StringCompleteUtils.completeString(mData.get(position).getOrder_amount()));

                // The order is looked up by position when the store area is tapped, not when the
                // row is bound. Its store_id goes to ShopDetailActivity.
                holder.getView(R.id.rl_store).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity,ShopDetailActivity.class);
                        intent.putExtra("store_id",mData.get(position).getStore_id());
                        startActivity(intent);
                    }
                });


                // 判断是否是平台的发货订单
                boolean isSupplier = TextUtils.equals("0", mData.get(position).getSupplier_id());
                // The operation bar is made visible on every bind because this item layout is
                // shared with the pending-payment tab, which hides it.
                LinearLayout ll_select_operation = (LinearLayout) holder.getView(R.id.ll_select_operation);
                ll_select_operation.setVisibility(View.VISIBLE);
                TextView tv_status_1 = (TextView) holder.getView(R.id.tv_status_1);
                tv_status_1.setVisibility(View.VISIBLE);
                tv_status_1.setText("物流");
                // Tapping 物流 hands this row's order_id to sendLog.
                tv_status_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendLog(mData.get(position).getOrder_id(), true);
                    }
                });


                RecyclerView recyclerview = (RecyclerView) holder.getView(R.id.rv_shop_order);
                // The layout manager and nested adapter are rebuilt on each bind, so a recycled
                // row shows only the current order's goods.
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The literal 3 is this tab's stage value, where the finished tab passes 4 and the
                // pending-payment tab passes 1. isSupplier is true only for a supplier_id of
                // exactly "0"; a null id yields false.
                recyclerview.setAdapter(new SellerOrderPayAdapter(mData.get(position).getDetails(), isSupplier, type, 3, getContext(), mData.get(position).getOrder_id()));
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
        RequestParams params = new RequestParams();
        params.put("type", type);
        // Along with the tab type, order_type "1" is sent, as the pending-payment tab also does.
        // The finished tab sends type alone.
        params.put("order_type", "1");
        return params;
    }


    @Override
    protected String setRequestUrl() {
        return "/shop/storeorder/orderList";
    }

    @Override
    protected HnResponseHandler setResponseHandler(HnRefreshDirection state) {
        return new HnResponseHandler<HnOrderDetailsModel>(HnOrderDetailsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // When mActivity is null, nothing is updated at all, and refreshFinish is not
                // called either.
                if (null != mActivity) {
                    refreshFinish();
                    // A TOP refresh replaces the rows (a null item list then leaves none).
                    // Any other direction appends the next page.
                    if (HnRefreshDirection.TOP == state) {
                        mData.clear();
                    }
                    // Example: a TOP refresh that returns 8 items leaves exactly 8 rows. A
                    // next-page load with 8 more leaves 16, and a null item list adds nothing.
                    if (null != model.getD().getItems()) {
                        mData.addAll(model.getD().getItems());
                    }
                    if (null != mAdapter) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // setEmpty runs after every success and every error with the same empty-order
                    // text and image.
                    setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                // An error stops the refresh but keeps the rows already loaded.
                refreshFinish();
                setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
            }
        };
    }

    /**
     * Receives OrderRefreshEvent on the main thread. The body takes no action, but the annotated
     * method is what lets the register(this) call in setTAG succeed.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEvent(OrderRefreshEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens both here and in onDestroyView, so whichever lifecycle end runs
        // removes the subscription.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Posts order_id to the logistics list endpoint, with the request tagged by this fragment's
     * TAG.
     */
    private void sendLog(String order_id, final boolean seller) {
            RequestParams param = new RequestParams();
            param.put("order_id", order_id);
            HnHttpUtils.postRequest("http://api.shop.example/v3/shop/Logistics/orderLogisticsList", param, TAG, new HnResponseHandler<MoreLogisticsModel>(MoreLogisticsModel.class) {
                @Override
                public void hnSuccess(String response) {
                    // Only response code 0 leads to a toast or navigation. Any other code is
                    // ignored.
                    if (model.getC() == 0) {
                        if (model.getD().getItems().size() == 0) {
                            HnToastUtils.showCenterToast(mActivity.getString(R.string.empty_log));
                        } else if (model.getD().getItems().size() == 1) {
                            // With a single entry, a shipper code accepted by
                            // HnMyUitls.judgeContainsStr opens the goods logistics screen with
                            // that entry's sku_id and the first flag true. Otherwise the screen
                            // opens with an empty sku id and the first flag false.
                            if (HnMyUitls.judgeContainsStr(model.getD().getItems().get(0).getShipper_code())) {
                                ShopActFacade.openGoodsLogistics(order_id, model.getD().getItems().get(0).getSku_id(), true, false, true);
                            }else{
                                ShopActFacade.openGoodsLogistics(order_id, "", false, false, true);
                            }
                        } else {
                            // With more than one entry, the order_id alone is sent to
                            // MoreLogisticsActivity.
                            Intent intent = new Intent();
                            intent.setClass(mActivity, MoreLogisticsActivity.class);
                            intent.putExtra("order_id", order_id);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    // Failures show the returned message as a short toast.
                    HnToastUtils.showToastShort(msg);

                }
            });
    }


}
