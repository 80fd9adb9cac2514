/*
 * Holds one image view per list row, resolved by id in the constructor; if the inflated layout
 * lacks that id, the field stays null.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selvitec.live.R;

public class SelectStoreGoodsHolder extends RecyclerView.ViewHolder {

    public ImageView iv_add_goods_photo;


    public SelectStoreGoodsHolder(View itemView) {
        super(itemView);
        iv_add_goods_photo = itemView.findViewById(R.id.iv_add_goods_photo);
    }
}
