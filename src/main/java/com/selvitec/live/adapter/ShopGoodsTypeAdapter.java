/*
 * Lists goods categories by name. Tapping a row opens ShopGoodsTypeDetailActivity for that
 * category, passing its id and name as the extras "id" and "name". The context given at
 * construction is used to start that activity.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.R;
import com.selvitec.live.model.GoodsTypeModel;
import com.selvitec.live.newdata.ShopGoodsTypeDetailActivity;

import java.util.List;

/**
 * 云仓商品分类列表：点击一行进入该分类的商品分组页
 */
public class ShopGoodsTypeAdapter extends BaseQuickAdapter<GoodsTypeModel.GoodsTypeDEntity, BaseViewHolder> {
    /**
     * Used only to build and start the detail intent when a row is tapped.
     */
    private final Context mCtx;

    public ShopGoodsTypeAdapter(@Nullable List<GoodsTypeModel.GoodsTypeDEntity> data, Context context) {
        super(R.layout.item_shop_goods_type, data);
        mCtx = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final GoodsTypeModel.GoodsTypeDEntity item) {
        holder.setText(R.id.tv_goods_type_name, item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, ShopGoodsTypeDetailActivity.class);
                // The extra takes whatever type getId returns, so the detail page must read it
                // back with the matching getter.
                intent.putExtra("id", item.getId());
                intent.putExtra("name", item.getName());
                mCtx.startActivity(intent);
            }
        });
    }
}
