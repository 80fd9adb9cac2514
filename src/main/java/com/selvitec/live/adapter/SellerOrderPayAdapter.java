/*
 * Binds the goods lines of one order. Each row shows price, name, attributes and quantity, a
 * refund tag worked out from the line's status and refund count, and one of two marker images
 * chosen by isSupplier. Every row carries the same order id, and tapping any row opens an order
 * screen chosen from the adapter-wide type, or from the order state when type is 0. The second
 * constructor takes no TextView and leaves orderStatus1 null.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.global.HnUrl;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.newdata.MyOrderDetailsActivity;
import com.selvitec.live.newdata.MyOrderDetailsDeliveredActivity;
import com.selvitec.live.newdata.MyOrderDetailsSuccessActivity;
import com.selvitec.live.newdata.MyPendingPaymentActivity;
import com.live.shoplib.bean.HnOrderListBean;

import java.util.List;

/**
 * 店铺订单商品列表适配器
 */

public class SellerOrderPayAdapter extends BaseQuickAdapter<HnOrderListBean.DetailsEntity, BaseViewHolder> {
    private Boolean isSupplier;
    /**
     * Chooses the order screen to open: 1 to 4 map to fixed screens, and 0 defers to mState.
     */
    private int type;
    private Context mContext;
    private String orderId;
    /**
     * Order state, consulted only when type is 0.
     */
    private int mState;
    private TextView orderStatus1;

    public SellerOrderPayAdapter(@Nullable List<HnOrderListBean.DetailsEntity> data, boolean isSupplier, int type, int state, Context context, String order_id, TextView orderStatus1) {
        super(R.layout.item_seller_goods_detail, data);
        this.isSupplier = isSupplier;
        this.type = type;
        mContext = context;
        orderId = order_id;
        mState = state;
        this.orderStatus1 = orderStatus1;
    }

    public SellerOrderPayAdapter(@Nullable List<HnOrderListBean.DetailsEntity> data, boolean isSupplier, int type, int state, Context context, String order_id) {
        super(R.layout.item_seller_goods_detail, data);
        this.isSupplier = isSupplier;
        this.type = type;
        mContext = context;
        orderId = order_id;
        mState = state;
    }

    @Override
    protected void convert(BaseViewHolder holder, HnOrderListBean.DetailsEntity item) {
        holder.setText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(item.getGoods_price()));
        holder.setText(R.id.tv_shop_order_goods_name, item.getGoods_name());
        holder.setText(R.id.tv_shop_order_goods_size, item.getGoods_attr());
        holder.setText(R.id.tv_shop_order_goods_count, "x" + item.getGoods_number());


        // isEque tells a full refund from a partial one. Goods count "3" with refund count "3"
        // gives true, "3" with "1" gives false, and any value that does not parse as an int, such
        // as an empty refund count, falls back to true.
        boolean isEque = true;
        try {
            int goodsNumber = Integer.parseInt(item.getGoods_number());
            int refundNumber = Integer.parseInt(item.getRefund_number());
            isEque = goodsNumber == refundNumber;
        } catch (NumberFormatException e) {
            isEque = true;
            e.printStackTrace();
        }

        TextView stateTv = holder.getView(R.id.mTvGoodsTag);

        // The tag is made visible before the switch so a recycled row hidden earlier shows again.
        // The default case hides it with INVISIBLE, which keeps its layout space.
        stateTv.setVisibility(View.VISIBLE);
        switch (Integer.parseInt(item.getStatus())) {
            /*
            用户申请的退款状态：
		1-申请（审核中）
		2-成功
		3-拒绝
             */
            case 1:
                // Status 1 splits on isEque into a full or a partial refund-in-progress label.
                if (isEque) {
                    if (orderStatus1 != null) {
                    }
                    stateTv.setText("退款中");
                } else {
                    stateTv.setText("部分退款中");
                }
                break;
            case 2:
                stateTv.setText("退款完成");
                break;
            case 3:
                stateTv.setText("退款关闭");
                break;
            default:
                stateTv.setVisibility(View.INVISIBLE);
                break;
        }

        ((FrescoImageView) holder.getView(R.id.iv_shop_order_goods_photo)).setImageURI(HnUrl.setImageUri(HnUrl.setImageUrl(item.getGoods_img())));
        final ImageView iv_is_supplier = holder.getView(R.id.iv_is_supplier);
        if (isSupplier) {
            iv_is_supplier.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_not_supplier));
        } else {
            iv_is_supplier.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_is_supplier));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("orderId", orderId);
                if (type == 0) {
                    // For type 0, the screen follows the order state; for example, state 6 opens
                    // MyPendingPaymentActivity and state -1 opens MyOrderDetailsSuccessActivity. A
                    // state not listed leaves the intent with no target class, as does a type
                    // outside 0 to 4.
                    switch (mState) {
                        case 1:
                            intent.setClass(mContext, MyPendingPaymentActivity.class);
                            break;
                        case 2:
                            intent.setClass(mContext, MyOrderDetailsDeliveredActivity.class);
                            break;
                        case 3:
                            intent.setClass(mContext, MyOrderDetailsActivity.class);
                            break;
                        case 5:
                        case 6:
                        case 7:
                            intent.setClass(mContext, MyPendingPaymentActivity.class);
                            break;
                        case -1:
                        case 4:
                            intent.setClass(mContext, MyOrderDetailsSuccessActivity.class);
                            break;
                        default:
                            break;
                    }
                } else if (type == 1) {
                    intent.setClass(mContext, MyPendingPaymentActivity.class);
                } else if (type == 2) {
                    intent.setClass(mContext, MyOrderDetailsDeliveredActivity.class);
                } else if (type == 3) {
                    intent.setClass(mContext, MyOrderDetailsActivity.class);
                } else if (type == 4) {
                    intent.setClass(mContext, MyOrderDetailsSuccessActivity.class);
                }
                mContext.startActivity(intent);
            }
        });
    }

}
