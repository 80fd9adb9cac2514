/*
 * Lists anchor category names, one per row. The divider is hidden under the last row so the list
 * ends without a trailing line.
 */
package com.selvitec.live.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.R;
import com.selvitec.live.model.bean.DirectType;

import java.util.ArrayList;

/**
 * 选择类型adapter
 */
public class SelectDirectTypeAdapter extends BaseQuickAdapter<DirectType.DEntity, BaseViewHolder> {

    public SelectDirectTypeAdapter(ArrayList<DirectType.DEntity> posterList) {
        super(R.layout.item_select_direct_type, posterList);
    }

    @Override
    protected void convert(BaseViewHolder holder, DirectType.DEntity entity) {
        int adapterPosition = holder.getAdapterPosition();
        holder.setText(R.id.tv_item_direct_type, entity.getAnchor_category_name());
        // A row is last when its adapter position equals mData.size() - 1. Example: with 5
        // categories, position 4 hides the line. Other rows set it VISIBLE explicitly, because a
        // recycled view may have been last before.
        if (adapterPosition == mData.size() - 1) {
            //最后一条的时候
            holder.getView(R.id.view_type_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.view_type_line).setVisibility(View.VISIBLE);
        }
    }
}
