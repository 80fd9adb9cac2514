/*
 * Shows one finished order, looked up by the "orderId" intent extra, and lets the user act on it.
 * getInitData binds the views, sets up the goods list adapter over mData and then calls
 * getDetails; its success callback stores the payload in bean and fills the header, consignee,
 * prices and goods list. bean stays null until the first successful response, so the click paths
 * that read it check for null first. Registration with EventBus in onCreateNew is undone in
 * onDestroy, and every OrderRefreshEvent received in between reloads the same order.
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
 * 完成订单
 */
public class UserOrderFinishActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the buyer's remark; its row is shown only when the order's postscript is non-empty.
     */
    private TextView tv_order_goods_remark;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_order_finish;
    }
    /**
     * The matching unregister is in onDestroy, so events are only delivered while this screen is
     * alive.
     */
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("订单详情");
    }
    /**
     * Backing list for mAdapter, whose item count is its size; hnSuccess replaces its contents and
     * then notifies the adapter.
     */
    private List<OrderModel.DEntity.DetailsEntity.DetailsEntitys> mData = new ArrayList<>();
    private FrescoImageView iv_user_store_icon;
    private TextView mOrderUserMessage;
    private TextView tv_finish_status;
    private TextView tv_store_name;
    private TextView mOrderUserAddress;
    private TextView mOrderGoodsPrice;
    private TextView mOrderGoodsFreight;
    private TextView mOrderGoodsAllPrice;
    private TextView mOrderNumber;
    private TextView mOrderTime;
    private LinearLayout ll_order_remark;
    private TextView tv_order_eva;
    private RecyclerView rv_order_detail;

    private CommRecyclerAdapter mAdapter;
    private RelativeLayout rl_order_detail;
    /**
     * Payload of the last successful details response; null until one arrives, which is why
     * onClick checks it before reading fields.
     */
    private OrderModel.DEntity bean;
    private ImageView iv_order_eva;
    /**
     * Read from the intent in getInitData and reused for the details, delete, evaluation,
     * logistics and refund requests.
     */
    private String orderId;

    /**
     * View binding must finish before getDetails, because its callback writes into these fields
     * and into mAdapter.
     */
    @Override
    public void getInitData() {
        orderId = getIntent().getStringExtra("orderId");
        tv_order_goods_remark = findViewById(R.id.tv_order_goods_remark);
        iv_user_store_icon = findViewById(R.id.iv_user_store_icon);
        mOrderUserMessage = findViewById(R.id.tv_order_user_message);
        tv_order_eva = findViewById(R.id.tv_order_eva);
        tv_finish_status = findViewById(R.id.tv_finish_status);
        tv_store_name = findViewById(R.id.tv_store_name);
        mOrderUserAddress = findViewById(R.id.tv_order_user_address);
        mOrderGoodsPrice = findViewById(R.id.tv_order_goods_price);
        mOrderGoodsFreight = findViewById(R.id.tv_order_goods_freight);
        mOrderGoodsAllPrice = findViewById(R.id.tv_order_goods_all_price);
        mOrderNumber = findViewById(R.id.tv_order_number);
        mOrderTime = findViewById(R.id.tv_order_time);
        rv_order_detail = findViewById(R.id.rv_order_detail);
        iv_order_eva = findViewById(R.id.iv_order_eva);
        LinearLayout ll_connection_user = findViewById(R.id.ll_connection_user);
        LinearLayout ll_send_order = findViewById(R.id.ll_send_order);
        RelativeLayout rl_order_logistics = findViewById(R.id.rl_order_logistics);
        LinearLayout ll_order_logistics = findViewById(R.id.ll_order_logistics);
        RelativeLayout rl_store_goods = findViewById(R.id.rl_store_goods);
        rl_order_detail = findViewById(R.id.rl_order_detail);
        ll_order_remark = findViewById(R.id.ll_order_remark);
        ll_connection_user.setOnClickListener(this);
        ll_send_order.setOnClickListener(this);
        iv_order_eva.setOnClickListener(this);
        rl_order_logistics.setOnClickListener(this);
        ll_order_logistics.setOnClickListener(this);
        rl_store_goods.setOnClickListener(this);
        // initGoods must run before getDetails, since hnSuccess calls
        // mAdapter.notifyDataSetChanged and mAdapter is only assigned here.
        initGoods();
        getDetails(orderId);
    }

    private void initGoods() {
        rv_order_detail.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows one goods entry of mData, with its price, count and a refund-state label
        // that also opens the after-sales screens.
        rv_order_detail.setAdapter(mAdapter = new CommRecyclerAdapter() {
            @SuppressLint("CheckResult")
            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                FrescoImageView iv_shop_order_goods_photo = holder.getView(R.id.iv_shop_order_goods_photo);
                iv_shop_order_goods_photo.setImageURI(Uri.parse(HnUrl.setImageUrl(mData.get(position).getGoods_img())));
                holder.setTextViewText(R.id.tv_shop_order_goods_name, mData.get(position).getGoods_name());
                holder.setTextViewText(R.id.tv_shop_order_goods_size, mData.get(position).getGoods_attr());
                // A non-empty discount price wins over the normal price; for example goods price
                // "99" with discount "79" shows ￥ followed by the completed "79" string.
                if (TextUtils.isEmpty(mData.get(position).getDiscount_price())) {
                    holder.setTextViewText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(mData.get(position).getGoods_price()));
                } else {
                    holder.setTextViewText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(mData.get(position).getDiscount_price()));
                }
                holder.setTextViewText(R.id.tv_shop_order_goods_count, "x" + mData.get(position).getGoods_number());
                // throttleFirst passes the first tap and drops further taps for 2 seconds, so a
                // quick double tap opens the goods detail screen once.
                RxView.clicks(holder.itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent();
                        intent.putExtra("goods_id", mData.get(position).getGoods_id());
                        // Items whose act_catid is "1" open the goods detail with the isDiscount
                        // extra set to true; other items send no such extra.
                        if (mData.get(position).getAct_catid().equals("1")) {
                            intent.putExtra("isDiscount", true);
                        }
                        intent.setClass(UserOrderFinishActivity.this, GoodsDetailActivity.class);
                        startActivity(intent);
                    }
                });
                final TextView sendRefundGoods = holder.getView(R.id.tv_send_refund_goods);
                final int status = Integer.parseInt(mData.get(position).getStatus());
                boolean isEque;
                // Decides between a full and a partial refund label: goods number 3 and refund
                // number 3 gives true, 3 and 1 gives false. If either value is not a number, such
                // as an empty string, the row is treated as a full refund.
                try {
                     isEque = Integer.parseInt(mData.get(position).getGoods_number()) == Integer.parseInt(mData.get(position).getRefund_number());
                } catch (NumberFormatException e) {
                    isEque=true;
                    e.printStackTrace();

                }
                // Set visible first because the default case hides the label, and a recycled
                // holder would otherwise keep the GONE state from an earlier row.
                sendRefundGoods.setVisibility(View.VISIBLE);
                // Status 1, 2 and 3 show the in-progress, completed and closed refund texts
                // restyled by setNoPadding; any other status clears and hides the label.
                switch (status) {
                    case 1:
                        if(isEque){
                            sendRefundGoods.setText("退款中");
                        }else{
                            sendRefundGoods.setText("部分退款中");
                        }
                        setNoPadding(sendRefundGoods);
                        break;
                    case 2:
                        // 退款完成
                        setNoPadding(sendRefundGoods);
                        sendRefundGoods.setText("退款完成");
                        break;
                    case 3:
                        setNoPadding(sendRefundGoods);
                        sendRefundGoods.setText("退款关闭");
                        break;
                    default:
                        sendRefundGoods.setText("");
                        sendRefundGoods.setVisibility(View.GONE);
                        break;
                }
                // Status 0 opens the refund application with order_id and details_id; any other
                // status opens the refund detail for this row's refund_id.
                sendRefundGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //申请售后
                        Intent intent = new Intent();
                        if (status == 0) {
                            intent.setClass(UserOrderFinishActivity.this, ApplyRefundActivity.class);
                            intent.putExtra("order_id", orderId);
                            intent.putExtra("details_id", mData.get(position).getDetails_id());
                        } else {
                            //查看售后详情
                            intent.putExtra("refund_id", mData.get(position).getRefund_id());
                            intent.setClass(UserOrderFinishActivity.this, UserRefundOrderDetailActivity.class);
                        }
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
     * Turns the label into plain red text by dropping its background and padding, so refund states
     * read as status text rather than as a button.
     */
    private void setNoPadding(TextView sendRefundGoods) {
        sendRefundGoods.setTextColor(getResources().getColor(R.color.color_red16));
        sendRefundGoods.setBackground(null);
        sendRefundGoods.setPadding(0,0,0,0);
    }

    /**
     * Posts the order_id and, on success, copies the payload into bean and refreshes every view on
     * the screen. Called once from getInitData and again for each OrderRefreshEvent.
     */
    public void getDetails(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("https://api.shop.example/v3/shop/order/orderDetails", param, "订单详情", new HnResponseHandler<OrderModel>(OrderModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The response can arrive after the screen has closed, so views are left alone
                // once the activity is destroyed.
                if (isDestroyed()) {
                    return;
                }
                bean = model.getD();
                iv_user_store_icon.setImageURI(Uri.parse(HnUrl.setImageUrl(bean.getDetails().getStore_icon())));
                // Order status "5" shows completed and turns the action into delete with the
                // cancel icon; "1" shows awaiting evaluation; "6" shows refund completed and hides
                // rl_order_detail. Any other value leaves the status text and action row as they
                // were.
                if (bean.getOrder_status().equals("5")) {
                    tv_finish_status.setText("已完成");
                    tv_order_eva.setText("删除");
                    rl_order_detail.setVisibility(View.VISIBLE);
                    iv_order_eva.setImageDrawable(getResources().getDrawable(R.drawable.img_order_cancel_pay));
                } else if (bean.getOrder_status().equals("1")) {
                    tv_finish_status.setText("待评价");
                    rl_order_detail.setVisibility(View.VISIBLE);
                } else if (bean.getOrder_status().equals("6")) {
                    tv_finish_status.setText("退款完成");
                    rl_order_detail.setVisibility(View.GONE);
                }
                mOrderUserMessage.setText(String.format("收货人：%s %s", bean.getConsignee().getName(), bean.getConsignee().getPhone()));
                if (TextUtils.isEmpty(bean.getDetails().getPostscript())) {
                    ll_order_remark.setVisibility(View.GONE);
                } else {
                    ll_order_remark.setVisibility(View.VISIBLE);
                    tv_order_goods_remark.setText(bean.getDetails().getPostscript());
                }
                mOrderUserAddress.setText(bean.getConsignee().getAddress());
                tv_store_name.setText(bean.getDetails().getStore_name());
                // Clearing first makes a reload from onEvent replace the rows instead of appending
                // a second copy.
                mData.clear();
                mData.addAll(bean.getDetails().getDetails());
                mAdapter.notifyDataSetChanged();
                mOrderGoodsPrice.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getGoods_amount())));
                mOrderGoodsAllPrice.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getOrder_amount())));
                // When completeEmpty reports the shipping fee as empty, the freight line reads
                // "包邮" (free shipping); otherwise it shows the completed fee after ¥.
                if (!StringCompleteUtils.completeEmpty(bean.getDetails().getShop_fee())) {
                    mOrderGoodsFreight.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getShop_fee())));
                } else {
                    mOrderGoodsFreight.setText("包邮");
                }
                mOrderNumber.setText(String.format("订单号:%s", bean.getOrder().getOrder_sn()));
                mOrderTime.setText(String.format("下单时间:%s", bean.getOrder().getTime()));
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Does nothing until details have loaded. Status "1" opens the evaluation list for
            // this order; every other status deletes the order, and on success shows a toast,
            // closes this screen and posts OrderRefreshEvent(-1) for any registered listeners.
            case R.id.iv_order_eva:
                // 详情尚未加载
                if (bean == null) {
                    break;
                }
                if (bean.getOrder_status().equals("1")) {
                    Intent intent = new Intent();
                    intent.putExtra("orderId", orderId);
                    intent.setClass(UserOrderFinishActivity.this, EvaluateListActivity.class);
                    startActivity(intent);
                } else {
                    ShopRequest.deleteOrder(orderId, new ShopRequest.OnRespondNothing() {
                        @Override
                        public void finishs() {
                            Toast.makeText(UserOrderFinishActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            finish();
                            EventBus.getDefault().post(new OrderRefreshEvent(-1));
                        }
                    });
                }
                break;
            // Chat opens only when the payload carries dialogue data; otherwise the tap is
            // ignored.
            case R.id.ll_connection_user:
                if (bean!=null && bean.getDialogue() != null) {
                    ShopActFacade.openPrivateChat(
                            bean.getDialogue().getStore_uid(),
                            bean.getDialogue().getName(),
                            bean.getDialogue().getCharId());
                }
                break;
            // Both logistics views fall through to the same request, which needs only orderId and
            // so works before bean has loaded.
            case R.id.rl_order_logistics:
                // 物流
            case R.id.ll_order_logistics:
                // 物流
                RequestParams param = new RequestParams();
                param.put("order_id", orderId);
                HnHttpUtils.postRequest("https://api.shop.example/v3/shop/Logistics/orderLogisticsList", param, TAG, new HnResponseHandler<MoreLogisticsModel>(MoreLogisticsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // 物流列表
                        if (model.getC() == 0) {
                            if (model.getD().getItems().size() == 0) {
                                HnToastUtils.showCenterToast(getString(R.string.empty_log));
                            } else if (model.getD().getItems().size() == 1) {
                                // 进入单条物流
                                if (HnMyUitls.judgeContainsStr(model.getD().getItems().get(0).getShipper_code())) {
                                    ShopActFacade.openGoodsLogistics(orderId, model.getD().getItems().get(0).getSku_id(), true, false, false);
                                } else {
                                    ShopActFacade.openGoodsLogistics(orderId, "", false, false, false);
                                }
                            } else {
                                // 多条物流
                                Intent intent = new Intent();
                                intent.setClass(UserOrderFinishActivity.this, MoreLogisticsActivity.class);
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
            // The store id comes from the loaded details, so the tap is ignored while bean is
            // null.
            case R.id.rl_store_goods:
                if (bean!=null) {
                    Intent intent = new Intent();
                    intent.setClass(UserOrderFinishActivity.this, ShopDetailActivity.class);
                    intent.putExtra("store_id", bean.getDetails().getStore_id());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so getDetails and the view updates it leads to start from the UI
     * thread; it reloads the current orderId whatever value the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderRefreshEvent event) {
        getDetails(orderId);
    }
}
