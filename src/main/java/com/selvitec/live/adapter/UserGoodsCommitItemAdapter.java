/*
 * Binds one goods line inside a store card of the order submit screen: image, name, spec,
 * quantity, price and a discount badge. The badge depends only on the constructor flag, so it
 * shows or hides the same way for every row of one adapter. Prices go through setGoodsPrice, which
 * enlarges the integer part of the amount.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.live.shoplib.bean.GoodsCommitModel;

import java.util.List;

public class UserGoodsCommitItemAdapter extends BaseQuickAdapter<GoodsCommitModel.DEntity.OrderDetailsEntity.ListEntity, BaseViewHolder> {

    /**
     * Set once by the parent card adapter and applied to all rows.
     */
    private boolean isDiscount;

    public UserGoodsCommitItemAdapter(@Nullable List<GoodsCommitModel.DEntity.OrderDetailsEntity.ListEntity> data,boolean isDiscount) {
        super(R.layout.item_goods_commit, data);
        this.isDiscount=isDiscount;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder holder, GoodsCommitModel.DEntity.OrderDetailsEntity.ListEntity item) {

            FrescoImageView mIvGoodsIco = holder.getView(R.id.mIvGoodsIco);
            ImageView iv_is_discount_goods = holder.getView(R.id.iv_is_discount_goods);
            TextView tv_goods_price = holder.getView(R.id.tv_goods_price);
            // The image string is passed as received, without the HnUrl.setImageUrl step used in
            // the other adapters.
            mIvGoodsIco.setImageURI(item.getGoods_img());
            holder.setText(R.id.tv_goods_name, item.getGoods_name());
            holder.setText(R.id.tv_goods_spec, item.getSpec_sku());
            // Quantity is shown with an x prefix; for example, num "3" shows as x3.
            holder.setText(R.id.tv_goods_num, "x"+item.getNum());
            // Visibility is set in both branches because rows are reused.
            if (isDiscount){
                iv_is_discount_goods.setVisibility(View.VISIBLE);
            }else {
                iv_is_discount_goods.setVisibility(View.GONE);
            }
            // The built string must hold a '.' after the currency sign for setGoodsPrice to split
            // it.
            setGoodsPrice(tv_goods_price, "￥"+ StringCompleteUtils.completeString(item.getPrice()));
    }

    /**
     * 设置价格 整数部分字号大
     */
    private void setGoodsPrice(TextView tvPrice, String price) {
        // Splits at the first '.', for example ￥8.00 gives ￥ at 12dp, 8 at 17dp and .00 at 12dp.
        // indexOf returns -1 when there is no '.', and setSpan rejects that as an end index, so
        // callers must supply a '.'.
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        //绝对大小（dp）
        builder.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(17, true), 1, price.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(12, true), price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(builder);
    }
}
