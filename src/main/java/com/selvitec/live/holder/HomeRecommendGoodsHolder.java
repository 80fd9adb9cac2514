/*
 * Holds the single image view of a recommended goods item on the home page. The constructor finds
 * it by ID once, so an adapter only has to load an image into it when binding.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

/********
 * 首页推荐商品
 *
 */
public class HomeRecommendGoodsHolder extends RecyclerView.ViewHolder{
    public FrescoImageView iv_home_recommend_goods_photo;

    public HomeRecommendGoodsHolder(View itemView) {
        super(itemView);
        iv_home_recommend_goods_photo = (FrescoImageView)itemView.findViewById(R.id.iv_home_recommend_goods_photo);
    }
}
