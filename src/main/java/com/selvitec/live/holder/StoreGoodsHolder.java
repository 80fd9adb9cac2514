/*
 * Caches a row's FrescoImageView photo and delete icon. Its ids and field types match
 * RecommendVideoHolder, so either holder can wrap rows inflated from the same layout.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

public class StoreGoodsHolder extends RecyclerView.ViewHolder {

    public FrescoImageView iv_photo;
    public ImageView iv_delete_photo;

    public StoreGoodsHolder(View itemView) {
        super(itemView);
        iv_photo = itemView.findViewById(R.id.iv_photo);
        iv_delete_photo =  itemView.findViewById(R.id.iv_delete_photo);
    }
}
