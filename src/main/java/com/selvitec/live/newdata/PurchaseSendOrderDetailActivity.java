/*
 * Shows one purchase order fetched by its id. getInitData reads the "orderId" extra, binds the
 * views, builds the goods list with initGoods and then calls getDetails. The server reply is kept
 * in bean, and its goods lines are copied into mData, which the adapter reads, so the list stays
 * empty until a reply arrives. The bottom actions either open a contact dialog whose callback
 * opens the dialer, or post a shipping reminder, which needs bean to be loaded first.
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
import com.selvitec.live.widget.ConnectionStoreFragment;
import com.live.shoplib.bean.OrderModel;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */

public class PurchaseSendOrderDetailActivity extends BaseActivity implements View.OnClickListener, ConnectionStoreFragment.ConnectionStoreListener {

    private TextView tv_order_goods_remark;
    private LinearLayout ll_order_remark;
    private CommRecyclerAdapter mAdapter;
    private RecyclerView rv_order_detail;
    /**
     * Goods lines read by mAdapter; each successful detail reply clears and refills this same list
     * rather than replacing it, so the adapter always reads one list object.
     */
    private List<OrderModel.DEntity.DetailsEntity.DetailsEntitys> mData = new ArrayList<>();
    private TextView mOrderUserMessage, mOrderUserAddress;
    private TextView mOrderGoodsPrice, mOrderGoodsFreight, mOrderGoodsAllPrice;
    private TextView mOrderNumber, mOrderTime;
    private String orderId;
    /**
     * Last order detail from the server; null until getDetails succeeds, which is why onClick
     * checks it before sending a reminder.
     */
    private OrderModel.DEntity bean;

    @Override
    public int getContentViewId() {
        return R.layout.activity_purchase_send_order_detail;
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
        // May be null if the caller sent no extra; the value goes unchanged to getDetails and
        // later to remindGoods.
        orderId = getIntent().getStringExtra("orderId");
        tv_order_goods_remark = ((TextView) findViewById(R.id.tv_order_goods_remark));
        mOrderUserMessage = ((TextView) findViewById(R.id.tv_order_user_message));
        mOrderUserAddress = ((TextView) findViewById(R.id.tv_order_user_address));
        mOrderGoodsPrice = ((TextView) findViewById(R.id.tv_order_goods_price));
        mOrderGoodsFreight = ((TextView) findViewById(R.id.tv_order_goods_freight));
        mOrderGoodsAllPrice = ((TextView) findViewById(R.id.tv_order_goods_all_price));
        mOrderNumber = ((TextView) findViewById(R.id.tv_order_number));
        mOrderTime = ((TextView) findViewById(R.id.tv_order_time));
        rv_order_detail = ((RecyclerView) findViewById(R.id.rv_order_detail));

        LinearLayout ll_connection_user = ((LinearLayout) findViewById(R.id.ll_connection_user));
        LinearLayout ll_send_order = ((LinearLayout) findViewById(R.id.ll_send_order));
        ll_order_remark = ((LinearLayout) findViewById(R.id.ll_order_remark));
        ll_connection_user.setOnClickListener(this);
        ll_send_order.setOnClickListener(this);

        // The adapter must exist before getDetails runs, because its success handler calls
        // mAdapter.notifyDataSetChanged.
        initGoods();

        getDetails(orderId);
    }

