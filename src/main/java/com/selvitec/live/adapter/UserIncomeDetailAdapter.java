/*
 * Binds income detail rows, each showing a goods name, a price after a yuan sign, attributes, a
 * quantity and an image.
 */
package com.selvitec.live.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.IncomePassDetail;

import java.util.List;

public class UserIncomeDetailAdapter extends BaseQuickAdapter<IncomePassDetail.DEntity.IncomeDEntity.IncomeDetailEntity, BaseViewHolder> {

    public UserIncomeDetailAdapter(@Nullable List<IncomePassDetail.DEntity.IncomeDEntity.IncomeDetailEntity> data) {
        super(R.layout.item_income_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, IncomePassDetail.DEntity.IncomeDEntity.IncomeDetailEntity item) {

        holder.setText(R.id.tv_goods_name, item.getGoods_name());
        // The price is shown as received, with only a yuan sign in front.
        holder.setText(R.id.tv_goods_price, "￥"+item.getGoods_price());
        holder.setText(R.id.tv_goods_attr, item.getGoods_attr());
        // Quantity reads as x, the number, then the 件 measure word; for example, 2 shows as x2件.
        holder.setText(R.id.tv_goods_num, "x" + item.getGoods_number()+"件");
        FrescoImageView iv_goods_photo=holder.getView(R.id.iv_goods_photo);
        // The image string is handed over as received, without HnUrl.setImageUrl.
        iv_goods_photo.setImageURI(item.getGoods_img());
    }
}
