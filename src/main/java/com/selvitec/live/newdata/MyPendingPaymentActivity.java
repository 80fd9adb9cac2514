/*
 * Displays one purchase order fetched by the order id passed in the launching intent. getInitData
 * binds the views, builds the goods list adapter and then calls getDetails. On success, getDetails
 * stores the response in bean and fills the header, consignee, remark and price rows, plus mData,
 * the list the adapter reads. Taps on four registered views go to a single onClick, which deletes
 * the order, opens a chat, queries logistics or opens the store. The logistics query picks its
 * screen from the number of shipments returned.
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
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.activity.refund.RefundOrderDetailActivity;
import com.selvitec.live.eventbus.PurchaseOrderRefreshEvent;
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

/**
 * Acts as its own click listener, so every view registered in getInitData is handled by the shared
 * switch in onClick.
 */
public class MyPendingPaymentActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_store_name;

    private TextView tv_order_goods_remark;

    private FrescoImageView iv_user_store_icon;
    private TextView tv_purchase_status_pay;
    private TextView mOrderUserMessage;
    private TextView mOrderUserAddress;
    private TextView mOrderGoodsPrice;
    private TextView mOrderGoodsFreight;
    private TextView mOrderGoodsAllPrice;
    private TextView mOrderNumber;
    private TextView mOrderTime;

    private RecyclerView rv_order_detail;
    /**
     * Goods rows shared between getDetails, which refills it on each successful response, and the
     * adapter, which reads it by position when binding.
     */
    private List<OrderModel.DEntity.DetailsEntity.DetailsEntitys> mData = new ArrayList<>();
    private CommRecyclerAdapter mAdapter;
    private String orderId;
    /**
     * Latest order details response. It is null until the first successful request, which is why
     * the click handlers check it before use.
     */
    private OrderModel.DEntity bean;
    private LinearLayout ll_delete_order;
    private RelativeLayout rl_order_logistics;
    private View view_seller_line;

    private LinearLayout ll_order_remark;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_pending_payment;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Turns on the title bar and back button before the order data loads.
        setShowTitleBar(true);
        setShowBack(true);
        setShowBackBule();
        setTitle("订单详情");
    }

    @Override
    public void getInitData() {
        // Used for the details, delete and logistics requests. If the extra is absent, null is
        // sent as the order id.
        orderId = getIntent().getStringExtra("orderId");

        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        tv_order_goods_remark = (TextView) findViewById(R.id.tv_order_goods_remark);
        iv_user_store_icon = (FrescoImageView) findViewById(R.id.iv_user_store_icon);
        tv_purchase_status_pay = (TextView) findViewById(R.id.tv_purchase_status_pay);
        mOrderUserMessage = (TextView) findViewById(R.id.tv_order_user_message);
        mOrderUserAddress = (TextView) findViewById(R.id.tv_order_user_address);
        mOrderGoodsPrice = (TextView) findViewById(R.id.tv_order_goods_price);
        mOrderGoodsFreight = (TextView) findViewById(R.id.tv_order_goods_freight);
        mOrderGoodsAllPrice = (TextView) findViewById(R.id.tv_order_goods_all_price);
        mOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mOrderTime = (TextView) findViewById(R.id.tv_order_time);
        rv_order_detail = (RecyclerView) findViewById(R.id.rv_order_detail);
        LinearLayout ll_connection_user = (LinearLayout) findViewById(R.id.ll_connection_user);
        rl_order_logistics = (RelativeLayout) findViewById(R.id.rl_order_logistics);
        view_seller_line = findViewById(R.id.view_seller_line);
        ImageView iv_delete_order = (ImageView) findViewById(R.id.iv_delete_order);
        ll_delete_order = (LinearLayout) findViewById(R.id.ll_delete_order);
        RelativeLayout rl_store_goods = (RelativeLayout) findViewById(R.id.rl_store_goods);
        ll_order_remark = (LinearLayout)findViewById(R.id.ll_order_remark);

        // All four listeners point at this activity, so onClick tells them apart by view id.
        rl_store_goods.setOnClickListener(this);
        ll_connection_user.setOnClickListener(this);
        rl_order_logistics.setOnClickListener(this);
        iv_delete_order.setOnClickListener(this);

        // The adapter must exist before the request goes out, because the success callback calls
        // notifyDataSetChanged on it.
        initGoods();

        // Asynchronous; the views keep their layout defaults until the response arrives.
        getDetails(orderId);
    }

    private void initGoods() {
        // Vertical list; the item count follows mData, so the list stays empty until details are
        // loaded.
        rv_order_detail.setLayoutManager(new LinearLayoutManager(this));
        rv_order_detail.setAdapter(mAdapter = new CommRecyclerAdapter() {
            @Override
            @SuppressLint("CheckResult")
            protected void onBindView(BaseViewHolder holder, final int position) {
                ((FrescoImageView) holder.getView(R.id.iv_shop_order_goods_photo)).setImageURI(Uri.parse(HnUrl.setImageUrl(mData.get(position).getGoods_img())));
                holder.setTextViewText(R.id.tv_shop_order_goods_name, mData.get(position).getGoods_name());
                holder.setTextViewText(R.id.tv_shop_order_goods_size, mData.get(position).getGoods_attr());
                // Price is shown with a yuan sign after completeString formats the raw value.
                holder.setTextViewText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(mData.get(position).getGoods_price()));
                holder.setTextViewText(R.id.tv_shop_order_goods_count, "x" + mData.get(position).getGoods_number());
                //0 不是供货商
                boolean isSupplier = TextUtils.equals("0", bean.getSupplier_id());

                ImageView iv_is_supplier = (ImageView) holder.getView(R.id.iv_is_supplier);
                if (isSupplier) {
                    iv_is_supplier.setImageDrawable(getResources().getDrawable(R.drawable.img_not_supplier));
                } else {
                    iv_is_supplier.setImageDrawable(getResources().getDrawable(R.drawable.img_is_supplier));
                }
                // Per-row tag that shows the refund state and, when it has text, opens the refund
                // detail screen.
                final TextView sendRefundGoods = (TextView) holder.getView(R.id.mTvGoodsTag);
                //判断是否是部分退款
                boolean isEque;

                // The row status picks the tag text in the switch below.
                int status = Integer.parseInt(mData.get(position).getStatus());

                try {

                    // Full versus partial refund: a goods number of 3 with a refund number of 3
                    // gives true and the label "退款中". A goods number of 3 with a refund number of
                    // 1 gives false and the label "部分退款中".
                    isEque = Integer.parseInt(mData.get(position).getGoods_number()) == Integer.parseInt(mData.get(position).getRefund_number());

                } catch (NumberFormatException e) {
                    // Non-numeric counts fall back to the full-refund wording.
                    isEque = true;
                    e.printStackTrace();
                }
                switch (status) {
                    case 1:

                        if (isEque) {
                            sendRefundGoods.setText("退款中");
                        } else {
                            sendRefundGoods.setText("部分退款中");
                        }
                        break;
                    case 2:
                        // Status 2: the refund finished.
                        sendRefundGoods.setText("退款完成");
                        break;
                    case 3:
                        // Status 3: the refund was closed.
                        sendRefundGoods.setText("退款关闭");
                        break;
                    default:
                        // Statuses other than 1 to 3 make the tag visible and clear its text.
                        sendRefundGoods.setText("");
                        sendRefundGoods.setVisibility(View.VISIBLE);
                }

                // Only the first tap in any 2-second window opens the goods detail screen, so a
                // quick double tap does not launch it twice. A new subscription is made each time
                // the row is bound.
                RxView.clicks(holder.itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent();
                        intent.putExtra("goods_id", mData.get(position).getGoods_id());
                        // An act_catid of "1" adds the isDiscount flag for the goods detail
                        // screen.
                        if (mData.get(position).getAct_catid().equals("1")) {
                            intent.putExtra("isDiscount", true);
                        }
                        intent.setClass(MyPendingPaymentActivity.this, GoodsDetailActivity.class);
                        startActivity(intent);
                    }
                });
                sendRefundGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text doubles as the condition: statuses 1 to 3 set a label and let
                        // the tap through, while other statuses clear it, so the tap does nothing.
                        if (!TextUtils.isEmpty(sendRefundGoods.getText().toString())) {
                            Intent intent = new Intent();
                            intent.setClass(MyPendingPaymentActivity.this, RefundOrderDetailActivity.class);
                            // Passes the row's refund id together with the order's store id.
                            intent.putExtra("refund_id", mData.get(position).getRefund_id());
                            intent.putExtra("store_id", bean.getDetails().getStore_id());
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            protected int getLayoutID(int position) {
                // All rows share one item layout.
                return R.layout.item_seller_goods_detail;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
    }

    /**
     * Posts the order id and fills the whole screen from the response. Running it again replaces
     * the rows instead of adding to them.
     */
    public void getDetails(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("https://api.example/v3/shop/order/orderDetails", param, "订单详情", new HnResponseHandler<OrderModel>(OrderModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Skips the view updates if the response arrives after the activity has been
                // destroyed.
                if (!isDestroyed()) {
                    bean = model.getD();
                    // Order status "2" or "3" is labelled invalid and shows the delete row. Status
                    // "6" is labelled refund complete, hides delete and shows the logistics row
                    // and its divider. Any other status keeps the layout's defaults.
                    switch (bean.getOrder_status()) {
                        case "2":
                        case "3":
                            tv_purchase_status_pay.setText("已无效");
                            ll_delete_order.setVisibility(View.VISIBLE);
                            break;

                        case "6":
                            tv_purchase_status_pay.setText("退款完成");
                            ll_delete_order.setVisibility(View.GONE);
                            rl_order_logistics.setVisibility(View.VISIBLE);
                            view_seller_line.setVisibility(View.VISIBLE);
                            break;
                        default:

                            break;
                    }

                    // The header name comes from the dialogue section, while the icon comes from
                    // the details section.
                    tv_store_name.setText(bean.getDialogue().getName());

                    iv_user_store_icon.setImageURI(Uri.parse(HnUrl.setImageUrl(bean.getDetails().getStore_icon())));
                    mOrderUserMessage.setText(String.format("收货人：%s %s", bean.getConsignee().getName(), bean.getConsignee().getPhone()));
                    mOrderUserAddress.setText(bean.getConsignee().getAddress());
                    // The remark row is hidden when the buyer left no postscript and shown with
                    // its text otherwise.
                    if(TextUtils.isEmpty(bean.getDetails().getPostscript())){
                        ll_order_remark.setVisibility(View.GONE);
                    }else{
                        ll_order_remark.setVisibility(View.VISIBLE);
                        tv_order_goods_remark.setText(bean.getDetails().getPostscript());
                    }
                    // Clear before add, so a repeated response does not duplicate rows. The
                    // adapter is notified after the list is complete.
                    mData.clear();
                    mData.addAll(bean.getDetails().getDetails());
                    mAdapter.notifyDataSetChanged();
                    // Goods subtotal and order total are each formatted by completeString with a
                    // currency sign.
                    mOrderGoodsPrice.setText(MessageFormat.format("￥{0}", StringCompleteUtils.completeString(bean.getDetails().getGoods_amount())));
                    mOrderGoodsAllPrice.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getOrder_amount())));
                    // When completeEmpty reports the shipping fee as empty, the freight row reads
                    // "包邮" instead of an amount.
                    if (!StringCompleteUtils.completeEmpty(bean.getDetails().getShop_fee())) {
                        mOrderGoodsFreight.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getShop_fee())));
                    } else {
                        mOrderGoodsFreight.setText("包邮");
                    }
                    // Order number and order time come from the order section of the response.
                    mOrderNumber.setText(String.format("订单号: %s", bean.getOrder().getOrder_sn()));
                    mOrderTime.setText(String.format("下单时间: %s", bean.getOrder().getTime()));
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Failures only show the server message; the screen keeps whatever it showed
                // before.
                HnToastUtils.showToastShort(msg);
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; each case matches a listener set in
        // getInitData.
        switch (view.getId()) {
            case R.id.iv_delete_order: //删除订单
                RequestParams params = new RequestParams();
                params.put("order_id", orderId);
                // Only a response code of 0 counts as deleted. Other codes in a successful
                // response produce no toast and leave the screen open.
                HnHttpUtils.postRequest("/shop/buyorder/delOrder", params, "删除订单", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (model.getC() == 0) {
                            Toast.makeText(MyPendingPaymentActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            // Posts a refresh event with -1 so subscribers can reload their order
                            // lists before this screen closes.
                            EventBus.getDefault().post(new PurchaseOrderRefreshEvent(-1));
                            finish();
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
                break;
            case R.id.ll_connection_user: //联系买家
                // Needs loaded details; a tap before the response arrives does nothing.
                if (bean != null && bean.getDialogue() != null) {
                    // Opens the chat with the buyer's uid plus the dialogue's user name and chat
                    // id.
                    ShopActFacade.openPrivateChat(bean.getOrder().getBuy_uid(), bean.getDialogue().getUser_name(), bean.getDialogue().getCharId());
                }
                break;
            case R.id.rl_order_logistics: //查看物流
                // The logistics row is only made visible for order status "6", so this path
                // follows a completed refund.
                sendLog(orderId, true);
                break;

            case R.id.rl_store_goods: //店铺详情
                // Also needs bean, because the store id comes from the loaded details.
                if (bean != null) {
                    Intent intent = new Intent();
                    intent.setClass(MyPendingPaymentActivity.this, ShopDetailActivity.class);
                    intent.putExtra("store_id", bean.getDetails().getStore_id());
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * 查询订单物流列表
     */
    private void sendLog(String order_id, final boolean seller) {
        // The callback below uses the orderId field rather than this parameter, which gives the
        // same value for the one caller shown.
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("https://api.example/v3/shop/Logistics/orderLogisticsList", param, TAG, new HnResponseHandler<MoreLogisticsModel>(MoreLogisticsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Only a response code of 0 is acted on; other codes do nothing.
                if (model.getC() == 0) {

                    // No shipments: a centered toast says there is no logistics information.
                    if (model.getD().getItems().size() == 0) {
                        HnToastUtils.showCenterToast(getString(R.string.empty_log));
                    } else if (model.getD().getItems().size() == 1) {
                        // With one shipment, judgeContainsStr on its shipper code decides whether
                        // the logistics screen gets the sku id and a true flag, or an empty id and
                        // false.
                        if (HnMyUitls.judgeContainsStr(model.getD().getItems().get(0).getShipper_code())) {
                            ShopActFacade.openGoodsLogistics(orderId, model.getD().getItems().get(0).getSku_id(), true, false, true);
                        } else {
                            ShopActFacade.openGoodsLogistics(orderId, "", false, false, true);
                        }
                    } else {
                        // Several shipments open the list screen, which receives only the order
                        // id.
                        Intent intent = new Intent();
                        intent.setClass(MyPendingPaymentActivity.this, MoreLogisticsActivity.class);
                        intent.putExtra("order_id", orderId);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Request errors show the server message as a short toast.
                HnToastUtils.showToastShort(msg);
            }
        });
    }

}
