/*
 * Shows one training order, fetched by the id passed in the launching Intent, and offers the
 * actions that fit its state. onCreateNew binds the views and click listeners, and getInitData
 * starts getTrainOrderDetails. That request's success callback stores the order in bean and fills
 * the text fields and three reusable operation buttons. onClick reads bean again to decide what
 * each button does, so button actions follow the last loaded state. Cancel and confirm-receipt
 * reload the details after success, delete closes the screen, and all three post an
 * OrderRefreshEvent so other order screens can refresh.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.CommDialog;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.GiftsOrderDetailModel;
import com.selvitec.live.model.MoreLogisticsModel;
import com.selvitec.live.utils.HnMyUitls;
import com.selvitec.live.widget.ConnectionStoreFragment;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.ShopRequest;
import com.live.shoplib.bean.OrderRefreshEvent;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * 培训订单详情
 */
public class TrainOrderDetailActivity extends BaseActivity implements View.OnClickListener, ConnectionStoreFragment.ConnectionStoreListener {

    private FrescoImageView iv_shop_order_goods_photo;
    private TextView tv_shop_order_price;
    private TextView tv_shop_order_goods_name;
    private TextView tv_shop_order_goods_count;
    private TextView tv_status_pay;
    private TextView mOrderUserMessage;
    private TextView mOrderUserAddress;
    private TextView mOrderGoodsPrice;
    private TextView mOrderGoodsFreight;
    private TextView mOrderGoodsAllPrice;
    private TextView mOrderNumber;
    private TextView mOrderTime;
    private ImageView iv_operation_1;
    private ImageView iv_operation_2;
    private ImageView iv_operation_3;
    private TextView tv_operation_1;
    private TextView tv_operation_2;
    private TextView tv_operation_3;
    private LinearLayout ll_operation_1;
    private LinearLayout ll_operation_2;
    private LinearLayout ll_operation_3;
    /**
     * Last order detail parsed from the server. It is replaced on every reload and read by
     * onClick, so a button's action always matches the state the screen last rendered.
     */
    private GiftsOrderDetailModel.DEntity bean;
    /**
     * Order id used by every request on this screen: the detail reload, cancel, confirm, delete,
     * remind and the logistics lookup.
     */
    private String orderId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_train_order_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("订单详情");
        // Comes from the "orderId" extra, and stays null if the caller did not supply it.
        orderId = getIntent().getStringExtra("orderId");

        iv_shop_order_goods_photo = (FrescoImageView) findViewById(R.id.iv_shop_order_goods_photo);
        tv_shop_order_price = (TextView) findViewById(R.id.tv_shop_order_price);
        tv_shop_order_goods_name = (TextView) findViewById(R.id.tv_shop_order_goods_name);
        tv_shop_order_goods_count = (TextView) findViewById(R.id.tv_shop_order_goods_count);
        tv_status_pay = (TextView) findViewById(R.id.tv_status_pay);
        mOrderUserMessage = (TextView) findViewById(R.id.tv_order_user_message);
        mOrderUserAddress = (TextView) findViewById(R.id.tv_order_user_address);
        mOrderGoodsPrice = (TextView) findViewById(R.id.tv_order_goods_price);
        mOrderGoodsFreight = (TextView) findViewById(R.id.tv_order_goods_freight);
        mOrderGoodsAllPrice = (TextView) findViewById(R.id.tv_order_goods_all_price);
        mOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mOrderTime = (TextView) findViewById(R.id.tv_order_time);

