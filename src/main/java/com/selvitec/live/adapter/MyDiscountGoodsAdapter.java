/*
 * Binds the user's discount-goods list: each row sizes its image to about half the screen width,
 * fills name, current price, original price, earning and display-time texts, and loads the goods
 * image. iv_down_goods is only registered as a child click, so its handling lives in the
 * item-child listener the owner sets.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.DiscountGoodsListModel;
import com.live.shoplib.other.ScreenUtils;

import java.util.List;

/**
 * 我的折扣商品列表
 */

public class MyDiscountGoodsAdapter extends BaseQuickAdapter<DiscountGoodsListModel.DiscountGoodsEntity.DiscountGoodsDetail, BaseViewHolder> {

    public MyDiscountGoodsAdapter(List<DiscountGoodsListModel.DiscountGoodsEntity.DiscountGoodsDetail> datas, Context context) {
        super(R.layout.item_my_discount_goods, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, DiscountGoodsListModel.DiscountGoodsEntity.DiscountGoodsDetail item) {
        FrescoImageView mIvGoodsIco = holder.getView(R.id.mIvGoodsIco);
        // The cast requires mIvGoodsIco's parent in item_my_discount_goods to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvGoodsIco.getLayoutParams();
        // Height is half the screen width less 28dp: if getScreenW returns 1080 and dp2px returns
        // 84, the image is 456 pixels tall.
        params.height = ScreenUtils.getScreenW(mContext) / 2 - ScreenUtils.dp2px(mContext, 28);
        mIvGoodsIco.setLayoutParams(params);

        holder.setText(R.id.mTvGoodsName, item.getGoods_name());
        holder.setText(R.id.tv_after_price, item.getGoods_price());
        holder.setText(R.id.tv_before_price, "原价：" + String.format("%s", String.valueOf(item.getPrice())));
        // The unit is appended before valueOf, so a cash of 5 shows as "赚5元".
        holder.setText(R.id.tv_profit_goods, "赚" + String.valueOf(item.getCash() + "元"));
        holder.setText(R.id.tv_show_time_goods, "展示时间： " + item.getShow_time() + "  " + item.getTime_interval());
        //设置商品图片
        ((FrescoImageView) holder.getView(R.id.mIvGoodsIco)).setImageURI(item.getGoods_img());

        //iv_down_goods 点击事件
        holder.addOnClickListener(R.id.iv_down_goods);

    }
}
