/*
 * Shows the details of one shop order. getInitData reads orderId from the launching Intent, finds
 * the views, sets up the goods list adapter and posts the id to the order-details endpoint. On
 * success the response's DEntity is stored in bean, and its fields fill the store header,
 * consignee, remark, amounts, order number and time, while its item list replaces mData before the
 * adapter refreshes. Item rows and the header click handlers read bean, and rows exist only after
 * a response has filled mData. Taps on logistics post the order id again and, depending on how
 * many shipments come back, show a toast, one logistics view or a list screen.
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

public class MyOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the Intent extra "orderId" and sent unchanged as the "order_id" request parameter
     * by both getDetails and sendLog. It is null if the extra is absent.
     */
    private String orderId;
    private FrescoImageView iv_user_store_icon;
    private TextView tv_store_name;//店铺名字
    private TextView mOrderUserMessage;//收货人信息
    private TextView mOrderUserAddress;//收货地址
    private TextView mOrderGoodsPrice;//商品价格
    private TextView mOrderGoodsFreight;//商品运费
    private TextView mOrderGoodsAllPrice;//商品实际支付的价格
    private TextView mOrderNumber;//商品订单编号
    private TextView mOrderTime;//商品订单下单时间
    private TextView tv_order_goods_remark;//订单备注
    private RecyclerView rv_order_detail;//商品详细列表
    /**
     * Assigned inside initGoods. The getDetails success callback calls notifyDataSetChanged on it,
     * so initGoods runs before the request is made.
     */
    private CommRecyclerAdapter mAdapter;
    private LinearLayout ll_order_remark;

    /**
     * Backing list for the goods rows. Each successful details response replaces it wholesale, and
     * getItemCount follows its size, so the list is empty until data arrives.
     */
    private List<OrderModel.DEntity.DetailsEntity.DetailsEntitys> mData = new ArrayList<>();
    /**
     * Null until the first successful details response. onClick checks it before the store and
     * chat actions, and a failed request leaves it as it was.
     */
    private OrderModel.DEntity bean;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_order_details;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setShowBackBule();
        setTitle("订单详情");

    }

    @Override
    public void getInitData() {
        orderId = getIntent().getStringExtra("orderId");
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        tv_order_goods_remark = (TextView) findViewById(R.id.tv_order_goods_remark);
        iv_user_store_icon = (FrescoImageView) findViewById(R.id.iv_user_store_icon);
        mOrderUserMessage = (TextView) findViewById(R.id.tv_order_user_message);
        mOrderUserAddress = (TextView) findViewById(R.id.tv_order_user_address);
        mOrderGoodsPrice = (TextView) findViewById(R.id.tv_order_goods_price);
        mOrderGoodsFreight = (TextView) findViewById(R.id.tv_order_goods_freight);
        mOrderGoodsAllPrice = (TextView) findViewById(R.id.tv_order_goods_all_price);
        mOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mOrderTime = (TextView) findViewById(R.id.tv_order_time);
        rv_order_detail = (RecyclerView) findViewById(R.id.rv_order_detail);
        TextView mSendOrderGoods = (TextView) findViewById(R.id.tv_send_order_goods);
        LinearLayout ll_connection_user = (LinearLayout) findViewById(R.id.ll_connection_user);
        RelativeLayout rl_order_logistics = (RelativeLayout) findViewById(R.id.rl_order_logistics);
        RelativeLayout rl_store_goods = (RelativeLayout) findViewById(R.id.rl_store_goods);
        ll_order_remark = (LinearLayout) findViewById(R.id.ll_order_remark);
        // All four click targets go to the single onClick switch below, which picks the action by
        // view id.
        rl_store_goods.setOnClickListener(this);
        ll_connection_user.setOnClickListener(this);
        rl_order_logistics.setOnClickListener(this);
        mSendOrderGoods.setOnClickListener(this);
        initGoods();
        getDetails(orderId);
    }

    /**
     * Binds each row from mData at the same position, and reads bean for the supplier badge and
     * the store id used by the refund tag.
     */
    private void initGoods() {
        rv_order_detail.setLayoutManager(new LinearLayoutManager(this));
        rv_order_detail.setAdapter(mAdapter = new CommRecyclerAdapter() {
            @SuppressLint("CheckResult")
            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                FrescoImageView iv_shop_order_goods_photo = (FrescoImageView) holder.getView(R.id.iv_shop_order_goods_photo);
                iv_shop_order_goods_photo.setImageURI(Uri.parse(HnUrl.setImageUrl(mData.get(position).getGoods_img())));
                holder.setTextViewText(R.id.tv_shop_order_goods_name, mData.get(position).getGoods_name());
                holder.setTextViewText(R.id.tv_shop_order_goods_size, mData.get(position).getGoods_attr());
                holder.setTextViewText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(mData.get(position).getGoods_price()));
                holder.setTextViewText(R.id.tv_shop_order_goods_count, "x" + mData.get(position).getGoods_number());
                // isSupplier is true only when the order's supplier id equals "0", and that case
                // shows img_not_supplier. Any other id, including null, shows img_is_supplier.
                boolean isSupplier = TextUtils.equals("0", bean.getSupplier_id());
                ImageView iv_is_supplier = ((ImageView) holder.getView(R.id.iv_is_supplier));
                if (isSupplier) {
                    iv_is_supplier.setImageDrawable(getResources().getDrawable(R.drawable.img_not_supplier));
                } else {
                    iv_is_supplier.setImageDrawable(getResources().getDrawable(R.drawable.img_is_supplier));
                }
                // throttleFirst lets only the first tap in each two-second window through, so
                // quick repeated taps open the goods detail screen once.
                RxView.clicks(holder.itemView)
                        .throttleFirst(2, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                Intent intent = new Intent();
                                intent.putExtra("goods_id", mData.get(position).getGoods_id());
                                // An act_catid of "1" adds isDiscount=true to the detail Intent.
                                // Any other value sends no isDiscount extra.
                                if (mData.get(position).getAct_catid().equals("1")) {
                                    intent.putExtra("isDiscount", true);
                                }
                                intent.setClass(MyOrderDetailsActivity.this, GoodsDetailActivity.class);
                                startActivity(intent);
                            }
                        });
                final TextView sendRefundGoods = ((TextView) holder.getView(R.id.mTvGoodsTag));
                // parseInt here is outside the try below, so a status that is not a number throws
                // from onBindView.
                int status = Integer.parseInt(mData.get(position).getStatus());
                boolean isEque;
                // For example, goods_number 3 and refund_number 3 make isEque true and show "退款中",
                // while 3 and 1 show "部分退款中". If either count fails to parse, the row is treated
                // as a full refund.
                try {
                    isEque = Integer.parseInt(mData.get(position).getGoods_number()) == Integer.parseInt(mData.get(position).getRefund_number());
                } catch (NumberFormatException e) {
                    isEque = true;
                    e.printStackTrace();
                }
                // Statuses 1 to 3 are refund states and set the tag text. Any other status clears
                // the tag text and makes the tag visible.
                switch (status) {
                    case 1://退款中
                        if (isEque) {
                            sendRefundGoods.setText("退款中");
                        } else {
                            sendRefundGoods.setText("部分退款中");
                        }
                        break;
                    case 2://退款完成
                        sendRefundGoods.setText("退款完成");
                        break;
                    case 3://退款关闭
                        sendRefundGoods.setText("退款关闭");
                        break;
                    default:
                        sendRefundGoods.setText("");
                        sendRefundGoods.setVisibility(View.VISIBLE);
                        break;
                }
                sendRefundGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag only works as a link while it has text, which is the case for
                        // statuses 1 to 3. It opens the refund detail with this row's refund_id
                        // and the order's store_id. The default branch clears the text, so taps
                        // there do nothing.
                        if (!TextUtils.isEmpty(sendRefundGoods.getText().toString())) {
                            Intent intent = new Intent();
                            intent.setClass(MyOrderDetailsActivity.this, RefundOrderDetailActivity.class);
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
                // No rows exist until getDetails succeeds, which is why onBindView can read bean
                // without a null check.
                return mData.size();
            }
        });
    }

    /**
     * 获取订单详情
     */

    public void getDetails(String order_id) {
        // Posts order_id and passes OrderModel.class to the handler, whose parsed result is read
        // through model inside the callbacks.
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("https://api.shop.example/v3/shop/order/orderDetails", param, "订单详情", new HnResponseHandler<OrderModel>(OrderModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The response is ignored if the activity has already been destroyed, so no views
                // of a closed screen are touched.
                if (!isDestroyed()) {
                    bean = model.getD();
                    tv_store_name.setText(bean.getDialogue().getName());
                    iv_user_store_icon.setImageURI(Uri.parse(HnUrl.setImageUrl(bean.getDetails().getStore_icon())));
                    mOrderUserMessage.setText(String.format("收货人：%s %s", bean.getConsignee().getName(), bean.getConsignee().getPhone()));
                    mOrderUserAddress.setText(bean.getConsignee().getAddress());
                    // The remark row is hidden when the postscript is null or empty, and shown
                    // with its text otherwise.
                    if (TextUtils.isEmpty(bean.getDetails().getPostscript())) {
                        ll_order_remark.setVisibility(View.GONE);
                    } else {
                        ll_order_remark.setVisibility(View.VISIBLE);
                        tv_order_goods_remark.setText(bean.getDetails().getPostscript());
                    }
                    // Clearing before addAll keeps a repeated response from appending duplicate
                    // rows. notifyDataSetChanged then rebinds every row against the new bean.
                    mData.clear();
                    mData.addAll(bean.getDetails().getDetails());
                    mAdapter.notifyDataSetChanged();
                    mOrderGoodsPrice.setText(MessageFormat.format("￥{0}", StringCompleteUtils.completeString(bean.getDetails().getGoods_amount())));
                    mOrderGoodsAllPrice.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getOrder_amount())));
                    // When StringCompleteUtils.completeEmpty reports the fee as empty, the freight
                    // shows "包邮" (free shipping) instead of an amount.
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
                // A failure only shows the message; bean, mData and the views keep their earlier
                // contents.
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The logistics row and the send-goods button run the same sendLog call. The chat and
        // store actions do nothing until bean has been loaded.
        switch (view.getId()) {
            case R.id.ll_connection_user://联系买家
                if (bean != null && bean.getDialogue() != null) {
                    ShopActFacade.openPrivateChat(bean.getOrder().getBuy_uid(), bean.getDialogue().getUser_name(), bean.getDialogue().getCharId());
                }
                break;
            case R.id.rl_order_logistics://查看物流
                sendLog(orderId, true);
                break;
            case R.id.tv_send_order_goods:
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
        }
    }

    /**
     * 获取物流信息列表
     *
     * @param order_id 订单id
     */

    private void sendLog(String order_id, boolean seller) {
        // Posts the order id and handles only a response with c equal to 0. For any other c, the
        // tap ends with no visible result.
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("https://api.shop.example/v3/shop/Logistics/orderLogisticsList", param, TAG, new HnResponseHandler<MoreLogisticsModel>(MoreLogisticsModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // With no shipments a centered empty-logistics toast is shown. With one
                    // shipment its logistics view opens directly. With more than one,
                    // MoreLogisticsActivity lists them by order_id.
                    if (model.getD().getItems().size() == 0) {
                        HnToastUtils.showCenterToast(getString(R.string.empty_log));
                    } else if (model.getD().getItems().size() == 1) {
                        // When HnMyUitls.judgeContainsStr accepts the single shipment's
                        // shipper_code, its sku_id and true are passed. Otherwise an empty sku id
                        // and false are passed.
                        if (HnMyUitls.judgeContainsStr(model.getD().getItems().get(0).getShipper_code())) {
                            ShopActFacade.openGoodsLogistics(orderId, model.getD().getItems().get(0).getSku_id(), true, false, true);
                        } else {
                            ShopActFacade.openGoodsLogistics(orderId, "", false, false, true);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(MyOrderDetailsActivity.this, MoreLogisticsActivity.class);
                        // The orderId field is used here instead of the order_id argument. Both
                        // callers pass that field, so the two are the same.
                        intent.putExtra("order_id", orderId);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A failed logistics request only shows a short toast with the server message and
                // opens no screen.
                HnToastUtils.showToastShort(msg);
            }
        });
    }

}
