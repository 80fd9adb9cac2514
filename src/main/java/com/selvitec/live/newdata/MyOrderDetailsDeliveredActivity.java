/*
 * Shows a seller's view of one order whose id comes from the launching intent, fills the header,
 * consignee, price and footer views from a server response, and lists the order's goods with
 * per-row refund tags. getInitData binds the views and click listeners, attaches the goods
 * adapter, then calls getDetails. Each successful response replaces the shared bean and mData,
 * which the row bindings and click handlers later read. A SellerOrderRefreshEvent on EventBus
 * re-runs getDetails, and the registration made in onCreateNew is released in onDestroy. The
 * bottom button either starts a logistics lookup through sendLog (order status "4") or opens the
 * send-goods screen with a goods-to-SKU map.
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

import com.hn.library.base.BaseActivity;
import com.hn.library.base.baselist.BaseViewHolder;
import com.hn.library.base.baselist.CommRecyclerAdapter;
import com.hn.library.global.HnUrl;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.activity.refund.RefundOrderDetailActivity;
import com.selvitec.live.eventbus.SellerOrderRefreshEvent;
import com.selvitec.live.model.MoreLogisticsModel;
import com.selvitec.live.utils.HnMyUitls;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.bean.OrderModel;
import com.loopj.android.http.RequestParams;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明:待发货订单
 */
public class MyOrderDetailsDeliveredActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_store_name;
    private FrescoImageView iv_user_store_icon;
    private LinearLayout ll_order_remark;

    private TextView mOrderUserMessage;       //收货人
    private TextView mOrderUserAddress;//收货地址

    private TextView mOrderGoodsPrice;//商品价格
    private TextView mOrderGoodsAllPrice;//商品总价
    private TextView tv_order_goods_remark;//买家留言
    private TextView mOrderGoodsFreight;//运费价格
    private TextView mOrderNumber;//订单编号
    private TextView mOrderTime;//下单时间
    private RecyclerView rv_order_detail;
    private CommRecyclerAdapter mAdapter;
    /**
     * Goods rows bound by the adapter. It is cleared and refilled on every detail response, and
     * the send-goods click also walks it to build its goods-to-SKU JSON.
     */
    private List<OrderModel.DEntity.DetailsEntity.DetailsEntitys> mData = new ArrayList<>();

    private RelativeLayout rl_order_logistics;
    private RelativeLayout rl_send_goods;

    private TextView mSendOrderGoods;
    private TextView tv_seller_send;

    /**
     * Order payload from the latest successful getDetails call. It stays null until the first
     * response arrives, which is why most onClick branches check it before use.
     */
    private OrderModel.DEntity bean;
    /**
     * Order id taken from the intent's "orderId" extra. The same value is reused for every detail
     * refresh, logistics lookup and send-goods launch.
     */
    private String orderId;
    private View view_send_log;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_order_details_delivered;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Registered before any data loads so that onEvent can trigger a refresh while the screen
        // is alive. The matching unregister call is in onDestroy.
        EventBus.getDefault().register(this);
        setShowTitleBar(true);
        setShowBack(true);
        setShowBackBule();
        setTitle("订单详情");
    }

    @Override
    public void getInitData() {
        // Read first because the getDetails call at the end of this method posts it as order_id.
        orderId = getIntent().getStringExtra("orderId");
        tv_store_name = findViewById(R.id.tv_store_name);
        tv_order_goods_remark = findViewById(R.id.tv_order_goods_remark);
        iv_user_store_icon = findViewById(R.id.iv_user_store_icon);

        mOrderUserMessage = findViewById(R.id.tv_order_user_message);
        tv_seller_send = findViewById(R.id.tv_seller_send);
        mOrderUserAddress = findViewById(R.id.tv_order_user_address);
        mOrderGoodsPrice = findViewById(R.id.tv_order_goods_price);
        mOrderGoodsFreight = findViewById(R.id.tv_order_goods_freight);
        mOrderGoodsAllPrice = findViewById(R.id.tv_order_goods_all_price);

        mOrderNumber = findViewById(R.id.tv_order_number);
        mOrderTime = findViewById(R.id.tv_order_time);

        rv_order_detail = findViewById(R.id.rv_order_detail);
        mSendOrderGoods = findViewById(R.id.tv_send_order_goods);
        LinearLayout ll_connection_user = findViewById(R.id.ll_connection_user);
        rl_order_logistics = findViewById(R.id.rl_order_logistics);
        rl_send_goods = findViewById(R.id.rl_send_goods);

        view_send_log = findViewById(R.id.view_send_log);

        RelativeLayout rl_store_goods = findViewById(R.id.rl_store_goods);
        ll_order_remark = findViewById(R.id.ll_order_remark);

        rl_store_goods.setOnClickListener(this);
        ll_connection_user.setOnClickListener(this);
        rl_order_logistics.setOnClickListener(this);

        mSendOrderGoods.setOnClickListener(this);

        // The adapter must exist before getDetails runs, because the success handler calls
        // mAdapter.notifyDataSetChanged on it.
        initGoods();
        getDetails(orderId);
    }

    private void initGoods() {
        rv_order_detail.setLayoutManager(new LinearLayoutManager(this));

        // Rows read both mData and the activity-level bean, so binding relies on bean having been
        // set by the same response that filled mData.
        rv_order_detail.setAdapter(mAdapter = new CommRecyclerAdapter() {
            @SuppressLint("CheckResult")
            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                ((FrescoImageView) holder.getView(R.id.iv_shop_order_goods_photo)).setImageURI(Uri.parse(HnUrl.setImageUrl(mData.get(position).getGoods_img())));
                holder.setTextViewText(R.id.tv_shop_order_goods_name, mData.get(position).getGoods_name());
                holder.setTextViewText(R.id.tv_shop_order_goods_size, mData.get(position).getGoods_attr());
                holder.setTextViewText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(mData.get(position).getGoods_price()));
                //设置商品数量
                holder.setTextViewText(R.id.tv_shop_order_goods_count, "x" + mData.get(position).getGoods_number());

                // A supplier id of "0" selects the not-supplier badge and also makes the
                // activity's send-goods bar visible. Any other value selects the supplier badge
                // and leaves the bar's visibility as it was.
                boolean isSupplier = TextUtils.equals("0", bean.getSupplier_id());
                ImageView iv_is_supplier = ((ImageView) holder.getView(R.id.iv_is_supplier));
                if (isSupplier) {
                    iv_is_supplier.setImageDrawable(getResources().getDrawable(R.drawable.img_not_supplier));
                    rl_send_goods.setVisibility(View.VISIBLE);
                } else {
                    iv_is_supplier.setImageDrawable(getResources().getDrawable(R.drawable.img_is_supplier));
                }
                //配置点击事件
                RxView.clicks(holder.itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent();
                        intent.putExtra("goods_id", mData.get(position).getGoods_id());
                        if (mData.get(position).getAct_catid().equals("1")) {
                            intent.putExtra("isDiscount", true);
                        }
                        intent.setClass(MyOrderDetailsDeliveredActivity.this, GoodsDetailActivity.class);
                        startActivity(intent);
                    }
                });
                /**
                 * 退款状态
                 */
                final TextView sendRefundGoods = ((TextView) holder.getView(R.id.mTvGoodsTag));
                // Parsed as an integer so the switch below can pick the refund label. Values other
                // than 1, 2 and 3 fall through to the default branch.
                int status = Integer.parseInt(mData.get(position).getStatus());
                boolean isEque;

                // isEque is true when the ordered count equals the refunded count. For example, 3
                // ordered and 3 refunded gives "退款中", while 3 ordered and 1 refunded gives
                // "部分退款中". If either count fails to parse, the refund is treated as full.
                try {
                    if (Integer.parseInt(mData.get(position).getGoods_number()) == Integer.parseInt(mData.get(position).getRefund_number())) {
                        isEque = true;
                    } else {
                        isEque = false;
                    }
                } catch (NumberFormatException e) {
                    isEque = true;
                    e.printStackTrace();
                }

                // Status 1, 2 and 3 label the tag as refunding, refunded or closed, and clear its
                // background. Any other status empties the tag's text.
                switch (status) {
                    case 1:
                        if (isEque) {
                            sendRefundGoods.setText("退款中");
                        } else {
                            sendRefundGoods.setText("部分退款中");
                        }

                        sendRefundGoods.setTextColor(getResources().getColor(R.color.color_red16));
                        sendRefundGoods.setBackground(null);
                        break;
                    case 2:
                        sendRefundGoods.setTextColor(getResources().getColor(R.color.color_red16));
                        sendRefundGoods.setBackground(null);
                        sendRefundGoods.setText("退款完成");
                        break;
                    case 3:
                        sendRefundGoods.setTextColor(getResources().getColor(R.color.color_red16));
                        sendRefundGoods.setBackground(null);
                        sendRefundGoods.setText("退款关闭");
                        break;
                    // The tag stays visible but has no text. The click listener below reads an
                    // empty tag as having no refund to open.
                    default:
                        sendRefundGoods.setText("");
                        sendRefundGoods.setVisibility(View.VISIBLE);
                        break;
                }


                // Only a tag that has text opens the refund detail screen. It passes this row's
                // refund id and the order's store id taken from bean.
                sendRefundGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(sendRefundGoods.getText().toString())) {
                            Intent intent = new Intent();
                            intent.setClass(MyOrderDetailsDeliveredActivity.this, RefundOrderDetailActivity.class);
                            intent.putExtra("refund_id", mData.get(position).getRefund_id());
                            intent.putExtra("store_id", bean.getDetails().getStore_id());
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_seller_goods_detail;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
    }

    /**
     * Posts the order id. On success the response is dropped if the activity has been destroyed in
     * the meantime; otherwise bean is replaced and every section is repopulated from it. On
     * failure the server message is only shown as a toast, and the existing views and bean are
     * left unchanged.
     */
    public void getDetails(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);

        HnHttpUtils.postRequest("https://api.shop.example/v3/shop/order/orderDetails", param, "订单详情",
                new HnResponseHandler<OrderModel>(OrderModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (!isDestroyed()) {
                            bean = model.getD();
                            tv_store_name.setText(bean.getDialogue().getName());
                            // Status "4" sets the state label to "待收货", renames the bottom button
                            // "物流", and shows the logistics row and its divider. Other statuses
                            // hide the row and divider but leave the label and button text as they
                            // were. onClick checks the same status to decide what the button does.
                            if (bean.getOrder_status().equals("4")) {
                                tv_seller_send.setText("待收货");
                                mSendOrderGoods.setText("物流");
                                rl_order_logistics.setVisibility(View.VISIBLE);
                                view_send_log.setVisibility(View.VISIBLE);

                            } else {
                                rl_order_logistics.setVisibility(View.GONE);
                                view_send_log.setVisibility(View.GONE);
                            }
                            // The buyer-remark block is shown only when the postscript has text,
                            // so an empty remark takes up no space.
                            if (TextUtils.isEmpty(bean.getDetails().getPostscript())) {
                                ll_order_remark.setVisibility(View.GONE);
                            } else {
                                ll_order_remark.setVisibility(View.VISIBLE);
                                tv_order_goods_remark.setText(bean.getDetails().getPostscript());
                            }
                            //设置头布局
                            iv_user_store_icon.setImageURI(Uri.parse(HnUrl.setImageUrl(bean.getDetails().getStore_icon())));

                            mOrderUserMessage.setText(String.format("收货人：%s %s", bean.getConsignee().getName(), bean.getConsignee().getPhone()));
                            mOrderUserAddress.setText(bean.getConsignee().getAddress());

                            //商品列表
                            mData.clear();
                            // Clearing first means a refresh triggered by the event replaces the
                            // list instead of appending duplicate rows.
                            mData.addAll(bean.getDetails().getDetails());
                            mAdapter.notifyDataSetChanged();

                            mOrderGoodsPrice.setText(MessageFormat.format("￥{0}", StringCompleteUtils.completeString(bean.getDetails().getGoods_amount())));

                            mOrderGoodsAllPrice.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getOrder_amount())));
                            // When completeEmpty reports the fee as empty, freight reads "包邮";
                            // otherwise the formatted fee is shown with a ¥ prefix.
                            if (!StringCompleteUtils.completeEmpty(bean.getDetails().getShop_fee())) {
                                mOrderGoodsFreight.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getShop_fee())));
                            } else {
                                mOrderGoodsFreight.setText("包邮");
                            }


                            //底部信息
                            mOrderNumber.setText(String.format("订单编号:%s", bean.getOrder().getOrder_sn()));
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
        switch (view.getId()) {
            // Opens a private chat using the buyer's uid from the order, together with the
            // dialogue's user name and chat id.
            case R.id.ll_connection_user:
                if (bean != null) {
                    ShopActFacade.openPrivateChat(bean.getOrder().getBuy_uid(), bean.getDialogue().getUser_name(), bean.getDialogue().getCharId());
                }
                break;
            // This branch does not check bean, because sendLog needs only orderId.
            case R.id.rl_order_logistics:
                sendLog(orderId, true);
                break;
            case R.id.rl_store_goods:
                if (bean != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, ShopDetailActivity.class);
                    intent.putExtra("store_id", bean.getDetails().getStore_id());
                    startActivity(intent);
                }
                break;
            case R.id.tv_send_order_goods:
                if (bean == null) {
                    break;
                }
                // When the button reads "物流" (status "4"), it looks up logistics; in every other
                // status it starts the shipping flow.
                if (bean.getOrder_status().equals("4")) {
                    sendLog(orderId, true);
                } else {
                    // Maps each goods id to its SKU id parsed as an integer. For example, goods
                    // "12" with SKU "7" becomes {"12":7}. If the same goods id appears twice, the
                    // later row's SKU overwrites the earlier one. The JSON text, order id and
                    // supplier id are then passed to SellerSendGoodsActivity.
                    JSONObject object = new JSONObject();
                    for (OrderModel.DEntity.DetailsEntity.DetailsEntitys entity : mData
                            ) {
                        try {
                            object.put(entity.getGoods_id(), Integer.parseInt(entity.getSku_id()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent();
                    intent.setClass(this, SellerSendGoodsActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("goods_id", object.toString());
                    intent.putExtra("supplier_id", bean.getSupplier_id());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so getDetails can run and its handler can update views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SellerOrderRefreshEvent event) {
        getDetails(orderId);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreateNew so the bus stops delivering refresh events
        // to a destroyed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 查看物流信息
     */
    private void sendLog(String order_id, final boolean seller) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("https://api.shop.example/v3/shop/Logistics/orderLogisticsList", param, TAG, new HnResponseHandler<MoreLogisticsModel>(MoreLogisticsModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    if (model.getD().getItems().size() == 0) {
                        HnToastUtils.showCenterToast(getString(R.string.empty_log));
                    } else if (model.getD().getItems().size() == 1) {
                        // For a single entry, if judgeContainsStr accepts its shipper code, the
                        // view opens with that entry's SKU id and a true flag. Otherwise it opens
                        // with an empty SKU and false.
                        if (HnMyUitls.judgeContainsStr(model.getD().getItems().get(0).getShipper_code())) {
                            ShopActFacade.openGoodsLogistics(orderId, model.getD().getItems().get(0).getSku_id(), true, false, true);
                        } else {
                            ShopActFacade.openGoodsLogistics(orderId, "", false, false, true);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(MyOrderDetailsDeliveredActivity.this, MoreLogisticsActivity.class);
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
    }
}
