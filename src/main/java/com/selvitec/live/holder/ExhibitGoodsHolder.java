/*
 * Caches the views of one goods row in the exhibit list: count, photo area, exhibit action, name,
 * price, profit and a discount marker. The constructor resolves each child view once by ID and
 * casts it, so the row layout must provide these IDs with these view types. Adapters then bind
 * data straight into the public fields.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

/********
 * 展示商品信息Holder
 *
 */
public class ExhibitGoodsHolder extends RecyclerView.ViewHolder{
    /**
     * Count label; it has no comment in this class.
     */
    public TextView tv_goods_num;
    public RelativeLayout rl_photo;//展示商品
    public TextView tv_exhibit_goods;  //摆放商品
    public FrescoImageView iv_shop_photo;  //商品照片
    public TextView tv_exhibit_goods_name;
    public TextView tv_exhibit_goods_price;
    /**
     * Profit label and, below, the discount icon; neither has a comment in this class.
     */
    public TextView tv_profit_goods;
    public ImageView iv_is_discount_goods;

    public ExhibitGoodsHolder(View itemView) {
        super(itemView);
        tv_goods_num = (TextView)itemView.findViewById(R.id.tv_goods_num);

        // Found by ID like every other field; a wrong view type here throws ClassCastException.
        rl_photo = (RelativeLayout) itemView.findViewById(R.id.rl_photo);
        tv_exhibit_goods = (TextView) itemView.findViewById(R.id.tv_exhibit_goods);
        iv_shop_photo = (FrescoImageView) itemView.findViewById(R.id.iv_shop_photo);
        tv_exhibit_goods_name = (TextView) itemView.findViewById(R.id.tv_exhibit_goods_name);
        tv_exhibit_goods_price = (TextView) itemView.findViewById(R.id.tv_exhibit_goods_price);
        tv_profit_goods = (TextView)itemView.findViewById(R.id.tv_profit_goods);
        iv_is_discount_goods = (ImageView)itemView.findViewById(R.id.iv_is_discount_goods);
    }
}
