/*
 * Shows one unpaid purchase order, identified by the orderId intent extra, and lets the user pay,
 * cancel, delete or contact the store. getInitData binds the views, builds the goods list adapter
 * and then posts the id to the order-details endpoint. The parsed response is kept in bean and
 * drives the status text, consignee, remark, items, amounts and which action bar is visible. Pay
 * and cancel read that same bean and do nothing until a response has arrived. Delete and a
 * successful cancel post a PurchaseOrderRefreshEvent(-1) on the default EventBus.
 */
package com.selvitec.live.newdata;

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
import com.selvitec.live.eventbus.PurchaseOrderRefreshEvent;
import com.selvitec.live.model.SellerOrderModel;
import com.selvitec.live.widget.ConnectionStoreFragment;
import com.live.shoplib.ShopRequest;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *  商品待付款订单详情
 */

public class PurchasePayOrderDetailActivity extends BaseActivity implements View.OnClickListener, ConnectionStoreFragment.ConnectionStoreListener {

    /**
     * Read once from the intent; used to load details and to delete, so deletion does not depend
     * on the response having arrived.
     */
    private String orderId;
    private RecyclerView rv_order_detail;
    private CommRecyclerAdapter mAdapter;
    /**
     * Rows the adapter reads by position; empty until the first successful details response, and
     * replaced wholesale on each later one.
     */
    private List<SellerOrderModel.DEntity.DetailsEntity.DetailsEntitys> mData = new ArrayList<>();
    private TextView mOrderNumber;
    private TextView mOrderUserMessage;
    private TextView mOrderTime;
    private TextView mOrderUserAddress;
    private TextView mOrderGoodsPrice;
    private TextView mOrderGoodsFreight;
    private TextView mOrderGoodsAllPrice;
    private TextView tv_purchase_status_pay;
    private TextView tv_order_goods_remark;
    /**
     * Null until getDetails succeeds; the adapter, the status switch and the pay and cancel
     * handlers all read from it.
     */
    private SellerOrderModel.DEntity bean;
    private LinearLayout ll_order_remark;
    private LinearLayout ll_delete_order;
    /**
     * Made visible by the response only for statuses other than "2" and "3", and hidden directly
     * after a successful cancel.
     */
    private RelativeLayout rl_pay_order;

    @Override
    public int getContentViewId() {
        return R.layout.activity_purchase_pay_order_detail;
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
        // getStringExtra returns null when the caller passed no "orderId" extra.
        orderId = getIntent().getStringExtra("orderId");
        tv_order_goods_remark = (TextView) findViewById(R.id.tv_order_goods_remark);
        mOrderUserMessage = (TextView) findViewById(R.id.tv_order_user_message);
        tv_purchase_status_pay = (TextView) findViewById(R.id.tv_purchase_status_pay);
        mOrderUserAddress = (TextView) findViewById(R.id.tv_order_user_address);
        mOrderGoodsPrice = (TextView) findViewById(R.id.tv_order_goods_price);
        mOrderGoodsFreight = (TextView) findViewById(R.id.tv_order_goods_freight);
        mOrderGoodsAllPrice = (TextView) findViewById(R.id.tv_order_goods_all_price);
        mOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mOrderTime = (TextView) findViewById(R.id.tv_order_time);

        rv_order_detail = (RecyclerView) findViewById(R.id.rv_order_detail);

        ImageView iv_delete_order = (ImageView) findViewById(R.id.iv_delete_order);
        LinearLayout ll_connection_user = (LinearLayout) findViewById(R.id.ll_connection_user);
        LinearLayout ll_purchase_pay = (LinearLayout) findViewById(R.id.ll_purchase_pay);
        LinearLayout ll_purchase_cancel_pay = (LinearLayout) findViewById(R.id.ll_purchase_cancel_pay);
        ll_order_remark = (LinearLayout) findViewById(R.id.ll_order_remark);
        ll_delete_order = (LinearLayout) findViewById(R.id.ll_delete_order);
        rl_pay_order = (RelativeLayout) findViewById(R.id.rl_pay_order);
        //连接用户
        ll_connection_user.setOnClickListener(this);
        ll_purchase_pay.setOnClickListener(this);
        ll_purchase_cancel_pay.setOnClickListener(this);
        iv_delete_order.setOnClickListener(this);

        // initGoods must run first because the details callback calls
        // mAdapter.notifyDataSetChanged, and mAdapter is only assigned there.
        initGoods();
        getDetails(orderId);

    }


