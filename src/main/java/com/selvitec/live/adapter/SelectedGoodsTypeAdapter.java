/*
 * Lists goods categories as a single-choice list: each row shows the category name and either a
 * selected or a normal oval. Tapping a row records that entity as the choice and redraws every
 * row, so only one mark shows. Callers then read the choice back as "name-id" text or as the id
 * alone.
 */
package com.selvitec.live.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.R;
import com.selvitec.live.model.GoodsTypeModel;

import java.util.List;

/**
 * 选择商品分类：单选，点击一行选中它
 */
public class SelectedGoodsTypeAdapter extends BaseQuickAdapter<GoodsTypeModel.GoodsTypeDEntity, BaseViewHolder> {
    /**
     * Null until the first tap; convert compares it to each row by reference.
     */
    private GoodsTypeModel.GoodsTypeDEntity mSelected;

    public SelectedGoodsTypeAdapter(@Nullable List<GoodsTypeModel.GoodsTypeDEntity> data) {
        super(R.layout.item_selected_goods_type, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final GoodsTypeModel.GoodsTypeDEntity item) {
        holder.setText(R.id.tv_goods_type_name, item.getName());
        ImageView iv = holder.getView(R.id.iv_goods_type_select);
        // Matched by identity, so the mark follows this object instance rather than an equal id
        // from reloaded data.
        iv.setImageResource(item == mSelected ? R.drawable.img_oval_selected : R.drawable.img_oval_select_normal);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelected = item;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 选中的分类为 "名称-id"，未选时为 ""
     */
    public String getSelectedGoodsType() {
        // For example, name "Shoes" with id 12 gives "Shoes-12".
        return mSelected == null ? "" : mSelected.getName() + "-" + mSelected.getId();
    }

    public String getSelectedGoodsTypeId() {
        return mSelected == null ? "" : String.valueOf(mSelected.getId());
    }
}
