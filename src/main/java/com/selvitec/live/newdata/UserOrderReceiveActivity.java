/*
 * Shows one shop order from the buyer's side, loaded by the "orderId" intent extra, and runs the
 * actions the buyer can take on it. getInitData binds the views, builds the goods list adapter
 * over mData, then calls getDetails. The details response fills the header fields, replaces mData
 * and sets orderStatus. The main action image reads orderStatus to choose between evaluating
 * ("1"), deleting ("5") or confirming receipt (any other value, including the empty starting value
 * before details arrive). Confirm and delete post an OrderRefreshEvent; this activity also listens
 * for that event on the main thread and refetches, registering in onCreateNew and unregistering in
 * onDestroy.
 */
package com.selvitec.live.newdata;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.baselist.BaseViewHolder;
import com.hn.library.base.baselist.CommRecyclerAdapter;
import com.hn.library.global.HnUrl;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.CommDialog;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.activity.refund.ApplyRefundActivity;
import com.selvitec.live.activity.refund.UserRefundOrderDetailActivity;
import com.selvitec.live.model.MoreLogisticsModel;
import com.selvitec.live.utils.HnMyUitls;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.ShopRequest;
import com.live.shoplib.bean.OrderModel;
import com.live.shoplib.bean.OrderRefreshEvent;
import com.loopj.android.http.RequestParams;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ 类的功能描述: 用户查看已经发出去的商城订单详情
 */

public class UserOrderReceiveActivity extends BaseActivity implements View.OnClickListener {

    private TextView mOrderUserMessage;
    private TextView mOrderUserAddress;
    private TextView mOrderGoodsPrice;
    private TextView mOrderGoodsFreight;
    private TextView mOrderGoodsAllPrice;
    private TextView mOrderNumber;
    private TextView mOrderTime;
    private TextView tv_order_receive_status;
    private RecyclerView rv_order_detail;
    private LinearLayout ll_order_remark;
    private CommRecyclerAdapter mAdapter;
    /**
     * Line items of the order, replaced as a whole by each details response; read by the adapter
     * for every row and by the refund-in-progress check before confirming receipt.
     */
    private List<OrderModel.DEntity.DetailsEntity.DetailsEntitys> mData = new ArrayList<>();
    /**
     * Last details payload, null until the first successful response, which is why onClick checks
     * it before use.
     */
    private OrderModel.DEntity bean;
    /**
     * Created once, from the refund button of the first row bound, then applied to every row whose
     * item status falls into the default branch.
     */
    private RefundButtonLook mRefundLook;
    private String orderId;
    private TextView tv_store_name;
    private FrescoImageView iv_user_store_icon;
    private TextView tv_order_goods_remark;
    private TextView tv_sure_order;
    private ImageView iv_receive_goods;
    /**
     * Starts empty so the equals checks never see null; getDetails only ever sets it to "1" or
     * "5", and any other order status leaves the previous value in place.
     */
    private String orderStatus = "";


