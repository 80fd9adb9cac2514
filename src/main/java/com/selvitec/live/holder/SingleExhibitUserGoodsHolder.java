/*
 * Finds the same views as SingleExhibitGoodsHolder under the same ids, plus tv_goods_num. A row
 * layout that also declares tv_goods_num therefore works for either holder.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

public class SingleExhibitUserGoodsHolder extends RecyclerView.ViewHolder {

    public TextView tv_goods_num;
    public TextView tv_exhibit_goods;
    public FrescoImageView iv_shop_photo;
    public TextView tv_exhibit_goods_name;
    public TextView tv_exhibit_goods_price;
    public TextView tv_profit_goods;

    public SingleExhibitUserGoodsHolder(View itemView) {
        super(itemView);

        // It is looked up first, but the order does not matter, because each findViewById call
        // searches the row on its own.
        tv_goods_num = itemView.findViewById(R.id.tv_goods_num);
        tv_exhibit_goods = itemView.findViewById(R.id.tv_exhibit_goods);
        iv_shop_photo = itemView.findViewById(R.id.iv_shop_photo);
        tv_exhibit_goods_name = itemView.findViewById(R.id.tv_exhibit_goods_name);
        tv_exhibit_goods_price = itemView.findViewById(R.id.tv_exhibit_goods_price);
        tv_profit_goods = itemView.findViewById(R.id.tv_profit_goods);
    }
}
