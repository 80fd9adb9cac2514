/*
 * Child adapter used inside each shipment row of MoreLogisticsAdapter: every string from the split
 * goods_img field becomes one row whose FrescoImageView loads that string as its image URI.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

import java.util.List;

/**
 * 物流图片
 */
public class MoreLogisticsGoodsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MoreLogisticsGoodsAdapter(@Nullable List<String> data) {
        super(R.layout.item_more_logistics_goods, data);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void convert(BaseViewHolder holder, String item) {
        FrescoImageView iv_logistics_goods = holder.getView(R.id.iv_logistics_goods);
        // No click handling here; taps reach the listener the parent adapter sets.
        iv_logistics_goods.setImageURI(item);
    }
}
