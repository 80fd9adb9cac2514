/*
 * Caches the child views of one goods row in a live-replay list so an adapter can fill them
 * without looking them up again. The constructor finds each view once by ID and casts it to its
 * type. If the layout lacks an ID, findViewById returns null; if the view type differs, the cast
 * throws ClassCastException.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

/********
 * 直播回放商品Holder
 *
 */
public class DirectBackGoodsHolder extends RecyclerView.ViewHolder{
    public FrescoImageView iv_direct_goods_photo;//商品照片
    public TextView tv_direct_goods_name;//商品名称
    public TextView tv_direct_goods_price;//商品价格
    public TextView tv_direct_goods_status;//商品状态
    public FrescoImageView iv_direct_discount_photo;


    public DirectBackGoodsHolder(View itemView) {
        super(itemView);
        // Each lookup runs once per holder; an adapter reuses the holder for many items.
        iv_direct_goods_photo = (FrescoImageView) itemView.findViewById(R.id.iv_direct_goods_photo);
        tv_direct_goods_name = (TextView) itemView.findViewById(R.id.tv_direct_goods_name);

        tv_direct_goods_price = (TextView) itemView.findViewById(R.id.tv_direct_goods_price);
        tv_direct_goods_status = (TextView) itemView.findViewById(R.id.tv_direct_goods_status);

        iv_direct_discount_photo = (FrescoImageView)itemView.findViewById(R.id.iv_direct_discount_photo);
    }
}
