/*
 * Renders one goods card in the horizontal strip: the name, an image loaded by Glide, a price with
 * mixed text sizes and a second labelled price line. Both prices pass through
 * StringCompleteUtils.completeString before they are shown.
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

public class HomeActivityGoodsDayListAdapter extends BaseQuickAdapter<HomeActivityGoodsModel.Bean.ActivityListGoods.ActivityListGoodsItem, BaseViewHolder> {

    public HomeActivityGoodsDayListAdapter(@Nullable List<HomeActivityGoodsModel.Bean.ActivityListGoods.ActivityListGoodsItem> data) {
        super(R.layout.item_home_goods_day_type, data);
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
     * Splits the text into three size ranges around its first '.': the leading currency sign at
     * 8dp, the digits before the dot at 12dp, and the dot plus the rest at 8dp. For "￥12.50" the
     * ranges are [0,1) at 8dp, [1,3) at 12dp and [3,6) at 8dp. The middle range needs the '.' at
     * or after index 1.
     */
    private void setGoodsPrice(TextView tvPrice, String price) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(price);
        ssb.setSpan(new AbsoluteSizeSpan(8, true), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(12, true), 1, price.indexOf("."), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(8, true), price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvPrice.setText(ssb);
    }
}
