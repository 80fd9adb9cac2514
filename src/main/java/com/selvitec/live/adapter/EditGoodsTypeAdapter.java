/*
 * Lists goods categories by name, each with a delete icon that reports the category id and row
 * position to the listener passed in at construction.
 */
package com.selvitec.live.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.Listener.DeleteGoodsTypeListener;
import com.selvitec.live.R;
import com.selvitec.live.model.GoodsTypeModel;

import java.util.List;

/**
 * 编辑商品类型
 */

public class EditGoodsTypeAdapter extends BaseQuickAdapter<GoodsTypeModel.GoodsTypeDEntity, BaseViewHolder> {
    /**
     * Called on every delete tap without a null check, so it must be non-null.
     */
    private DeleteGoodsTypeListener mListener;

    public EditGoodsTypeAdapter(@Nullable List<GoodsTypeModel.GoodsTypeDEntity> data, DeleteGoodsTypeListener mDeleteListener) {
        super(R.layout.item_edit_goods_type, data);
        mListener = mDeleteListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsTypeModel.GoodsTypeDEntity item) {
        // The position is read when the row is bound, not when the icon is tapped, and that bound
        // value is what the listener receives.
        int position = holder.getAdapterPosition();
        holder.setText(R.id.tv_edit_type_name, item.getName());
        ImageView imageView = holder.getView(R.id.img_delete_type);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.deleteGoodsType(item.getId(),position);
            }
        });
    }
}