    @Override
    public int getContentViewId() {
        return R.layout.activity_user_order_receive;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("订单详情");
        // Registration here must stay paired with the unregister in onDestroy, otherwise the bus
        // keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void getInitData() {

        // getStringExtra returns null when the extra is absent, and this value is sent unchanged
        // with every request the screen makes.
        orderId = getIntent().getStringExtra("orderId");

        tv_order_goods_remark = (TextView) findViewById(R.id.tv_order_goods_remark);
        iv_user_store_icon = (FrescoImageView) findViewById(R.id.iv_user_store_icon);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        tv_order_receive_status = (TextView) findViewById(R.id.tv_order_receive_status);
        tv_sure_order = (TextView) findViewById(R.id.tv_sure_order);
        mOrderUserMessage = (TextView) findViewById(R.id.tv_order_user_message);
        mOrderUserAddress = (TextView) findViewById(R.id.tv_order_user_address);
        mOrderGoodsPrice = (TextView) findViewById(R.id.tv_order_goods_price);
        mOrderGoodsFreight = (TextView) findViewById(R.id.tv_order_goods_freight);
        mOrderGoodsAllPrice = (TextView) findViewById(R.id.tv_order_goods_all_price);
        mOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mOrderTime = (TextView) findViewById(R.id.tv_order_time);
        rv_order_detail = (RecyclerView) findViewById(R.id.rv_order_detail);
        iv_receive_goods = (ImageView) findViewById(R.id.iv_receive_goods);

        LinearLayout ll_connection_user = (LinearLayout) findViewById(R.id.ll_connection_user);
        LinearLayout ll_send_order = (LinearLayout) findViewById(R.id.ll_send_order);
        RelativeLayout rl_order_logistics = (RelativeLayout) findViewById(R.id.rl_order_logistics);
        LinearLayout ll_order_logistics = (LinearLayout) findViewById(R.id.ll_order_logistics);
        RelativeLayout rl_store_goods = (RelativeLayout) findViewById(R.id.rl_store_goods);
        ll_order_remark = (LinearLayout) findViewById(R.id.ll_order_remark);



        ll_connection_user.setOnClickListener(this);
        ll_send_order.setOnClickListener(this);
        rl_order_logistics.setOnClickListener(this);
        ll_order_logistics.setOnClickListener(this);
        rl_store_goods.setOnClickListener(this);

        // The adapter has to exist before any details response arrives, because the response
        // callback calls mAdapter.notifyDataSetChanged.
        initGoods();
        getDetails(orderId);

        // throttleFirst lets the first tap through and drops further taps for five seconds, so a
        // quick double tap cannot send two confirm or delete requests.
        RxView.clicks(iv_receive_goods).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (orderStatus.equals("1")) {
                    //跳转到评价商品
                    Intent intent = new Intent();
                    intent.putExtra("orderId", orderId);
                    intent.setClass(UserOrderReceiveActivity.this, EvaluateListActivity.class);
                    startActivity(intent);

                } else if (orderStatus.equals("5")) {

                    // On success: toast, close this screen, and post a refresh event so order
                    // lists reload.
                    ShopRequest.deleteOrder(orderId, new ShopRequest.OnRespondNothing() {
                        @Override
                        public void finishs() {
                            Toast.makeText(UserOrderReceiveActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            finish();
                            EventBus.getDefault().post(new OrderRefreshEvent(-1));
                        }
                    });

                } else {

                    // Scans every item for status "1" (refund in progress); the loop does not stop
                    // early, but the result is the same whichever item matches.
                    boolean isRefend = false;
                    for (int i = 0; i < mData.size(); i++) {
                        if (TextUtils.equals(mData.get(i).getStatus(), "1")){
                            isRefend = true;
                        }
                    }

                    if (isRefend) {
                        // Warning variant: confirming receipt here closes the pending refund. The
                        // left button does nothing.
                        CommDialog.newInstance(UserOrderReceiveActivity.this)
                                .setTitle("提示").setContent("该订单中存在退款中的商品，确认收货会关闭退款")
                                .setRightText("确认收货")
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {

                                        // Both dialog variants send the same sureOrder request and
                                        // success handling; they differ only in the text shown to
                                        // the buyer.
                                        ShopRequest.sureOrder(orderId, "1", new ShopRequest.OnRespondNothing() {
                                            @Override
                                            public void finishs() {
                                                EventBus.getDefault().post(new OrderRefreshEvent(-1));
                                                Intent intent = new Intent();
                                                intent.setClass(UserOrderReceiveActivity.this, SureOrderSuccessActivity.class);
                                                intent.putExtra("order_id", orderId);
                                                startActivity(intent);
                                                // Refetches so the status label and action image
                                                // update; the event posted above also reaches
                                                // onEvent here, so the details are requested twice.
                                                getDetails(orderId);
                                            }
                                        });
                                    }
                                }).show();

                    }else {
                        // No item is under refund, so a plain confirmation is shown instead.
                        CommDialog.newInstance(UserOrderReceiveActivity.this)
                                .setTitle("确认收货").setContent("是否确认收货该商品")
                                .setRightText("确定")
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        ShopRequest.sureOrder(orderId, "1", new ShopRequest.OnRespondNothing() {
                                            @Override
                                            public void finishs() {
                                                EventBus.getDefault().post(new OrderRefreshEvent(-1));
                                                Intent intent = new Intent();
                                                intent.setClass(UserOrderReceiveActivity.this, SureOrderSuccessActivity.class);
                                                intent.putExtra("order_id", orderId);
                                                startActivity(intent);
                                                getDetails(orderId);
                                            }
                                        });
                                    }
                                }).show();
                    }

                }

            }
        });

    }

    private void initGoods() {
        rv_order_detail.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads mData directly, so row count and positions always follow the current
        // list; every row uses the same item layout.
        rv_order_detail.setAdapter(mAdapter = new CommRecyclerAdapter() {
            @SuppressLint("CheckResult")
            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                FrescoImageView iv_shop_order_goods_photo = (FrescoImageView) holder.getView(R.id.iv_shop_order_goods_photo);
                iv_shop_order_goods_photo.setImageURI(Uri.parse(HnUrl.setImageUrl(mData.get(position).getGoods_img())));
                holder.setTextViewText(R.id.tv_shop_order_goods_name, mData.get(position).getGoods_name());
                holder.setTextViewText(R.id.tv_shop_order_goods_size, mData.get(position).getGoods_attr());
                // The discount price is shown when it is non-empty, otherwise the regular goods
                // price; both go through completeString and get a ￥ prefix.
                if (TextUtils.isEmpty(mData.get(position).getDiscount_price())) {
                    holder.setTextViewText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(mData.get(position).getGoods_price()));
                } else {
                    holder.setTextViewText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(mData.get(position).getDiscount_price()));
                }

                holder.setTextViewText(R.id.tv_shop_order_goods_count, "x" + mData.get(position).getGoods_number());
                // A click stream is subscribed on each bind; the 2-second throttle stops a double
                // tap from opening the goods page twice.
                RxView.clicks(holder.itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent();
                        intent.putExtra("goods_id", mData.get(position).getGoods_id());
                        // An act_catid of "1" marks the goods as a discount item for the detail
                        // page.
                        if (mData.get(position).getAct_catid().equals("1")) {
                            intent.putExtra("isDiscount", true);
                        }
                        intent.setClass(UserOrderReceiveActivity.this, GoodsDetailActivity.class);
                        startActivity(intent);
                    }
                });
                //商品（已退款位置）
                final TextView sendRefundGoods = (TextView) holder.getView(R.id.tv_send_refund_goods);
                // Lazy creation means the style captured comes from whichever row is bound first.
                if (mRefundLook == null) {
                    mRefundLook = new RefundButtonLook(sendRefundGoods);
                }
                // Holders are recycled, so the default label is reset on every bind before the
                // status cases override it.
                sendRefundGoods.setText("退换");

                final int status = Integer.parseInt(mData.get(position).getStatus());
                boolean isEque;
                // True when the whole bought quantity is under refund: goods_number "2" with
                // refund_number "2" gives true and the text "退款中", while "3" with "1" gives false
                // and "部分退款中". If either value fails to parse, for example an empty refund_number,
                // it counts as equal.
                try {
                    isEque = Integer.parseInt(mData.get(position).getGoods_number()) == Integer.parseInt(mData.get(position).getRefund_number());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    isEque = true;
                }

                // Status 1 is refund in progress, 2 refund completed and 3 refund closed; these
                // three use the red plain style from setNoPadding, and any other value keeps the
                // "退换" label styled through mRefundLook.
                switch (status) {
                    case 1:
                        if (isEque){
                            sendRefundGoods.setText("退款中");
                        }else{
                            sendRefundGoods.setText("部分退款中");
                        }
                        setNoPadding(sendRefundGoods);
                        break;
                    case 2:
                        //退款
                        setNoPadding(sendRefundGoods);
                        sendRefundGoods.setText("退款完成");
                        break;
                    case 3:
                        //退款
                        setNoPadding(sendRefundGoods);
                        sendRefundGoods.setText("退款关闭");
                        break;
                    default:
                        mRefundLook.applyTo(sendRefundGoods);
                        sendRefundGoods.setVisibility(View.VISIBLE);
                        break;
                }

                // An order waiting for evaluation hides the refund button on every row. getDetails
                // sets orderStatus before notifyDataSetChanged, so the rebind that follows sees
                // the new value.
                if (orderStatus.equals("1")){
                    sendRefundGoods.setVisibility(View.GONE);
                }


                sendRefundGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // The status captured at bind time decides the target: 0 opens a new
                        // refund application for this item's details_id, and any other status
                        // opens the existing refund by refund_id.
                        if (status == 0){
                            intent.setClass(UserOrderReceiveActivity.this, ApplyRefundActivity.class);
                            intent.putExtra("order_id", orderId);
                            intent.putExtra("details_id", mData.get(position).getDetails_id());
                        }else {
                            intent.putExtra("refund_id", mData.get(position).getRefund_id());
                            intent.setClass(UserOrderReceiveActivity.this, UserRefundOrderDetailActivity.class);
                        }
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_refund_goods_detail;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
    }

    //退款状态文字样式：红色、无背景、无内边距
    private void setNoPadding(TextView sendRefundGoods) {
        sendRefundGoods.setTextColor(getResources().getColor(R.color.color_red16));
        sendRefundGoods.setBackground(null);
        sendRefundGoods.setPadding(0,0,0,0);
    }

    /**
     * Posts the order id and, on success, fills every order field from the response. The screen
     * calls it on open, after confirming receipt, and on each OrderRefreshEvent.
     */
    public void getDetails(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("https://api.shop.example/v3/shop/order/orderDetails", param, "订单详情", new HnResponseHandler<OrderModel>(OrderModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The response can arrive after the activity is gone; the check skips all view
                // updates in that case.
                if (!UserOrderReceiveActivity.this.isDestroyed()){
                    bean = model.getD();
                    // Only status "1" (await evaluation) and "5" (completed) change the label,
                    // action image and button text; any other status keeps what the layout or an
                    // earlier response set.
                    if (model.getD().getOrder_status().equals("1")){
                        orderStatus = "1";
                        tv_order_receive_status.setText("待评价");
                        iv_receive_goods.setImageDrawable(getResources().getDrawable(R.drawable.ic_item_evaluation));
                        tv_sure_order.setText("评价");
                    }else if (model.getD().getOrder_status().equals("5")){
                        orderStatus = "5";
                        tv_order_receive_status.setText("已完成");
                        tv_sure_order.setText("删除");
                        iv_receive_goods.setImageDrawable(getResources().getDrawable(R.drawable.img_order_cancel_pay));
                    }
                    iv_user_store_icon.setImageURI(Uri.parse(HnUrl.setImageUrl(bean.getDetails().getStore_icon())));
                    mOrderUserMessage.setText(String.format("收货人：%s %s", bean.getConsignee().getName(), bean.getConsignee().getPhone()));
                    if (TextUtils.isEmpty(bean.getDetails().getPostscript())) {
                        ll_order_remark.setVisibility(View.GONE);
                    } else {
                        ll_order_remark.setVisibility(View.VISIBLE);
                        tv_order_goods_remark.setText(bean.getDetails().getPostscript());
                    }
                    mOrderUserAddress.setText(bean.getConsignee().getAddress());
                    tv_store_name.setText(bean.getDetails().getStore_name());
                    // Clearing first keeps repeated refreshes from appending duplicate rows.
                    mData.clear();
                    mData.addAll(bean.getDetails().getDetails());
                    mAdapter.notifyDataSetChanged();
                    mOrderGoodsPrice.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getGoods_amount())));
                    mOrderGoodsAllPrice.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getOrder_amount())));
                    // A fee that completeEmpty does not treat as empty is shown as an amount;
                    // otherwise the freight reads as free shipping ("包邮").
                    if (!StringCompleteUtils.completeEmpty(bean.getDetails().getShop_fee())) {
                        mOrderGoodsFreight.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getShop_fee())));
                    } else {
                        mOrderGoodsFreight.setText("包邮");
                    }
                    mOrderNumber.setText(String.format("订单号:%s", bean.getOrder().getOrder_sn()));
                    mOrderTime.setText(String.format("下单时间:%s", bean.getOrder().getTime()));
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On failure only a toast is shown; fields and mData keep whatever the last
                // successful response put there.
                HnToastUtils.showToastShort(msg);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_connection_user://联系商家
                // Before details load, or when the payload has no dialogue data, the tap does
                // nothing.
                if (bean != null && bean.getDialogue() != null) {
                    ShopActFacade.openPrivateChat(bean.getDialogue().getStore_uid(), bean.getDialogue().getName(), bean.getDialogue().getCharId());
                }
                break;
            //查看物流
            case R.id.rl_order_logistics:
            case R.id.ll_order_logistics:
                RequestParams param = new RequestParams();
                param.put("order_id", orderId);
                // Logistics are fetched on every tap rather than cached, so the choice of screen
                // always follows the current shipment count.
                HnHttpUtils.postRequest("https://api.shop.example/v3/shop/Logistics/orderLogisticsList", param, TAG, new HnResponseHandler<MoreLogisticsModel>(MoreLogisticsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // Only a result code of 0 is handled; any other code in a successful
                        // response is dropped with no message.
                        if (model.getC() == 0) {
                            // No shipments shows an empty-logistics toast, one shipment opens its
                            // tracking page directly, and more than one opens the list screen.
                            if (model.getD().getItems().size() == 0) {
                                HnToastUtils.showCenterToast(UserOrderReceiveActivity.this.getString(R.string.empty_log));
                            } else if (model.getD().getItems().size() == 1) {

                                // The shipper code check decides whether the single shipment's
                                // sku_id is passed with the flag set to true, or an empty sku with
                                // false.
                                if (HnMyUitls.judgeContainsStr(
                                        model.getD().getItems().get(0).getShipper_code())) {
                                    ShopActFacade.openGoodsLogistics(orderId,
                                            model.getD().getItems().get(0).getSku_id(), true, false, false);
                                } else {
                                    ShopActFacade.openGoodsLogistics(orderId, "", false, false, false);
                                }
                            } else {
                                // Several shipments: the list screen gets only the order id and
                                // loads its own data.
                                Intent intent = new Intent();
                                intent.setClass(UserOrderReceiveActivity.this, MoreLogisticsActivity.class);
                                intent.putExtra("order_id", orderId);
                                startActivity(intent);
                            }

                        }

                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
                break;
            //进入店铺
            case R.id.rl_store_goods:
                // Needs loaded details for the store id; before that the tap does nothing.
                if (bean != null && bean.getDetails() != null) {
                    Intent intent = new Intent();
                    intent.setClass(this,ShopDetailActivity.class);
                    intent.putExtra("store_id", bean.getDetails().getStore_id());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy still stops event delivery before the activity is
        // released.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so getDetails starts from the UI thread whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderRefreshEvent event) {
        // Reloads for any OrderRefreshEvent, including those this screen posts itself, and ignores
        // the event's value.
        getDetails(orderId);
    }

}
