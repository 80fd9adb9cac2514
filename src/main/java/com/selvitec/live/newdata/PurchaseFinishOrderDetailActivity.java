/*
 * Shows a finished purchase order fetched by the orderId extra and offers contact, logistics and
 * delete actions. getInitData binds the views and builds the goods list, then calls getDetails.
 * The reply to getDetails sets bean, refills mData and writes the consignee, remark, amounts,
 * order number and time. onClick routes the three action rows: contact opens
 * ConnectionStoreFragment, which calls back connectionStore; logistics asks for the order's
 * shipments and picks a screen by their count; delete posts a refresh event and closes the page.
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
import com.selvitec.live.eventbus.PurchaseOrderRefreshEvent;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 已完成（或已关闭）的采购订单详情（extra orderId）：收货人、备注、商品、金额、订单号与时间，
 * 可联系云仓、查看物流、删除订单
 */
public class PurchaseFinishOrderDetailActivity extends BaseActivity implements View.OnClickListener, ConnectionStoreFragment.ConnectionStoreListener {
    private TextView tv_order_goods_remark, mOrderUserMessage, mOrderUserAddress;
    private TextView mOrderGoodsPrice, mOrderGoodsFreight, mOrderGoodsAllPrice, mOrderNumber, mOrderTime;
    private LinearLayout ll_order_remark;
    private CommRecyclerAdapter mAdapter;
    /**
     * Set only by a successful getDetails; goods rows read its supplier_id, so it must be assigned
     * before mData is filled.
     */
    private SellerOrderModel.DEntity bean;
    private String orderId;
    /**
     * Shared between the adapter and getDetails; the adapter reads its size and rows straight from
     * this list.
     */
    private List<SellerOrderModel.DEntity.DetailsEntity.DetailsEntitys> mData = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_purchase_finish_order_detail;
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
        tv_order_goods_remark = (TextView) findViewById(R.id.tv_order_goods_remark);
        mOrderUserMessage = (TextView) findViewById(R.id.tv_order_user_message);
        mOrderUserAddress = (TextView) findViewById(R.id.tv_order_user_address);
        mOrderGoodsPrice = (TextView) findViewById(R.id.tv_order_goods_price);
        mOrderGoodsFreight = (TextView) findViewById(R.id.tv_order_goods_freight);
        mOrderGoodsAllPrice = (TextView) findViewById(R.id.tv_order_goods_all_price);
        mOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mOrderTime = (TextView) findViewById(R.id.tv_order_time);
        ll_order_remark = (LinearLayout) findViewById(R.id.ll_order_remark);
        findViewById(R.id.ll_connection_user).setOnClickListener(this);
        findViewById(R.id.rl_order_logistics).setOnClickListener(this);
        findViewById(R.id.ll_delete_order).setOnClickListener(this);
        // initGoods runs before getDetails so that mAdapter exists when the reply calls
        // notifyDataSetChanged.
        initGoods();
        getDetails(orderId);
    }

    private void initGoods() {
        RecyclerView rv_order_detail = (RecyclerView) findViewById(R.id.rv_order_detail);
        rv_order_detail.setLayoutManager(new LinearLayoutManager(this));
        rv_order_detail.setAdapter(mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                // mData stays empty until getDetails has set bean, so rows are bound only after
                // that and bean is non-null here.
                SellerOrderModel.DEntity.DetailsEntity.DetailsEntitys item = mData.get(position);
                ((FrescoImageView) holder.getView(R.id.iv_shop_order_goods_photo)).setImageURI(Uri.parse(HnUrl.setImageUrl(item.getGoods_img())));
                holder.setTextViewText(R.id.tv_shop_order_goods_name, item.getGoods_name());
                holder.setTextViewText(R.id.tv_shop_order_goods_size, item.getGoods_attr());
                holder.setTextViewText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(item.getGoods_price()));
                holder.setTextViewText(R.id.tv_shop_order_goods_count, "x" + item.getGoods_number());
                // supplier_id 为 "0" 时显示非供应商标识
                ((ImageView) holder.getView(R.id.iv_is_supplier)).setImageDrawable(getResources().getDrawable(
                        TextUtils.equals("0", bean.getSupplier_id()) ? R.drawable.img_not_supplier : R.drawable.img_is_supplier));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PurchaseFinishOrderDetailActivity.this, ExhibitGoodsDetailActivity.class);
                        // Reads mData again at click time, using the captured position.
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

    public void getDetails(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("/shop/storebuyorder/orderdetails", param, "订单详情", new HnResponseHandler<SellerOrderModel>(SellerOrderModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The reply can arrive after the page has closed; returning here keeps it from
                // writing to destroyed views.
                if (isDestroyed()) {
                    return;
                }
                bean = model.getD();
                mOrderUserMessage.setText(String.format("收货人：%s %s", bean.getConsignee().getName(), bean.getConsignee().getPhone()));
                mOrderUserAddress.setText(bean.getConsignee().getAddress());
                // An empty or missing postscript hides the whole remark row; otherwise the row is
                // shown and filled.
                if (TextUtils.isEmpty(bean.getDetails().getPostscript())) {
                    ll_order_remark.setVisibility(View.GONE);
                } else {
                    ll_order_remark.setVisibility(View.VISIBLE);
                    tv_order_goods_remark.setText(bean.getDetails().getPostscript());
                }
                // Clearing first makes a repeated call replace the goods instead of appending to
                // them.
                mData.clear();
                mData.addAll(bean.getDetails().getDetails());
                mAdapter.notifyDataSetChanged();
                mOrderGoodsPrice.setText(MessageFormat.format("¥{0}", StringCompleteUtils.completeString(bean.getDetails().getGoods_amount())));
                // When completeEmpty reports the shipping fee as empty, 包邮 is shown in place of an
                // amount.
                if (!StringCompleteUtils.completeEmpty(bean.getDetails().getShop_fee())) {
                    mOrderGoodsFreight.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails().getShop_fee())));
                } else {
                    mOrderGoodsFreight.setText("包邮");
                }
                mOrderGoodsAllPrice.setText(MessageFormat.format("¥{0}", StringCompleteUtils.completeString(bean.getDetails().getOrder_amount())));
                mOrderNumber.setText(String.format("订单号 :%s", bean.getOrder().getOrder_sn()));
                mOrderTime.setText(String.format("下单时间 :%s", bean.getOrder().getTime()));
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
            case R.id.ll_connection_user:
                // A new dialog is created on each tap, with this activity as its listener, so its
                // action reaches connectionStore.
                ConnectionStoreFragment fragment = new ConnectionStoreFragment();
                fragment.setConnection(this);
                fragment.show(getSupportFragmentManager(), "联系云仓");
                break;
            case R.id.rl_order_logistics:
                RequestParams param = new RequestParams();
                param.put("order_id", orderId);
                HnHttpUtils.postRequest("http://api.shop.example/v3/shop/Logistics/orderLogisticsList", param, TAG, new HnResponseHandler<MoreLogisticsModel>(MoreLogisticsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // Picks the screen by shipment count: none shows the empty-logistics
                        // toast, exactly one opens that sku's logistics directly, and two or more
                        // open MoreLogisticsActivity for the whole order.
                        if (model.getD().getItems().size() == 0) {
                            HnToastUtils.showCenterToast(getString(R.string.empty_log));
                        } else if (model.getD().getItems().size() == 1) {
                            // With one shipment, the logistics page opens only when
                            // judgeContainsStr accepts the shipper code; otherwise the tap shows
                            // nothing.
                            if (HnMyUitls.judgeContainsStr(model.getD().getItems().get(0).getShipper_code()))
                                ShopActFacade.openGoodsLogistics(orderId, model.getD().getItems().get(0).getSku_id(), true, false, true);
                        } else {
                            Intent intent = new Intent(PurchaseFinishOrderDetailActivity.this, MoreLogisticsActivity.class);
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
            case R.id.ll_delete_order:
                // finish is called only from finishs, so the page stays open until the delete
                // reports back.
                ShopRequest.deleteOrder(orderId, new ShopRequest.OnRespondNothing() {
                    @Override
                    public void finishs() {
                        Toast.makeText(PurchaseFinishOrderDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        // Posted so that subscribers to PurchaseOrderRefreshEvent learn of the
                        // deletion; the -1 argument is passed on as is.
                        EventBus.getDefault().post(new PurchaseOrderRefreshEvent(-1));
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    public void connectionStore() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:000-00000000")));
    }
}
