/*
 * Shows one shop order's details and lets the buyer pay, cancel or delete it, chat with the seller
 * or open the store and goods pages. getInitData reads the order id from the intent, binds the
 * views and click handlers, sets up the goods list, then posts the id to the order-details
 * endpoint. The success handler keeps the response in bean, fills the header, address, totals and
 * goods list, and picks between the pay bar and the delete bar from the order status. onClick uses
 * bean for pay, chat and store navigation, while cancel and delete need only orderId.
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

public class UserOrderPayActivity extends BaseActivity implements View.OnClickListener {

    private FrescoImageView iv_user_store_icon;
    private TextView tv_store_name;
    private TextView tv_order_goods_remark;
    private TextView tv_status_pay;
    private TextView mOrderUserMessage;
    private TextView mOrderUserAddress;
    private RecyclerView rv_order_detail;
    private TextView mOrderGoodsPrice;
    private TextView mOrderGoodsFreight;
    private TextView mOrderGoodsAllPrice;
    private TextView mOrderNumber;
    private TextView mOrderTime;
    private CommRecyclerAdapter mAdapter;
    private LinearLayout ll_order_remark;
    /**
     * Backing list for mAdapter; it is cleared and refilled on each successful details response,
     * and the adapter reads item count and rows straight from it.
     */
    private List<OrderModel.DEntity.DetailsEntity.DetailsEntitys> mData = new ArrayList<>();
    private LinearLayout ll_delete_order;
    private String orderId;
    /**
     * Latest order details from the server; null until the first successful response, which is why
     * pay, chat and store clicks check it before use.
     */
    private OrderModel.DEntity bean;
    /**
     * Read from the intent but not used by any of the shown methods.
     */
    private boolean isGifts;
    private RelativeLayout rl_pay_order;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_order_pay;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("订单详情");
    }

    @Override
    public void getInitData() {

        orderId = getIntent().getStringExtra("orderId");

        // Defaults to false when the caller does not pass the extra.
        isGifts = getIntent().getBooleanExtra("isGifts", false);
        iv_user_store_icon = (FrescoImageView) findViewById(R.id.iv_user_store_icon);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);

        tv_order_goods_remark = (TextView) findViewById(R.id.tv_order_goods_remark);
        tv_status_pay = (TextView) findViewById(R.id.tv_status_pay);
        mOrderUserMessage = (TextView) findViewById(R.id.tv_order_user_message);
        mOrderUserAddress = (TextView) findViewById(R.id.tv_order_user_address);
        mOrderGoodsPrice = (TextView) findViewById(R.id.tv_order_goods_price);
        mOrderGoodsFreight = (TextView) findViewById(R.id.tv_order_goods_freight);
        mOrderGoodsAllPrice = (TextView) findViewById(R.id.tv_order_goods_all_price);
        mOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mOrderTime = (TextView) findViewById(R.id.tv_order_time);
        rv_order_detail = (RecyclerView) findViewById(R.id.rv_order_detail);

        ImageView iv_order_pay = (ImageView) findViewById(R.id.iv_order_pay);
        ImageView iv_order_cancel = (ImageView) findViewById(R.id.iv_order_cancel);
        ImageView iv_delete_order = (ImageView) findViewById(R.id.iv_delete_order);
        LinearLayout ll_connection_user = (LinearLayout) findViewById(R.id.ll_connection_user);
        ll_order_remark = (LinearLayout) findViewById(R.id.ll_order_remark);

        ll_delete_order = (LinearLayout) findViewById(R.id.ll_delete_order);

        RelativeLayout rl_store_goods = (RelativeLayout) findViewById(R.id.rl_store_goods);
        rl_pay_order = (RelativeLayout) findViewById(R.id.rl_pay_order);

        ll_connection_user.setOnClickListener(this);
        iv_order_pay.setOnClickListener(this);
        iv_order_cancel.setOnClickListener(this);
        rl_store_goods.setOnClickListener(this);
        iv_delete_order.setOnClickListener(this);

        // The adapter must exist before the request is sent, because the success handler calls
        // mAdapter.notifyDataSetChanged.
        initGoods();
        getDetails(orderId);
    }

    private void initGoods() {
        rv_order_detail.setLayoutManager(new LinearLayoutManager(this));
        rv_order_detail.setAdapter(mAdapter = new CommRecyclerAdapter() {
            @SuppressLint("CheckResult")
            @Override
            protected void onBindView(final BaseViewHolder holder, final int position) {

                ((FrescoImageView) holder.getView(R.id.iv_shop_order_goods_photo)).setImageURI(Uri.parse(HnUrl.setImageUrl(mData.get(position).getGoods_img())));
                holder.setTextViewText(R.id.tv_shop_order_goods_name, mData.get(position).getGoods_name());
                holder.setTextViewText(R.id.tv_shop_order_goods_size, mData.get(position).getGoods_attr());
                // The discounted price wins when present: with discount_price "8" and goods_price
                // "10" the row shows the completed "8"; with an empty discount_price it falls back
                // to "10".
                if (TextUtils.isEmpty(mData.get(position).getDiscount_price())) {
                    holder.setTextViewText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(mData.get(position).getGoods_price()));
                } else {
                    holder.setTextViewText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(mData.get(position).getDiscount_price()));
                }
                TextView sendRefund = (TextView) holder.getView(R.id.tv_send_refund_goods);
                // The refund button in the shared item layout is always hidden on this screen.
                sendRefund.setVisibility(View.GONE);
                holder.setTextViewText(R.id.tv_shop_order_goods_count, "x" + mData.get(position).getGoods_number());

                // throttleFirst lets only the first click in each two-second window through, so a
                // quick double tap opens the goods page once.
                RxView.clicks(holder.itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent();
                        intent.putExtra("goods_id", mData.get(position).getGoods_id());
                        // Only act_catid "1" adds isDiscount=true; any other value leaves the
                        // extra unset, so the detail page uses its own default.
                        if (mData.get(position).getAct_catid().equals("1")){
                            intent.putExtra("isDiscount",true);
                        }
                        intent.setClass(UserOrderPayActivity.this, GoodsDetailActivity.class);
                        startActivity(intent);

                    }
                });
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.item_all_goods_detail;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
    }

    /**
     * Also called again after a successful cancel to reload the order. Network errors only show
     * the server message as a toast and leave the screen as it was.
     */
    public void getDetails(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("https://api.shopapp.example/v3/shop/order/orderDetails", param, "订单详情", new HnResponseHandler<OrderModel>(OrderModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The response can arrive after the screen is closed; skipping the UI updates then
                // avoids touching views of a destroyed activity.
                if (!isDestroyed()) {

                    bean = model.getD();
                    // Status "2" and "3" get the same label and show the delete bar; every other
                    // status shows the pay bar. Neither bar is hidden here, so a visibility set
                    // earlier stays in place.
                    if (bean.getOrder_status().equals("2")) {
                        tv_status_pay.setText("已无效");
                        ll_delete_order.setVisibility(View.VISIBLE);
                    } else if (bean.getOrder_status().equals("3")) {
                        tv_status_pay.setText("已无效");
                        ll_delete_order.setVisibility(View.VISIBLE);
                    } else {
                        rl_pay_order.setVisibility(View.VISIBLE);
                    }

                    iv_user_store_icon.setImageURI(Uri.parse(HnUrl.setImageUrl(bean.getDetails().getStore_icon())));
                    // The remark row is shown only when the order has a postscript, and hidden
                    // again when a reload returns none.
                    if (TextUtils.isEmpty(bean.getDetails().getPostscript())) {
                        ll_order_remark.setVisibility(View.GONE);
                    } else {
                        ll_order_remark.setVisibility(View.VISIBLE);
                        tv_order_goods_remark.setText(bean.getDetails().getPostscript());
                    }
                    mOrderUserMessage.setText(String.format("收货人：%s %s", bean.getConsignee().getName(), bean.getConsignee().getPhone()));
                    mOrderUserAddress.setText(bean.getConsignee().getAddress());
                    tv_store_name.setText(bean.getDetails().getStore_name());
                    // Clearing before adding keeps reloads from duplicating rows in the goods
                    // list.
                    mData.clear();
                    mData.addAll(bean.getDetails().getDetails());
                    mAdapter.notifyDataSetChanged();
                    // Goods amount and order amount come straight from the server and are only
                    // formatted here; no total is computed on the client.
                    mOrderGoodsPrice.setText(String.format("¥%s",StringCompleteUtils.completeString( bean.getDetails().getGoods_amount())));
                    mOrderGoodsAllPrice.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getOrder_amount())));
                    // A shipping fee is shown when completeEmpty reports it as non-empty;
                    // otherwise a fixed label replaces the amount.
                    if (!StringCompleteUtils.completeEmpty(bean.getDetails().getShop_fee())){
                        mOrderGoodsFreight.setText(String.format("¥%s", StringCompleteUtils.completeString( bean.getDetails().getShop_fee())));
                    }else{
                        mOrderGoodsFreight.setText("包邮");
                    }
                    mOrderNumber.setText(String.format("订单号:%s", bean.getOrder().getOrder_sn()));
                    mOrderTime.setText(String.format("下单时间:%s", bean.getOrder().getTime()));
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Pay, chat and store open only after details have loaded; cancel and delete work from
        // orderId alone.
        switch (view.getId()) {
            case R.id.iv_order_pay:
                if (bean!=null){
                    // A store_status of "0" blocks payment with a toast and stops before the pay
                    // screen opens.
                    if (TextUtils.equals(bean.getDetails().getStore_status(), "0")){
                        HnToastUtils.showToastShort("云仓已被冻结，暂时无法支付");
                        return;
                    }
                    // The amount passed to the pay screen is the server's order_amount, the same
                    // value shown as the total.
                    ShopActFacade.openPayDetails(orderId, bean.getDetails().getOrder_amount(), true);
                }
                break;
            case R.id.iv_order_cancel:
                CommDialog.newInstance(this).setTitle("取消订单").setContent("是否确认取消订单").
                        setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                ShopRequest.cancelOrder(orderId, "1", new ShopRequest.OnRespondNothing() {
                                    @Override
                                    public void finishs() {
                                        // The refresh event tells other screens listening on the
                                        // default EventBus that the order list changed.
                                        EventBus.getDefault().post(new OrderRefreshEvent(-1));
                                        HnToastUtils.showToastShort("订单取消成功");
                                        // getDetails is asynchronous, so the two visibility
                                        // changes below switch the bars right away instead of
                                        // waiting for the reload.
                                        getDetails(orderId);
                                        rl_pay_order.setVisibility(View.GONE);
                                        ll_delete_order.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }).show();
                break;
            case R.id.ll_connection_user:
                // Chat also requires the dialogue block, since the server may send an order
                // without one.
                if (bean != null&&bean.getDialogue()!=null) {
                    ShopActFacade.openPrivateChat(bean.getDialogue().getStore_uid(), bean.getDialogue().getName(),bean.getDialogue().getCharId());
                }
                break;
            case R.id.rl_store_goods:
                if (bean != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, ShopDetailActivity.class);
                    // The store id comes from the loaded details, not from the intent.
                    intent.putExtra("store_id", bean.getDetails().getStore_id());
                    startActivity(intent);
                }
                break;

            case R.id.iv_delete_order:
                // The request is sent with no confirmation dialog, unlike cancel.
                ShopRequest.deleteOrder(orderId, new ShopRequest.OnRespondNothing() {
                            @Override
                            public void finishs() {
                                Toast.makeText(UserOrderPayActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                // The screen closes on success because the order no longer exists;
                                // the refresh event lets the order list reload.
                                finish();
                                EventBus.getDefault().post(new OrderRefreshEvent(-1));
                            }
                        });

                break;
        }
    }
}
