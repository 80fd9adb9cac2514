/*
 * Caches the views of one goods cell: tv_exhibit_goods, a FrescoImageView photo, and text views
 * for the name, price and tv_profit_goods. The lookups run once in the constructor, and an adapter
 * then fills the public fields on each bind.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

public class SingleExhibitGoodsHolder extends RecyclerView.ViewHolder {

    public TextView tv_exhibit_goods;
    public FrescoImageView iv_shop_photo;
    public TextView tv_exhibit_goods_name;
    public TextView tv_exhibit_goods_price;
    public TextView tv_profit_goods;

    public SingleExhibitGoodsHolder(View itemView) {
        super(itemView);
        tv_exhibit_goods = itemView.findViewById(R.id.tv_exhibit_goods);
        iv_shop_photo = itemView.findViewById(R.id.iv_shop_photo);
        tv_exhibit_goods_name = itemView.findViewById(R.id.tv_exhibit_goods_name);
        tv_exhibit_goods_price = itemView.findViewById(R.id.tv_exhibit_goods_price);
        tv_profit_goods = itemView.findViewById(R.id.tv_profit_goods);
    }
}
