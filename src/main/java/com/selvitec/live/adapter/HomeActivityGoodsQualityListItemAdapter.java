/*
 * Renders one goods card in a category strip: the name, a Glide image, a size-styled price and a
 * labelled second price. Both prices are passed through StringCompleteUtils.completeString first.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.R;
import com.selvitec.live.model.HomeActivityGoodsModel;

import java.util.List;

public class HomeActivityGoodsQualityListItemAdapter extends BaseQuickAdapter<HomeActivityGoodsModel.Bean.ActivityListGoods.ActivityListGoodsItem, BaseViewHolder> {
    public HomeActivityGoodsQualityListItemAdapter(@Nullable List<HomeActivityGoodsModel.Bean.ActivityListGoods.ActivityListGoodsItem> data) {
        super(R.layout.item_home_goods_quality_item, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, HomeActivityGoodsModel.Bean.ActivityListGoods.ActivityListGoodsItem item) {
        ImageView iv_goods_img = helper.getView(R.id.iv_goods_img);
        TextView tv_goods_price_day = helper.getView(R.id.tv_goods_price_day);
        helper.setText(R.id.tv_goods_name_day, item.getGoods_name());
        Glide.with(mContext).load(item.getGoods_img()).into(iv_goods_img);
        setGoodsPrice(tv_goods_price_day, "￥" + StringCompleteUtils.completeString(item.getGoods_price()));
        helper.setText(R.id.tv_goods_price_day_fac, "开仓价：" + StringCompleteUtils.completeString(item.getGoods_store_price()));
    }

    /**
     * Sizes the price by three ranges split at its first '.': the currency sign at index 0 is 8dp,
     * the text from index 1 up to the dot is 12dp, and the dot through the end is 8dp. For "￥9.90"
     * that gives [0,1) 8dp, [1,2) 12dp and [2,5) 8dp. The spans rely on indexOf(".") returning at
     * least 1.
     */
    private void setGoodsPrice(TextView tvPrice, String price) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(price);
        ssb.setSpan(new AbsoluteSizeSpan(8, true), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(12, true), 1, price.indexOf("."), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(8, true), price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvPrice.setText(ssb);
    }
}