        iv_operation_1 = (ImageView) findViewById(R.id.iv_operation_1);
        iv_operation_2 = (ImageView) findViewById(R.id.iv_operation_2);
        iv_operation_3 = (ImageView) findViewById(R.id.iv_operation_3);
        tv_operation_1 = (TextView) findViewById(R.id.tv_operation_1);
        tv_operation_2 = (TextView) findViewById(R.id.tv_operation_2);
        tv_operation_3 = (TextView) findViewById(R.id.tv_operation_3);
        ll_operation_1 = (LinearLayout) findViewById(R.id.ll_operation_1);
        ll_operation_2 = (LinearLayout) findViewById(R.id.ll_operation_2);
        ll_operation_3 = (LinearLayout) findViewById(R.id.ll_operation_3);
        // The contact row is kept as a local because only its click is needed. It opens
        // ConnectionStoreFragment in onClick.
        LinearLayout ll_connection_user = (LinearLayout) findViewById(R.id.ll_connection_user);
        ll_operation_1.setOnClickListener(this);
        ll_operation_2.setOnClickListener(this);
        ll_operation_3.setOnClickListener(this);
        ll_connection_user.setOnClickListener(this);
    }

    @Override
    public void getInitData() {
        getTrainOrderDetails(orderId);
    }

    /**
     * Posts order_id to the detail endpoint and renders the result. The same three button slots
     * serve every state: the status switch sets which slots are visible and gives them labels and
     * icons, and onClick later maps a slot back to an action by checking the same status fields.
     */
    public void getTrainOrderDetails(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("/shop/order/pinkOrderDetail", param, "订单详情", new HnResponseHandler<GiftsOrderDetailModel>(GiftsOrderDetailModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Skips every view update if the activity was destroyed while the request was in
                // flight.
                if (!TrainOrderDetailActivity.this.isDestroyed()) {
                    // model is the GiftsOrderDetailModel parsed by the handler. Keeping its
                    // payload in bean lets later clicks see the same state that was drawn.
                    bean = model.getD();
                    tv_shop_order_price.setText(MessageFormat.format("￥{0}", bean.getGoods_price()));
                    mOrderUserMessage.setText(String.format("证书收件人：%s %s", bean.getShou_nick(), bean.getShou_phone()));
                    mOrderUserAddress.setText(MessageFormat.format("{0}-{1}-{2} {3}", bean.getShou_province(), bean.getShou_city(), bean.getShou_area(), bean.getShou_detail()));
                    // Both amounts pass through completeString before the currency sign is added,
                    // while goods_price above is formatted directly.
                    mOrderGoodsPrice.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getGoods_amount())));
                    iv_shop_order_goods_photo.setImageURI(bean.getGoods_img());
                    tv_shop_order_goods_name.setText(bean.getGoods_name());
                    tv_shop_order_goods_count.setText(MessageFormat.format("x{0}", bean.getGoods_number()));
                    // Freight always shows the free-shipping text, whatever the response contains.
                    mOrderGoodsFreight.setText("包邮");
                    mOrderNumber.setText(String.format("订单号:%s", bean.getOrder_sn()));
                    mOrderTime.setText(String.format("下单时间:%s", bean.getCreate_time()));
                    mOrderGoodsAllPrice.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getOrder_amount())));
                    // Order status "0" is an open order, split further by pay_status and
                    // shipping_status; "2" and "3" are invalid; "5" is completed. Any other value
                    // leaves the buttons as the layout or an earlier load set them.
                    switch (bean.getOrder_status()) {
                        case "0":
                            // Unpaid open order: slot 1 cancels and slot 2 pays.
                            if (bean.getPay_status().equals("0")) {
                                ll_operation_1.setVisibility(View.VISIBLE);
                                ll_operation_2.setVisibility(View.VISIBLE);
                                ll_operation_3.setVisibility(View.GONE);
                                tv_status_pay.setText("待付款");
                                tv_operation_1.setText("取消");
                                iv_operation_1.setImageDrawable(getResources().getDrawable(R.drawable.img_order_cancel_pay));
                                tv_operation_2.setText("付款");
                                iv_operation_2.setImageDrawable(getResources().getDrawable(R.drawable.img_order_pay));
                            } else if (bean.getPay_status().equals("2")) {
                                // Paid order: shipping status "0" means awaiting shipment and
                                // shows only slot 3 to remind the supplier. Status "1" means
                                // shipped and shows slot 1 for logistics and slot 2 to confirm
                                // receipt.
                                switch (bean.getShipping_status()) {
                                    case "0":
                                        ll_operation_3.setVisibility(View.VISIBLE);
                                        ll_operation_1.setVisibility(View.GONE);
                                        ll_operation_2.setVisibility(View.GONE);
                                        tv_status_pay.setText("待发货");
                                        tv_operation_3.setText("提醒发货");
                                        iv_operation_3.setImageDrawable(getResources().getDrawable(R.drawable.img_order_send_goods));
                                        break;
                                    case "1":
                                        ll_operation_1.setVisibility(View.VISIBLE);
                                        ll_operation_2.setVisibility(View.VISIBLE);
                                        ll_operation_3.setVisibility(View.GONE);
                                        tv_status_pay.setText("待收货");
                                        tv_operation_1.setText("物流");
                                        iv_operation_1.setImageDrawable(getResources().getDrawable(R.drawable.ic_item_logistics));
                                        tv_operation_2.setText("确认收货");
                                        iv_operation_2.setImageDrawable(getResources().getDrawable(R.drawable.img_order_receive));
                                        break;
                                    // Shipping status "2" changes nothing, so labels and
                                    // visibility from the layout or a previous load remain.
                                    case "2":
                                        break;
                                }
                            }
                            break;
                        // Statuses "2" and "3" share one display, where only slot 3, delete, is
                        // offered.
                        case "2":
                        case "3":
                            ll_operation_1.setVisibility(View.GONE);
                            ll_operation_2.setVisibility(View.GONE);
                            ll_operation_3.setVisibility(View.VISIBLE);
                            tv_status_pay.setText("已无效");
                            tv_operation_3.setText("删除");
                            iv_operation_3.setImageDrawable(getResources().getDrawable(R.drawable.img_order_cancel_pay));
                            break;
                        // Completed order: slot 1 shows logistics and slot 2 deletes the order.
                        case "5":
                            ll_operation_1.setVisibility(View.VISIBLE);
                            ll_operation_2.setVisibility(View.VISIBLE);
                            ll_operation_3.setVisibility(View.GONE);
                            tv_status_pay.setText("已完成");
                            tv_operation_1.setText("物流");
                            iv_operation_1.setImageDrawable(getResources().getDrawable(R.drawable.ic_item_logistics));
                            tv_operation_2.setText("删除订单");
                            iv_operation_2.setImageDrawable(getResources().getDrawable(R.drawable.img_order_cancel_pay));
                            break;
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Server or network errors only show the message, and the views keep their
                // previous contents.
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each slot's meaning is decided from bean's status fields, mirroring the branches in
        // getTrainOrderDetails. For example, with order_status "5", slot 1 queries logistics and
        // slot 2 deletes.
        switch (view.getId()) {
            case R.id.ll_connection_user:
                //联系云仓
                ConnectionStoreFragment connectionStoreFragment = new ConnectionStoreFragment();
                // The dialog calls back connectionStore on this activity when the user chooses to
                // contact the store.
                connectionStoreFragment.setConnection(this);
                connectionStoreFragment.show(getSupportFragmentManager(), "联系云仓");
                break;
            case R.id.ll_operation_1:
                // Slot 1: an unpaid open order is cancelled after confirmation. A paid open order
                // (the shipped state, where slot 1 is visible) or a completed order queries
                // logistics.
                if (bean.getOrder_status().equals("0")) {
                    if (bean.getPay_status().equals("0")) {
                        CommDialog.newInstance(this).setTitle("取消订单").setContent("是否确认取消订单").setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                ShopRequest.cancelOrder(orderId, "1", new ShopRequest.OnRespondNothing() {
                                    @Override
                                    public void finishs() {
                                        // The refresh event lets other order lists update. The
                                        // reload then redraws this screen in the cancelled state.
                                        EventBus.getDefault().post(new OrderRefreshEvent(-1));
                                        HnToastUtils.showToastShort("订单取消成功");
                                        getTrainOrderDetails(orderId);
                                    }
                                });
                            }
                        }).show();
                    } else {
                        sendLog(orderId, true);
                    }
                } else if (bean.getOrder_status().equals("5")) {
                    sendLog(orderId, true);
                }

                break;
            case R.id.ll_operation_2:
                if (bean.getOrder_status().equals("0")) {
                    if (bean.getPay_status().equals("0")) {
                        // Opens payment with order_amount, the same total shown in
                        // mOrderGoodsAllPrice.
                        ShopActFacade.openPayDetails(orderId, bean.getOrder_amount(), false, true);
                    } else {
                        CommDialog.newInstance(this).setTitle("确认收货").setContent("是否确认收货该商品")
                                .setRightText("确定").setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                // On success, this shows the receipt-confirmed screen, notifies
                                // listeners and reloads, so the order moves to its next status
                                // here too.
                                ShopRequest.sureOrder(orderId, "1", new ShopRequest.OnRespondNothing() {
                                    @Override
                                    public void finishs() {
                                        startActivity(new Intent(TrainOrderDetailActivity.this, GiftsOrderSureSuccessActivity.class));
                                        EventBus.getDefault().post(new OrderRefreshEvent(-1));
                                        getTrainOrderDetails(orderId);
                                    }
                                });
                            }
                        }).show();
                    }
                } else if (bean.getOrder_status().equals("5")) {
                    // Slot 2 of a completed order deletes it through the same path as invalid
                    // orders.
                    deleteOrder();
                }
                break;
            case R.id.ll_operation_3:
                // Slot 3 is visible only for invalid orders and orders awaiting shipment, so both
                // conditions are checked again here. In any other state the click does nothing.
                if (bean.getOrder_status().equals("2") || bean.getOrder_status().equals("3")) {
                    //无效订单 删除
                    deleteOrder();
                } else if (bean.getOrder_status().equals("0") && bean.getPay_status().equals("2") && bean.getShipping_status().equals("0")) {
                    //待发货 提醒发货
                    remindGoods(orderId, bean.getSupplier_id());
                }
                break;
        }
    }

    /**
     * Deletes the current order. On success it closes the screen, because the order no longer
     * exists, and posts the refresh event.
     */
    private void deleteOrder() {
        ShopRequest.deleteOrder(orderId, new ShopRequest.OnRespondNothing() {
            @Override
            public void finishs() {
                Toast.makeText(TrainOrderDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                finish();
                EventBus.getDefault().post(new OrderRefreshEvent(-1));
            }
        });
    }

    /**
     * Sends the order and its supplier_id, taken from bean, to the remind endpoint. The success
     * toast appears only when getC() returns 0.
     */
    private void remindGoods(String order_id, String supplier_id) {
        RequestParams params = new RequestParams();
        params.put("order_id", order_id);
        params.put("supplier_id", supplier_id);
        HnHttpUtils.postRequest("/shop/buyorder/remind", params, "提醒发货", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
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
    public void connectionStore() {
        //联系客服
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "000-00000000");
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 查询物流信息
     */
    private void sendLog(String order_id, boolean seller) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);

        HnHttpUtils.postRequest("http://api.shop.example/v3/shop/Logistics/orderLogisticsList",
                param, TAG, new HnResponseHandler<MoreLogisticsModel>(MoreLogisticsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (model.getC() == 0) {
                            if (model.getD().getItems().size() == 0) {
                                HnToastUtils.showCenterToast(getString(R.string.empty_log));
                            } else if (model.getD().getItems().size() == 1) {
                                if (HnMyUitls.judgeContainsStr(model.getD().getItems().get(0).getShipper_code())) {
                                    ShopActFacade.openGoodsLogistics(orderId, model.getD().getItems().get(0).getSku_id(), true, false, false);
                                }
                            } else {
                                ShopActFacade.openGoodsLogistics(orderId, "", false, false, false);

                            }
                        } else {
                            // When getC() is not 0, the screen falls back to MoreLogisticsActivity
                            // and passes the order id under "order_id".
                            Intent intent = new Intent();
                            intent.setClass(TrainOrderDetailActivity.this, MoreLogisticsActivity.class);
                            intent.putExtra("order_id", orderId);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }
}