    //商品详情
    private void initGoods() {
        rv_order_detail.setLayoutManager(new LinearLayoutManager(this));
        // Assigned inline so the mAdapter field holds the same adapter the list uses.
        rv_order_detail.setAdapter(mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                ((FrescoImageView) holder.getView(R.id.iv_shop_order_goods_photo)).setImageURI(Uri.parse(HnUrl
                        .setImageUrl(mData.get(position).getGoods_img())));
                holder.setTextViewText(R.id.tv_shop_order_goods_name, mData.get(position).getGoods_name());
                holder.setTextViewText(R.id.tv_shop_order_goods_size, mData.get(position).getGoods_attr());
                holder.setTextViewText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(mData.get(position)
                        .getGoods_price()));
                holder.setTextViewText(R.id.tv_shop_order_goods_count, "x" + mData.get(position).getGoods_number());

                //显示是否为供应商
                boolean isSupplier = TextUtils.equals("0", bean.getSupplier_id());
                ImageView iv_is_supplier = (ImageView) holder.getView(R.id.iv_is_supplier);
                if (isSupplier) {
                    iv_is_supplier.setImageDrawable(getResources().getDrawable(R.drawable.img_not_supplier));
                } else {
                    iv_is_supplier.setImageDrawable(getResources().getDrawable(R.drawable.img_is_supplier));
                }

                // position is captured at bind time; tapping the row opens
                // ExhibitGoodsDetailActivity with that row's goods_id.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(PurchaseSendOrderDetailActivity.this, ExhibitGoodsDetailActivity.class);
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
                // Row count follows mData, so no rows show before the first successful reply.
                return mData.size();
            }
        });
    }

    //获取订单详情的数据
    public void getDetails(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("/shop/storebuyorder/orderdetails", param, "订单详情", new HnResponseHandler<OrderModel>(OrderModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Skips all view updates when the reply arrives after the activity was destroyed.
                if (!isDestroyed()) {
                    bean = model.getD();
                    mOrderUserMessage.setText(String.format("收货人：%s %s", bean.getConsignee().getName(), bean.getConsignee().getPhone()));
                    mOrderUserAddress.setText(bean.getConsignee().getAddress());

                    // An empty or null postscript hides the remark row; otherwise the row is shown
                    // with that text.
                    if (TextUtils.isEmpty(bean.getDetails().getPostscript())) {
                        ll_order_remark.setVisibility(View.GONE);
                    } else {
                        ll_order_remark.setVisibility(View.VISIBLE);
                        tv_order_goods_remark.setText(bean.getDetails().getPostscript());
                    }

                    // Clearing before addAll makes a repeated call replace the goods rows instead
                    // of appending to them.
                    mData.clear();
                    mData.addAll(bean.getDetails().getDetails());
                    mAdapter.notifyDataSetChanged();
                    mOrderGoodsPrice.setText(MessageFormat.format("¥{0}", StringCompleteUtils.completeString(bean.getDetails()
                            .getGoods_amount())));
                    // When completeEmpty returns false the fee is shown after a ¥ sign; otherwise
                    // the freight reads 包邮 (free shipping).
                    if (!StringCompleteUtils.completeEmpty(bean.getDetails().getShop_fee()))
                        mOrderGoodsFreight.setText(String.format("¥%s", StringCompleteUtils.completeString(bean.getDetails()
                                .getShop_fee())));
                    else mOrderGoodsFreight.setText("包邮");
                    // The total is the server's order_amount, freight included.
                    mOrderGoodsAllPrice.setText(MessageFormat.format("¥{0}", StringCompleteUtils.completeString(bean.getDetails()
                            .getOrder_amount())));
                    mOrderNumber.setText(String.format("订单号: %s", bean.getOrder().getOrder_sn()));
                    mOrderTime.setText(String.format("下单时间: %s", bean.getOrder().getTime()));
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Errors only show a toast; the views keep their layout defaults and bean keeps
                // its earlier value.
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_connection_user:
                // A new dialog is created on each tap; this activity is its listener, so the
                // dialog's callback arrives in connectionStore.
                final ConnectionStoreFragment connectionStoreFragment = new ConnectionStoreFragment();
                connectionStoreFragment.setConnection(this);
                connectionStoreFragment.show(getSupportFragmentManager(), "联系云仓");
                break;
            case R.id.ll_send_order:
                // 订单详情尚未加载成功时不处理
                if (bean != null) {
                    // The order id comes from the intent extra and the supplier id from the loaded
                    // order.
                    remindGoods(orderId, bean.getSupplier_id());
                }
                break;
        }
    }

    //提醒发货
    private void remindGoods(String order_id, String supplier_id) {
        RequestParams params = new RequestParams();
        params.put("order_id", order_id);
        params.put("supplier_id", supplier_id);
        HnHttpUtils.postRequest("/shop/buyorder/remind", params, "提醒发货", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The success toast appears only when the response code c is 0; other codes on the
                // success path show nothing.
                if (model.getC() == 0) HnToastUtils.showToastShort("提醒发货成功");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void connectionStore() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "000-00000000");
        intent.setData(data);
        startActivity(intent);
    }
}
