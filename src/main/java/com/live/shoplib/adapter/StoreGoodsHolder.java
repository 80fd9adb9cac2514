/*
 * Caches the views of one store goods cell: the Fresco icon, name, price, the
 * tv_store_goods_thumb_num text with its iv_store_goods_thumb image, and the discount badge. The
 * views are looked up once when the holder is created, so each later bind reuses the references
 * instead of searching the view tree again.
 */
package com.live.shoplib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.library.view.FrescoImageView;
import com.live.shoplib.R;

public class StoreGoodsHolder extends RecyclerView.ViewHolder {
    public FrescoImageView mIvIco;
    public TextView mTvName;
    public TextView mTvMoney;
    public TextView tv_store_goods_thumb_num;
    public ImageView iv_store_goods_thumb;
    public ImageView iv_is_discount_goods;

    public StoreGoodsHolder(View itemView) {
        super(itemView);
        mIvIco = itemView.findViewById(R.id.mIvIco);
        mTvName = itemView.findViewById(R.id.mTvName);
        mTvMoney = itemView.findViewById(R.id.mTvMoney);
        tv_store_goods_thumb_num = itemView.findViewById(R.id.tv_store_goods_thumb_num);
        iv_store_goods_thumb = itemView.findViewById(R.id.iv_store_goods_thumb);
        iv_is_discount_goods = itemView.findViewById(R.id.iv_is_discount_goods);
    }
}