    private void initGoods() {
        rv_order_detail.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept in mAdapter so the details callback can refresh it after filling
        // mData.
        rv_order_detail.setAdapter(mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {

                FrescoImageView goodsPhotoView = (FrescoImageView) holder.getView(R.id.iv_shop_order_goods_photo);
                // The stored image path is passed through HnUrl.setImageUrl before it is parsed
                // into a Uri for Fresco.
                goodsPhotoView.setImageURI(Uri.parse(HnUrl.setImageUrl(mData.get(position).getGoods_img())));
                holder.setTextViewText(R.id.tv_shop_order_goods_name, mData.get(position).getGoods_name());
                holder.setTextViewText(R.id.tv_shop_order_goods_size, mData.get(position).getGoods_attr());
                // The price goes through completeString and gets a ￥ prefix; the count is prefixed
                // with x, so 3 items show as "x3".
                holder.setTextViewText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(mData.get(position).getGoods_price()));
                holder.setTextViewText(R.id.tv_shop_order_goods_count, "x" + mData.get(position).getGoods_number());
                //货源  0普通订单
                boolean isSupplier = TextUtils.equals("0", bean.getSupplier_id());
                ImageView iv_is_supplier = (ImageView) holder.getView(R.id.iv_is_supplier);
                if (isSupplier) {
                    iv_is_supplier.setImageDrawable(getResources().getDrawable(R.drawable.img_not_supplier));
                } else {
                    iv_is_supplier.setImageDrawable(getResources().getDrawable(R.drawable.img_is_supplier));
                }
                // Each click opens ExhibitGoodsDetailActivity with the goods_id of the row at the
                // position it was bound to.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(PurchasePayOrderDetailActivity.this, ExhibitGoodsDetailActivity.class);
                        intent.putExtra("goods_id", mData.get(position).getGoods_id());
                        startActivity(intent);

                    }
                });
            }

            @Override
            protected int getLayoutID(int position) {
                // Every row uses the same layout whatever its position.
                return R.layout.item_seller_goods_detail;
            }

            @Override
            public int getItemCount() {
                // Follows mData, so the list is empty until the details arrive.
                return mData.size();
            }
        });
    }

    /**
     * Called from getInitData and again after a successful cancel; success fills every section
     * from the response, and failure only shows the server message as a toast.
     */
    public void getDetails(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("/shop/storebuyorder/orderdetails", param, "订单详情", new HnResponseHandler<SellerOrderModel>(SellerOrderModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                // Skips all view updates if the activity was destroyed before the response came
                // back.
                if (isDestroyed()) {
                    return;
                }
                bean = model.getD();
                // Status "2" and "3" both show the invalid label and the delete row; any other
                // value shows the pay bar. No branch hides either view, so a refresh never undoes
                // a visibility set earlier.
                switch (bean.getOrder_status()) {
                    case "2":
                        tv_purchase_status_pay.setText("已无效");
                        ll_delete_order.setVisibility(View.VISIBLE);
                        break;
                    case "3":
                        tv_purchase_status_pay.setText("已无效");
                        ll_delete_order.setVisibility(View.VISIBLE);
                        break;
                    default:
                        rl_pay_order.setVisibility(View.VISIBLE);
                        break;
                }
                // Name and phone share one line, such as "收货人：name phone".
                mOrderUserMessage.setText(String.format("收货人：%s %s", bean.getConsignee().getName(), bean.getConsignee().getPhone()));
                mOrderUserAddress.setText(bean.getConsignee().getAddress());
                //订单备注
                if (TextUtils.isEmpty(bean.getDetails().getPostscript())) {
                    ll_order_remark.setVisibility(View.GONE);
                } else {
                    ll_order_remark.setVisibility(View.VISIBLE);
                    tv_order_goods_remark.setText(bean.getDetails().getPostscript());
                }
                // Clearing first makes a refresh after cancel replace the rows instead of
                // appending duplicates.
                mData.clear();
                mData.addAll(bean.getDetails().getDetails());
                mAdapter.notifyDataSetChanged();
                //商品总计
                mOrderGoodsPrice.setText(MessageFormat.format("¥{0}", StringCompleteUtils.completeString(bean.getDetails().getGoods_amount())));
                //合计
                mOrderGoodsAllPrice.setText(MessageFormat.format("¥{0}", StringCompleteUtils.completeString(bean.getDetails().getOrder_amount())));
                // Shows the fee with a ¥ prefix when completeEmpty reports it as non-empty,
                // otherwise the free-shipping text.
                if (!StringCompleteUtils.completeEmpty(bean.getDetails().getShop_fee())) {
                    mOrderGoodsFreight.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getShop_fee())));

                } else {
                    mOrderGoodsFreight.setText("包邮");
                }

                //订单号
                mOrderNumber.setText(String.format("订单号: %s", bean.getOrder().getOrder_sn()));
                mOrderTime.setText(String.format("下单时间: %s", bean.getOrder().getTime()));
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                // Only a toast; the views keep whatever they showed before.
                HnToastUtils.showToastShort(errMsg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //删除
            case R.id.iv_delete_order:
                // After the server confirms, the screen toasts, finishes itself and then posts the
                // refresh event.
                ShopRequest.deleteOrder(orderId, new ShopRequest.OnRespondNothing() {
                    @Override
                    public void finishs() {
                        Toast.makeText(PurchasePayOrderDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        finish();
                        EventBus.getDefault().post(new PurchaseOrderRefreshEvent(-1));
                    }
                });
                break;
            //取消订单
            case R.id.ll_purchase_cancel_pay:
                // The left button does nothing; only the right button sends the cancel request.
                CommDialog.newInstance(this).setTitle("取消订单").setContent("是否确认取消订单").setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        // Without a loaded bean there is no order id to cancel with, so the tap is
                        // ignored.
                        if (bean == null) return;
                        ShopRequest.cancelOrder(bean.getOrderId(), "2", new ShopRequest.OnRespondNothing() {
                            @Override
                            public void finishs() {
                                EventBus.getDefault().post(new PurchaseOrderRefreshEvent(-1));
                                HnToastUtils.showToastShort("订单取消成功");
                                //刷新...
                                getDetails(orderId);
                                rl_pay_order.setVisibility(View.GONE);
                                ll_delete_order.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }).show();
                break;
            //联系用户
            case R.id.ll_connection_user:
                ConnectionStoreFragment connectionStoreFragment = new ConnectionStoreFragment();
                connectionStoreFragment.setConnection(this);
                // The dialog calls back into connectionStore because this activity is registered
                // as its listener.
                connectionStoreFragment.show(getSupportFragmentManager(), "联系云仓");
                break;
            //支付
            case R.id.ll_purchase_pay:
                // Pay is ignored until the details have loaded.
                if (bean == null) break;
                // A store_status of "0" blocks payment with a toast; returning here leaves onClick
                // just as the break would.
                if (TextUtils.equals(bean.getStore().getStore_status(), "0")) {
                    HnToastUtils.showToastShort("云仓已被冻结，暂时无法支付");
                    return;
                }
                //跳转到支付页面
                Intent intent = new Intent();
                intent.setClass(this, SellerPayDetailActivity.class);
                // SellerPayDetailActivity receives the order id from the response and the total
                // order amount as money, not the goods subtotal.
                intent.putExtra("order_id", bean.getOrderId());
                intent.putExtra("money", bean.getDetails().getOrder_amount());
                startActivity(intent);
                break;

        }
    }

    @Override
    public void connectionStore() {
        //电话联系云仓
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "000-00000000");
        intent.setData(data);
        startActivity(intent);
    }
}
