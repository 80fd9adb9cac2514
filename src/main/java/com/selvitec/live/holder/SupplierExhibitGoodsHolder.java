/*
 * Finds the same text and photo views as SingleExhibitGoodsHolder under the same ids, plus the
 * RelativeLayout rl_photo and the ImageView iv_is_discount_goods. Each is resolved once in the
 * constructor and read by an adapter through the public fields.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

public class SupplierExhibitGoodsHolder extends RecyclerView.ViewHolder {

    public TextView tv_exhibit_goods;
    public FrescoImageView iv_shop_photo;
    public RelativeLayout rl_photo;
    public TextView tv_exhibit_goods_name;
    public TextView tv_exhibit_goods_price;
    public TextView tv_profit_goods;
    public ImageView iv_is_discount_goods;


    public SupplierExhibitGoodsHolder(View itemView) {
        super(itemView);
        // The lookup searches the whole inflated row, so the id only has to exist somewhere under
        // itemView, not at a fixed depth.
        rl_photo = itemView.findViewById(R.id.rl_photo);
        tv_exhibit_goods = itemView.findViewById(R.id.tv_exhibit_goods);
        iv_shop_photo = itemView.findViewById(R.id.iv_shop_photo);
        tv_exhibit_goods_name = itemView.findViewById(R.id.tv_exhibit_goods_name);
        tv_exhibit_goods_price = itemView.findViewById(R.id.tv_exhibit_goods_price);
        tv_profit_goods = itemView.findViewById(R.id.tv_profit_goods);
        iv_is_discount_goods = itemView.findViewById(R.id.iv_is_discount_goods);
    }
}
