/*
 * Shows one purchased order in detail: it takes the order id from the launching Intent, sets up
 * the goods list, then posts the id to the order-details endpoint and fills the header, consignee,
 * price and goods rows from the reply. The parsed reply is kept in bean and its goods in mData,
 * which the adapter renders. Store and chat clicks do nothing until bean is set. Other clicks
 * delete the order (then post a refresh event and close) or fetch the logistics list and pick a
 * screen by how many shipments it holds.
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
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.activity.refund.RefundOrderDetailActivity;
import com.selvitec.live.eventbus.PurchaseOrderRefreshEvent;
import com.selvitec.live.model.MoreLogisticsModel;
import com.selvitec.live.utils.HnMyUitls;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.ShopRequest;
import com.live.shoplib.bean.OrderModel;
import com.loopj.android.http.RequestParams;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * @function 订单详情
 */

public class MyOrderDetailsSuccessActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_order_remark;
    private RecyclerView rv_order_detail;
    private TextView mOrderGoodsFreight;
    private TextView mOrderGoodsPrice;
    private TextView mOrderNumber;
    private TextView mOrderTime;
    private TextView mOrderUserMessage;
    private TextView mOrderGoodsAllPrice;
    private TextView mOrderUserAddress;
    private TextView tv_store_name;
    private TextView tv_order_goods_remark;
    private FrescoImageView iv_user_store_icon;
    private CommRecyclerAdapter mAdapter;
    /**
     * Backing list read by the adapter by position; the details reply clears and refills it, so it
     * never holds goods from an earlier reply.
     */
    private List<OrderModel.DEntity.DetailsEntity.DetailsEntitys> mData = new ArrayList<>();
    /**
     * Order payload from the last successful details reply; null until then, which is why the
     * store and chat clicks check it first.
     */
    private OrderModel.DEntity bean;
    /**
     * Taken from the "orderId" Intent extra. It is reused for the details request, deletion and
     * the logistics lookup.
     */
    private String orderId;
    private RelativeLayout ll_delete_order;
    private TextView tv_seller_order_finish;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_order_details_success;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Configures the base activity's title bar with a back button and the order-details title;
        // the layout itself comes from getContentViewId.
        setShowTitleBar(true);
        setShowBack(true);
        setShowBackBule();
        setTitle("订单详情");
    }

    @Override
    public void getInitData() {
        // A missing extra leaves orderId null, and that null is still sent as order_id by
        // getDetails.
        orderId = getIntent().getStringExtra("orderId");
        tv_store_name = findViewById(R.id.tv_store_name);
        tv_order_goods_remark = findViewById(R.id.tv_order_goods_remark);
        iv_user_store_icon = findViewById(R.id.iv_user_store_icon);
        mOrderUserMessage = findViewById(R.id.tv_order_user_message);
        tv_seller_order_finish = findViewById(R.id.tv_seller_order_finish);
        mOrderUserAddress = findViewById(R.id.tv_order_user_address);
        mOrderGoodsPrice = findViewById(R.id.tv_order_goods_price);
        mOrderGoodsFreight = findViewById(R.id.tv_order_goods_freight);
        mOrderGoodsAllPrice = findViewById(R.id.tv_order_goods_all_price);
        mOrderNumber = findViewById(R.id.tv_order_number);
        mOrderTime = findViewById(R.id.tv_order_time);
        LinearLayout ll_connection_user = findViewById(R.id.ll_connection_user);
        RelativeLayout rl_order_logistics = findViewById(R.id.rl_order_logistics);
        ll_delete_order = findViewById(R.id.ll_delete_order);
        rv_order_detail = findViewById(R.id.rv_order_detail);
        ImageView iv_delete_order = findViewById(R.id.iv_delete_order);
        ll_order_remark = findViewById(R.id.ll_order_remark);
        RelativeLayout rl_store_goods = findViewById(R.id.rl_store_goods);
        rl_store_goods.setOnClickListener(this);
        ll_connection_user.setOnClickListener(this);
        rl_order_logistics.setOnClickListener(this);
        iv_delete_order.setOnClickListener(this);
        // initGoods must run before getDetails so that mAdapter exists when the reply calls
        // notifyDataSetChanged.
        initGoods();
        getDetails(orderId);

    }

    /**
     * Builds an adapter whose item count is mData.size(), so the list stays empty until the
     * details reply fills mData.
     */
    private void initGoods() {
        rv_order_detail.setLayoutManager(new LinearLayoutManager(this));
        rv_order_detail.setAdapter(mAdapter = new CommRecyclerAdapter() {
            @Override
            @SuppressLint("CheckResult")
            protected void onBindView(BaseViewHolder holder, final int position) {
                FrescoImageView iv_shop_order_goods_photo = (FrescoImageView) holder.getView(R.id.iv_shop_order_goods_photo);
                iv_shop_order_goods_photo.setImageURI(Uri.parse(HnUrl.setImageUrl(mData.get(position).getGoods_img())));
                holder.setTextViewText(R.id.tv_shop_order_goods_name, mData.get(position).getGoods_name());
                holder.setTextViewText(R.id.tv_shop_order_goods_size, mData.get(position).getGoods_attr());
                holder.setTextViewText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(mData.get(position).getGoods_price()));
                holder.setTextViewText(R.id.tv_shop_order_goods_count, "x" + mData.get(position).getGoods_number());
                // Rows are bound only after mData is filled, and that happens after bean is set in
                // the same callback. A supplier_id of "0" selects img_not_supplier; any other
                // value selects img_is_supplier.
                boolean isSupplier = TextUtils.equals("0", bean.getSupplier_id());
                ImageView iv_is_supplier = (ImageView) holder.getView(R.id.iv_is_supplier);
                if (isSupplier) {
                    iv_is_supplier.setImageDrawable(getResources().getDrawable(R.drawable.img_not_supplier));
                } else {
                    iv_is_supplier.setImageDrawable(getResources().getDrawable(R.drawable.img_is_supplier));
                }
                final TextView sendRefundGoods = (TextView) holder.getView(R.id.mTvGoodsTag);
                int status = Integer.parseInt(mData.get(position).getStatus());
                boolean isEque;
                // Compares ordered and refunded quantities for the status-1 label. For example, 3
                // ordered with 3 refunded gives the full-refund-in-progress text, while 3 with 1
                // refunded gives the partial text.
                try {
                    int goods_number = Integer.parseInt(mData.get(position).getGoods_number());
                    int refund_number = Integer.parseInt(mData.get(position).getRefund_number());
                    isEque = (goods_number == refund_number);
                } catch (NumberFormatException e) {
                    // If either count does not parse as an integer, the item is treated as fully
                    // refunded rather than partially.
                    isEque = true;
                    e.printStackTrace();
                }
                // The item status maps 1 to refunding, 2 to refund complete and 3 to refund
                // closed. Any other value leaves the tag empty.
                switch (status) {
                    case 1:
                        if (isEque) {
                            sendRefundGoods.setText("退款中");
                        } else {
                            sendRefundGoods.setText("部分退款中");
                        }
                        break;
                    case 2:
                        sendRefundGoods.setText("退款完成");
                        break;
                    case 3:
                        sendRefundGoods.setText("退款关闭");
                        break;
                    default:
                        // An empty tag is what the click handler below checks, so items without a
                        // refund status do not open a refund page.
                        sendRefundGoods.setText("");
                        sendRefundGoods.setVisibility(View.VISIBLE);
                        break;
                }
                // throttleFirst lets through only the first tap in each two-second window, so
                // rapid taps on a row open the goods page once rather than several times.
                RxView.clicks(holder.itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent();
                        intent.putExtra("goods_id", mData.get(position).getGoods_id());
                        // An act_catid of "1" adds isDiscount=true to the goods-detail launch;
                        // otherwise the extra is left out.
                        if (mData.get(position).getAct_catid().equals("1")) {
                            intent.putExtra("isDiscount", true);
                        }
                        intent.setClass(MyOrderDetailsSuccessActivity.this, GoodsDetailActivity.class);
                        startActivity(intent);
                    }
                });
                sendRefundGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the refund detail only when the tag shows a refund state, passing
                        // the item's refund_id and the order's store_id.
                        if (!TextUtils.isEmpty(sendRefundGoods.getText().toString())) {
                            Intent intent = new Intent();
                            intent.setClass(MyOrderDetailsSuccessActivity.this, RefundOrderDetailActivity.class);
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
     * Posts order_id and maps the reply into OrderModel. On success it refreshes every detail view
     * and the goods list; on error it only shows the message as a toast.
     */
    public void getDetails(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("https://api.shop.example/v3/shop/order/orderDetails", param, "订单详情", new HnResponseHandler<OrderModel>(OrderModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The reply can arrive after the screen has closed, so the views are touched only
                // while the activity is alive.
                if (!isDestroyed()) {
                    bean = model.getD();
                    tv_store_name.setText(bean.getDialogue().getName());
                    // Order status "1" sets the finish text to 待评价 and leaves the delete row as
                    // the layout has it. Any other status makes the delete row visible.
                    if (bean.getOrder_status().equals("1")) {
                        tv_seller_order_finish.setText("待评价");
                    } else {
                        ll_delete_order.setVisibility(View.VISIBLE);
                    }
                    iv_user_store_icon.setImageURI(Uri.parse(HnUrl.setImageUrl(bean.getDetails().getStore_icon())));
                    mOrderUserMessage.setText(String.format("收货人：%s %s", bean.getConsignee().getName(), bean.getConsignee().getPhone()));
                    mOrderUserAddress.setText(bean.getConsignee().getAddress());
                    // The remark row is hidden when the postscript is empty and shown with the
                    // postscript text otherwise.
                    if (TextUtils.isEmpty(bean.getDetails().getPostscript())) {
                        ll_order_remark.setVisibility(View.GONE);
                    } else {
                        ll_order_remark.setVisibility(View.VISIBLE);
                        tv_order_goods_remark.setText(bean.getDetails().getPostscript());
                    }
                    // Clear then addAll replaces the list contents in place, keeping the same list
                    // instance that the adapter reads.
                    mData.clear();
                    mData.addAll(bean.getDetails().getDetails());
                    mAdapter.notifyDataSetChanged();
                    mOrderGoodsPrice.setText(MessageFormat.format("￥{0}", StringCompleteUtils.completeString(bean.getDetails().getGoods_amount())));
                    mOrderGoodsAllPrice.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getOrder_amount())));
                    // A shop fee that StringCompleteUtils.completeEmpty treats as empty is shown
                    // as 包邮 (free shipping); any other fee is formatted with a yen sign.
                    if (!StringCompleteUtils.completeEmpty(bean.getDetails().getShop_fee())) {
                        mOrderGoodsFreight.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getShop_fee())));
                    } else {
                        mOrderGoodsFreight.setText("包邮");
                    }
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
        // Each branch is keyed to a view id registered in getInitData.
        switch (view.getId()) {
            case R.id.iv_delete_order:

                //删除订单
                ShopRequest.deleteOrder(orderId, new ShopRequest.OnRespondNothing() {
                    @Override
                    public void finishs() {
                        Toast.makeText(MyOrderDetailsSuccessActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new PurchaseOrderRefreshEvent(-1));
                        finish();
                    }
                });

                break;
            case R.id.rl_store_goods:
                // Tapping the store before the details arrive is ignored; afterwards it opens the
                // store page by store_id.
                if (bean !=null){
                    Intent intent = new Intent();
                    intent.setClass(this, ShopDetailActivity.class);
                    intent.putExtra("store_id", bean.getDetails().getStore_id());
                    startActivity(intent);
                }

                break;
            case R.id.ll_connection_user://联系商家
                // Opens a private chat using the order's buyer uid and the dialogue's user name
                // and chat id; tapping before the details arrive is ignored.
                if (bean != null) {
                    ShopActFacade.openPrivateChat(bean.getOrder().getBuy_uid(), bean.getDialogue().getUser_name(), bean.getDialogue().getCharId());
                }
                break;
            case R.id.rl_order_logistics:
                // The logistics lookup uses orderId alone, so it works even before the details
                // reply arrives.
                sendLog(orderId, true);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the shipments for an order and routes by their count. Zero shows the empty-logistics
     * toast, exactly one opens the single-shipment tracking page, and two or more open
     * MoreLogisticsActivity with the order id.
     */
    private void sendLog(String order_id, final boolean seller) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("https://api.shop.example/v3/shop/Logistics/orderLogisticsList", param, TAG, new HnResponseHandler<MoreLogisticsModel>(MoreLogisticsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Only a reply code of 0 is acted on; any other code is dropped without a message.
                if (model.getC() == 0) {
                    if (model.getD().getItems().size() == 0) {
                        HnToastUtils.showCenterToast(getString(R.string.empty_log));
                    } else if (model.getD().getItems().size() == 1) {
                        // When HnMyUitls.judgeContainsStr accepts the shipper code, tracking opens
                        // with the item's sku_id and a true flag. Otherwise it opens with an empty
                        // sku and false.
                        if (HnMyUitls.judgeContainsStr(model.getD().getItems().get(0).getShipper_code())) {
                            ShopActFacade.openGoodsLogistics(orderId, model.getD().getItems().get(0).getSku_id(), true, false, true);
                        } else {
                            ShopActFacade.openGoodsLogistics(orderId, "", false, false, true);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(MyOrderDetailsSuccessActivity.this, MoreLogisticsActivity.class);
                        intent.putExtra("order_id", orderId);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Request failures only surface the server or library message as a short toast;
                // the screen stays as it was.
                HnToastUtils.showToastShort(msg);
            }
        });
    }
}
