/*
 * Binds each purchased-goods entry of one order to a row showing price, name, attribute, count,
 * photo and a supplier badge, and opens an order-detail screen when a row is tapped. The
 * constructor fixes the list mode, order state, context and order id for the whole adapter, so
 * every row carries the same order id. On click, type picks the detail activity directly. Type 0
 * instead defers to the order state. Only the finished-order screen also receives the tapped row's
 * sku id.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.global.HnUrl;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.newdata.PurchaseFinishOrderDetailActivity;
import com.selvitec.live.newdata.PurchaseOrderDetailActivity;
import com.selvitec.live.newdata.PurchasePayOrderDetailActivity;
import com.selvitec.live.newdata.PurchaseSendOrderDetailActivity;
import com.live.shoplib.bean.HnOrderListBean;

import java.util.List;

public class SellerPurchaseAdapter extends BaseQuickAdapter<HnOrderListBean
        .DetailsEntity, BaseViewHolder> {


    /**
     * Context from the constructor, used to load badge drawables and to start detail activities
     * from row clicks.
     */
    private Context mContext;
    private Boolean isSupplier = false;
    /**
     * Order state code, read only when type is 0 to choose which detail screen opens.
     */
    private int mState;
    /**
     * Put under "orderId" in every row's click intent, whichever row is tapped.
     */
    private String order_id;
    private int type;

    public SellerPurchaseAdapter(@Nullable List<HnOrderListBean.DetailsEntity> data,
                                 boolean isSupplier, int type, int state, Context context,
                                 String order_id) {
        super(R.layout.item_seller_goods_detail, data);
        this.isSupplier = isSupplier;
        this.mState = state;
        this.mContext = context;
        this.order_id = order_id;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, final HnOrderListBean.DetailsEntity item) {
        // The price is formatted by completeString and prefixed with the yuan sign.
        holder.setText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString
                (item.getGoods_price()));
        holder.setText(R.id.tv_shop_order_goods_name, item.getGoods_name());
        holder.setText(R.id.tv_shop_order_goods_size, item.getGoods_attr());
        // The count is shown with an "x" prefix, so 3 becomes "x3".
        holder.setText(R.id.tv_shop_order_goods_count, "x" + item.getGoods_number());
        final ImageView iv_is_supplier = holder.getView(R.id.iv_is_supplier);
        // When isSupplier is true the row shows img_not_supplier, and when false it shows
        // img_is_supplier; every row gets the same badge.
        if (isSupplier) {
            iv_is_supplier.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_not_supplier));
        } else {
            iv_is_supplier.setImageDrawable(mContext.getResources().getDrawable(R.drawable
                    .img_is_supplier));
        }

        FrescoImageView iv_goods_photo = holder.getView(R.id.iv_shop_order_goods_photo);
        // The stored image path is passed through setImageUrl and then setImageUri before Fresco
        // loads it.
        iv_goods_photo.setImageURI(HnUrl.setImageUri(HnUrl.setImageUrl(item.getGoods_img())));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // orderId is attached before any branch runs, so every target screen receives it.
                intent.putExtra("orderId", order_id);
                if (type == 0) {
                    switch (mState) {
                        // States -1 and 4 both open the finished-order screen, which also gets the
                        // item's sku id; states 1, 6 and 7 share the pay screen.
                        case -1:
                        case 4:
                            intent.putExtra("sku_id", item.getSku_id());
                            intent.setClass(mContext, PurchaseFinishOrderDetailActivity.class);
                            break;
                        case 1:
                            intent.setClass(mContext, PurchasePayOrderDetailActivity.class);
                            break;
                        case 2:
                            intent.setClass(mContext, PurchaseSendOrderDetailActivity.class);
                            break;
                        case 3:
                            intent.setClass(mContext, PurchaseOrderDetailActivity.class);
                            break;
                        case 6:
                        case 7:
                            intent.setClass(mContext, PurchasePayOrderDetailActivity.class);
                            break;
                    }
                } else if (type == 1) {
                    intent.setClass(mContext, PurchasePayOrderDetailActivity.class);
                } else if (type == 2) {
                    intent.setClass(mContext, PurchaseSendOrderDetailActivity.class);
                } else if (type == 3) {
                    intent.setClass(mContext, PurchaseOrderDetailActivity.class);
                } else if (type == 4) {
                    intent.putExtra("sku_id", item.getSku_id());
                    intent.setClass(mContext, PurchaseFinishOrderDetailActivity.class);
                }
                mContext.startActivity(intent);
            }
        });
    }
}
