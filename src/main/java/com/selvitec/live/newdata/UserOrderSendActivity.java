/*
 * Shows the details of one order, whose id arrives in the launching intent's "orderId" extra, and
 * lets the buyer act on it. getInitData binds the views, sets up the item list and calls
 * getDetails, which posts the id and fills the header, totals and line items from the response
 * into the shared bean and mData. The adapter draws each line item from mData and turns its refund
 * label into either an apply-refund entry or a refund-status link. The header click handlers read
 * bean, so they do nothing until the first load succeeds. The activity listens on EventBus between
 * onCreateNew and onDestroy, and each OrderRefreshEvent reloads the same order.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.baselist.BaseViewHolder;
import com.hn.library.base.baselist.CommRecyclerAdapter;
import com.hn.library.global.HnUrl;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.activity.refund.ApplyRefundOnlyMoneyActivity;
import com.selvitec.live.activity.refund.UserRefundOrderDetailActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.ShopActFacade;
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
 * One onClick handles the contact, remind-shipping and store-header views that getInitData
 * registers.
 */
public class UserOrderSendActivity extends BaseActivity implements View.OnClickListener {
    private FrescoImageView iv_user_store_icon;
    private TextView tv_store_name;
    private TextView tv_order_goods_remark;
    private TextView mOrderUserMessage;
    private TextView mOrderUserAddress;
    private TextView mOrderGoodsPrice;
    private TextView mOrderGoodsFreight;
    private TextView mOrderGoodsAllPrice;
    private TextView mOrderNumber;
    private TextView mOrderTime;
    private RecyclerView rv_order_detail;
    /**
     * Read once in getInitData and reused by every reload, by the refund-apply intent and by the
     * shipping reminder.
     */
    private String orderId;
    /**
     * Null until getDetails first succeeds; onClick checks it, while onBindView can rely on it
     * because rows only exist after mData is filled from it.
     */
    private OrderModel.DEntity bean;
    private LinearLayout ll_send_order;
    private RelativeLayout rl_send;
    private CommRecyclerAdapter mAdapter;
    /**
     * The adapter's backing list; getDetails clears and refills it in place, so the adapter always
     * sees the same list object.
     */
    private List<OrderModel.DEntity.DetailsEntity.DetailsEntitys> mData = new ArrayList<>();
    private LinearLayout ll_order_remark;
    /**
     * Built lazily from the first refund label that gets bound, then reused through applyTo to
     * restyle labels of rows that fall into the default status branch.
     */
    private RefundButtonLook mRefundLook;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_order_send;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("订单详情");
        // Paired with the unregister in onDestroy; the subscriber method runs on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getInitData() {
        orderId = getIntent().getStringExtra("orderId");
        iv_user_store_icon = (FrescoImageView) findViewById(R.id.iv_user_store_icon);
        tv_order_goods_remark = (TextView) findViewById(R.id.tv_order_goods_remark);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        mOrderUserMessage = (TextView) findViewById(R.id.tv_order_user_message);
        mOrderUserAddress = (TextView) findViewById(R.id.tv_order_user_address);
        mOrderGoodsPrice = (TextView) findViewById(R.id.tv_order_goods_price);
        mOrderGoodsFreight = (TextView) findViewById(R.id.tv_order_goods_freight);
        mOrderGoodsAllPrice = (TextView) findViewById(R.id.tv_order_goods_all_price);
        mOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mOrderTime = (TextView) findViewById(R.id.tv_order_time);
        rv_order_detail = (RecyclerView) findViewById(R.id.rv_order_detail);
        LinearLayout ll_connection_user = (LinearLayout) findViewById(R.id.ll_connection_user);
        ll_send_order = (LinearLayout) findViewById(R.id.ll_send_order);
        RelativeLayout rl_store_goods = (RelativeLayout) findViewById(R.id.rl_store_goods);
        ll_order_remark = (LinearLayout) findViewById(R.id.ll_order_remark);
        rl_send = (RelativeLayout) findViewById(R.id.rl_send);
        ll_connection_user.setOnClickListener(this);
        ll_send_order.setOnClickListener(this);
        rl_store_goods.setOnClickListener(this);
        // The adapter must exist before getDetails runs, because its success callback calls
        // mAdapter.notifyDataSetChanged().
        initGoods();
        getDetails(orderId);
    }

    private void initGoods() {
        rv_order_detail.setLayoutManager(new LinearLayoutManager(this));
        rv_order_detail.setAdapter(mAdapter = new CommRecyclerAdapter() {

            @SuppressLint("CheckResult")
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                ((FrescoImageView) holder.getView(R.id.iv_shop_order_goods_photo))
                        .setImageURI(Uri.parse(HnUrl.setImageUrl(mData.get(position).getGoods_img())));
                holder.setTextViewText(R.id.tv_shop_order_goods_name, mData.get(position).getGoods_name());
                holder.setTextViewText(R.id.tv_shop_order_goods_size, mData.get(position).getGoods_attr());
                // A non-empty discount price takes precedence; for example goods_price "99" with
                // discount_price "79" shows "￥" followed by completeString("79").
                if (TextUtils.isEmpty(mData.get(position).getDiscount_price())) {
                    holder.setTextViewText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(mData.get(position).getGoods_price()));
                } else {
                    holder.setTextViewText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(mData.get(position).getDiscount_price()));
                }
                holder.setTextViewText(R.id.tv_shop_order_goods_count, "x" + mData.get(position).getGoods_number());
                // The store name is read from bean on every bind, which is safe because rows are
                // only bound after bean has been set.
                tv_store_name.setText(bean.getDetails().getStore_name());
                // throttleFirst keeps only the first click in each two-second window, so a quick
                // double tap opens the goods detail once.
                RxView.clicks(holder.itemView)
                        .throttleFirst(2, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                Intent intent = new Intent();
                                intent.putExtra("goods_id", mData.get(position).getGoods_id());
                                // An act_catid of "1" adds the isDiscount flag for the detail
                                // screen; any other value leaves the extra unset.
                                if (mData.get(position).getAct_catid().equals("1")) {
                                    intent.putExtra("isDiscount", true);
                                }
                                intent.setClass(UserOrderSendActivity.this, GoodsDetailActivity.class);
                                startActivity(intent);
                            }
                        });

                TextView sendRefundGoods = (TextView) holder.getView(R.id.tv_send_refund_goods);
                if (mRefundLook == null) {
                    mRefundLook = new RefundButtonLook(sendRefundGoods);
                }
                // Row views are recycled, so the label is reset to the default "退款" (refund) text
                // before the status branches override it.
                sendRefundGoods.setText("退款");
                // The parsed status is also captured by the click listener below, which decides
                // which refund screen to open.
                int status = Integer.parseInt(mData.get(position).getStatus());
                boolean isEque;
                try {
                    // Full versus partial refund: goods_number 3 with refund_number 3 gives true,
                    // 3 with 1 gives false; if either value fails to parse, the row is treated as
                    // fully refunded.
                    if (Integer.parseInt(mData.get(position).getGoods_number()) == Integer.parseInt(mData.get(position).getRefund_number())) {
                        isEque = true;
                    } else {
                        isEque = false;
                    }
                } catch (NumberFormatException e) {
                    isEque = true;
                    e.printStackTrace();
                }
                // Status 1 means a refund is in progress, 2 refund completed and 3 refund closed;
                // every other value, including 0, keeps the button look.
                switch (status) {
                    case 1:
                        if (isEque) {
                            sendRefundGoods.setText("退款中");
                            // A refund in progress for the whole quantity of a line also hides the
                            // rl_send area of the page.
                            rl_send.setVisibility(View.GONE);
                        } else {
                            sendRefundGoods.setText("部分退款中");
                        }
                        // The in-progress label is shown as plain red text instead of a button.
                        setNopadding(sendRefundGoods);
                        break;
                    case 2:
                        setNopadding(sendRefundGoods);
                        sendRefundGoods.setText("退款完成");
                        break;
                    case 3:
                        setNopadding(sendRefundGoods);
                        sendRefundGoods.setText("退款关闭");
                        break;
                    default:
                        // Restores the button appearance, since a recycled view may still carry
                        // the plain-text styling from a status 1 to 3 row.
                        mRefundLook.applyTo(sendRefundGoods);
                        sendRefundGoods.setVisibility(View.VISIBLE);
                        break;
                }
                sendRefundGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // Only status 0 opens the refund application with order_id and details_id;
                        // any other status opens the existing refund's detail by refund_id.
                        if (status == 0) {
                            intent.setClass(UserOrderSendActivity.this, ApplyRefundOnlyMoneyActivity.class);
                            intent.putExtra("order_id", orderId);
                            intent.putExtra("details_id", mData.get(position).getDetails_id());
                        } else {
                            intent.putExtra("refund_id", mData.get(position).getRefund_id());
                            intent.setClass(UserOrderSendActivity.this, UserRefundOrderDetailActivity.class);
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

    /**
     * Turns the refund label into plain red text by dropping its background and padding.
     */
    private void setNopadding(TextView sendRefundGoods) {
        sendRefundGoods.setTextColor(getResources().getColor(R.color.color_red16));
        sendRefundGoods.setBackground(null);
        sendRefundGoods.setPadding(0, 0, 0, 0);
    }

    /**
     * Called from getInitData and again on each OrderRefreshEvent, so one order can be loaded many
     * times in a session.
     */
    public void getDetails(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("https://api.store.example/v3/shop/order/orderDetails", param, "订单详情", new HnResponseHandler<OrderModel>(OrderModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The response can arrive after the screen has been destroyed; in that case no
                // views are touched and bean is not updated.
                if (!isDestroyed()) {
                    bean = model.getD();
                    iv_user_store_icon.setImageURI(Uri.parse(HnUrl.setImageUrl(bean.getDetails().getStore_icon())));
                    mOrderUserMessage.setText(String.format("收货人：%s %s", bean.getConsignee().getName(), bean.getConsignee().getPhone()));
                    mOrderUserAddress.setText(bean.getConsignee().getAddress());
                    if (TextUtils.isEmpty(bean.getDetails().getPostscript())) {
                        ll_order_remark.setVisibility(View.GONE);
                    } else {
                        ll_order_remark.setVisibility(View.VISIBLE);
                        tv_order_goods_remark.setText(bean.getDetails().getPostscript());
                    }
                    // Clearing before adding replaces the rows, so a reload never shows duplicate
                    // line items.
                    mData.clear();
                    mData.addAll(bean.getDetails().getDetails());
                    mAdapter.notifyDataSetChanged();
                    // The goods subtotal and order total are both passed through completeString
                    // before the "¥" prefix is added.
                    mOrderGoodsPrice.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getGoods_amount())));
                    mOrderGoodsAllPrice.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getOrder_amount())));
                    // When completeEmpty reports the fee as not empty the amount is shown;
                    // otherwise the label reads "包邮" (free shipping).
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
                // A failure only shows the message; whatever the screen already displays is left
                // in place.
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_connection_user:
                // The chat is opened only when both the order and its dialogue data are present.
                if (bean != null && bean.getDialogue() != null) {
                    ShopActFacade.openPrivateChat(bean.getDialogue().getStore_uid(), bean.getDialogue().getName(), bean.getDialogue().getCharId());
                }
                break;
            case R.id.ll_send_order:
                if (bean != null) {
                    // The reminder needs the supplier id, which only the loaded order supplies,
                    // hence the null check.
                    remindGoods(orderId, bean.getSupplier_id());
                }
                break;
            case R.id.rl_store_goods:
                if (bean != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, ShopDetailActivity.class);
                    intent.putExtra("store_id", bean.getDetails().getStore_id());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Asks the server to remind the supplier to ship the order; the screen itself does not change.
     */
    private void remindGoods(String order_id, String supplier_id) {
        RequestParams params = new RequestParams();
        params.put("order_id", order_id);
        params.put("supplier_id", supplier_id);
        HnHttpUtils.postRequest("/shop/buyorder/remind", params, "提醒发货", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The success toast appears only when the response code c is 0; other codes pass
                // without feedback.
                if (model.getC() == 0) {
                    HnToastUtils.showToastShort("提醒发货成功");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops refresh events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderRefreshEvent event) {
        // Reloads the same order, refreshing both the header and every refund label.
        getDetails(orderId);
    }
}
