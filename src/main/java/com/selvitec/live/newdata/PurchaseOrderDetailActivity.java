/*
 * Shows one purchase order's details and gives the user three actions on it: contacting the store,
 * viewing logistics and confirming receipt. getInitData binds the views, sets up the goods list,
 * then posts the order id from the launching Intent to fetch the details. The response fills the
 * shared bean and the mData list that the adapter reads. The click handlers run after that load:
 * the confirm-receipt path checks bean for null first. Contacting the store goes through
 * ConnectionStoreFragment, which calls back into connectionStore.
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
import com.selvitec.live.model.MoreLogisticsModel;
import com.selvitec.live.model.SellerOrderModel;
import com.selvitec.live.utils.HnMyUitls;
import com.selvitec.live.widget.ConnectionStoreFragment;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.ShopRequest;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderDetailActivity extends BaseActivity implements View.OnClickListener, ConnectionStoreFragment.ConnectionStoreListener {
    private TextView tv_order_goods_remark;//备注
    private TextView mOrderUserMessage;//用户信息
    private TextView mOrderUserAddress;//用户地址
    private TextView mOrderGoodsPrice, mOrderGoodsFreight, mOrderGoodsAllPrice;//商品费用相关
    private TextView mOrderNumber;//商品订单号
    private TextView mOrderTime;//下单时间
    private RecyclerView rv_order_detail;//商品列表
    private LinearLayout ll_order_remark;
    private CommRecyclerAdapter mAdapter;
    /**
     * Holds the last loaded order; it stays null until the details request succeeds, and the
     * adapter and the confirm-receipt dialog both read it.
     */
    private SellerOrderModel.DEntity bean;
    /**
     * Read once from the "orderId" Intent extra; it is sent to both the details and the logistics
     * requests.
     */
    private String orderId;

    /**
     * Backing list for the goods adapter; it is refilled on each successful details load instead
     * of being replaced, so the adapter keeps reading the same list object.
     */
    private List<SellerOrderModel.DEntity.DetailsEntity.DetailsEntitys> mData = new ArrayList<>();//列表数据

    @Override
    public int getContentViewId() {
        return R.layout.activity_purchase_order_detail;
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
        // A missing extra leaves orderId null, and that null is still posted as order_id.
        orderId = getIntent().getStringExtra("orderId");
        tv_order_goods_remark = (TextView) findViewById(R.id.tv_order_goods_remark);
        mOrderUserMessage = (TextView) findViewById(R.id.tv_order_user_message);
        mOrderUserAddress = (TextView) findViewById(R.id.tv_order_user_address);
        mOrderGoodsPrice = (TextView) findViewById(R.id.tv_order_goods_price);
        mOrderGoodsFreight = (TextView) findViewById(R.id.tv_order_goods_freight);
        mOrderGoodsAllPrice = (TextView) findViewById(R.id.tv_order_goods_all_price);
        mOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mOrderTime = (TextView) findViewById(R.id.tv_order_time);
        rv_order_detail = (RecyclerView) findViewById(R.id.rv_order_detail);
        LinearLayout ll_connection_user = (LinearLayout) findViewById(R.id.ll_connection_user);
        RelativeLayout rl_order_logistics = (RelativeLayout) findViewById(R.id.rl_order_logistics);
        LinearLayout ll_purchase_log = (LinearLayout) findViewById(R.id.ll_purchase_log);
        LinearLayout ll_purchase_sure_goods = (LinearLayout) findViewById(R.id.ll_purchase_sure_goods);
        ll_order_remark = (LinearLayout) findViewById(R.id.ll_order_remark);
        ll_connection_user.setOnClickListener(this);
        rl_order_logistics.setOnClickListener(this);
        ll_purchase_log.setOnClickListener(this);
        ll_purchase_sure_goods.setOnClickListener(this);
        // The adapter must exist before getDetails runs, because the success handler calls
        // mAdapter.notifyDataSetChanged.
        initGoods();

        getDetails(orderId);
    }


    /**
     * Builds an anonymous adapter whose item count and rows come straight from mData, so changing
     * the list needs a matching notify call.
     */
    private void initGoods() {
        rv_order_detail.setLayoutManager(new LinearLayoutManager(this));
        // Assigning mAdapter inside the setAdapter call keeps a reference for the later refresh
        // after the network load.
        rv_order_detail.setAdapter(mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {

                ((FrescoImageView) holder.getView(R.id.iv_shop_order_goods_photo)).setImageURI(Uri.parse(HnUrl.setImageUrl(mData.get(position).getGoods_img())));
                holder.setTextViewText(R.id.tv_shop_order_goods_name, mData.get(position).getGoods_name());
                holder.setTextViewText(R.id.tv_shop_order_goods_size, mData.get(position).getGoods_attr());
                holder.setTextViewText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(mData.get(position).getGoods_price()));
                holder.setTextViewText(R.id.tv_shop_order_goods_count, "x" + mData.get(position).getGoods_number());
                //supplier_id 为 "0" 时显示非供应商标识
                boolean isSupplier = TextUtils.equals("0", bean.getSupplier_id());
                // bean is safe to read here because mData only gets items after bean has been
                // assigned in the success handler.
                ImageView iv_is_supplier = (ImageView) holder.getView(R.id.iv_is_supplier);
                if (isSupplier) {
                    iv_is_supplier.setImageDrawable(getResources().getDrawable(R.drawable.img_not_supplier));
                } else
                    iv_is_supplier.setImageDrawable(getResources().getDrawable(R.drawable.img_is_supplier));
                // The final position captured here picks the goods_id sent to
                // ExhibitGoodsDetailActivity when the row is tapped.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(PurchaseOrderDetailActivity.this, ExhibitGoodsDetailActivity.class);
                        intent.putExtra("goods_id", mData.get(position).getGoods_id());
                        startActivity(intent);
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
     * Posts order_id to the order-details endpoint; HnResponseHandler parses the reply into
     * SellerOrderModel and exposes it as model in hnSuccess.
     */
    public void getDetails(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("/shop/storebuyorder/orderdetails", param, "订单详情", new HnResponseHandler<SellerOrderModel>(SellerOrderModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Skips all view updates when the response arrives after the activity has been
                // destroyed.
                if (!isDestroyed()) {
                    bean = model.getD();
                    mOrderUserMessage.setText(String.format("收货人：%s %s", bean.getConsignee().getName(), bean.getConsignee().getPhone()));
                    mOrderUserAddress.setText(bean.getConsignee().getAddress());
                    // The remark row is hidden when the postscript is null or empty, so an order
                    // with no note shows no blank row.
                    if (TextUtils.isEmpty(bean.getDetails().getPostscript())) {
                        ll_order_remark.setVisibility(View.GONE);
                    } else {
                        ll_order_remark.setVisibility(View.VISIBLE);
                        tv_order_goods_remark.setText(bean.getDetails().getPostscript());
                    }
                    // Clearing before addAll keeps a repeated load from duplicating rows.
                    mData.clear();
                    mData.addAll(bean.getDetails().getDetails());
                    mAdapter.notifyDataSetChanged();
                    mOrderGoodsPrice.setText(MessageFormat.format("¥{0}", StringCompleteUtils.completeString(bean.getDetails().getGoods_amount())));
                    // When completeEmpty reports the shipping fee as empty, the freight line shows
                    // the fixed "包邮" label instead of a price.
                    if (!StringCompleteUtils.completeEmpty(bean.getDetails().getShop_fee()))
                        mOrderGoodsFreight.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getShop_fee())));
                    else
                        mOrderGoodsFreight.setText("包邮");
                    mOrderGoodsAllPrice.setText(MessageFormat.format("¥{0}", StringCompleteUtils.completeString(bean.getDetails().getOrder_amount())));
                    mOrderNumber.setText(String.format("订单号 :%s", bean.getOrder().getOrder_sn()));
                    mOrderTime.setText(String.format("下单时间 :%s", bean.getOrder().getTime()));
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Errors only show a toast; bean stays as it was, so the confirm-receipt path
                // still returns early if nothing has loaded.
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Two different views lead to the same logistics lookup, through the shared case that
        // follows.
        switch (v.getId()) {
            case R.id.ll_connection_user:
                // A fresh dialog is created on each tap; registering this activity as the listener
                // is what routes its action to connectionStore.
                ConnectionStoreFragment connectionStoreFragment = new ConnectionStoreFragment();
                connectionStoreFragment.setConnection(this);
                connectionStoreFragment.show(getSupportFragmentManager(), "联系云仓");
                break;
            case R.id.rl_order_logistics:
            case R.id.ll_purchase_log:
                RequestParams param1 = new RequestParams();
                param1.put("order_id", orderId);
                // Each tap sends a new request with the current orderId; nothing stops repeated
                // taps from starting parallel lookups.
                HnHttpUtils.postRequest("http://api.shop.example/v3/shop/Logistics/orderLogisticsList", param1, TAG, new HnResponseHandler<MoreLogisticsModel>(MoreLogisticsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // Only a code of 0 is treated as a normal list; any other code falls back
                        // to the multi-package MoreLogisticsActivity screen.
                        if (model.getC() == 0) {
                            // The number of shipments picks the path: 0 gives a toast, 1 opens
                            // that shipment's sku_id, and 2 or more open the logistics view with
                            // an empty sku.
                            if (model.getD().getItems().size() == 0) {
                                HnToastUtils.showCenterToast(getString(R.string.empty_log));
                            } else if (model.getD().getItems().size() == 1) {
                                // With a single shipment, nothing opens when judgeContainsStr
                                // rejects its shipper code, and no message is shown.
                                if (HnMyUitls.judgeContainsStr(model.getD().getItems().get(0).getShipper_code()))
                                    ShopActFacade.openGoodsLogistics(orderId, model.getD().getItems().get(0).getSku_id(), true, false, true);
                            } else {
                                ShopActFacade.openGoodsLogistics(orderId, "", false, false, true);
                            }
                        } else {
                            // This branch passes the order id under "order_id", not "orderId".
                            Intent intent = new Intent();
                            intent.setClass(PurchaseOrderDetailActivity.this, MoreLogisticsActivity.class);
                            intent.putExtra("order_id", orderId);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
                break;
            case R.id.ll_purchase_sure_goods://确认收货
                // Only the right button acts; the empty leftClick just closes the dialog.
                CommDialog.newInstance(this)
                        .setTitle("确认收货")
                        .setContent("是否确认收货该商品")
                        .setRightText("确定")
                        .setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                // Guards against confirming before the details response has set
                                // bean.
                                if (bean == null) return;
                                // Uses the order id from the loaded bean, not the Intent extra;
                                // "2" is passed to sureOrder unchanged.
                                ShopRequest.sureOrder(bean.getOrderId(), "2", new ShopRequest.OnRespondNothing() {
                                    @Override
                                    public void finishs() {
                                        Intent intent = new Intent();
                                        intent.setClass(PurchaseOrderDetailActivity.this, SureOrderSuccessActivity.class);
                                        intent.putExtra("order_id", bean.getOrderId());
                                        intent.putExtra("isSeller", true);
                                        startActivity(intent);
                                        // Finishing here removes the detail screen from the back
                                        // stack, so Back from the success screen does not return
                                        // to this order.
                                        finish();
                                    }
                                });
                            }
                        }).show();
                break;
        }
    }

    @Override
    public void connectionStore() {
        // ACTION_DIAL opens the dialer with the number filled in and leaves it to the user to
        // place the call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:000-00000000");
        intent.setData(data);
        startActivity(intent);
    }


}
