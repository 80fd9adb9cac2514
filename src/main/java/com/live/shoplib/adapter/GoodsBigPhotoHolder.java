/*
 * Holds the zoomable SubsamplingScaleImageView used for very tall detail photos.
 * GoodsDetailsAdapter fills it from a file downloaded by Glide.
 */
package com.live.shoplib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.live.shoplib.R;

public class GoodsBigPhotoHolder extends RecyclerView.ViewHolder {
    public SubsamplingScaleImageView iv_big_photo;

    public GoodsBigPhotoHolder(View itemView) {
        super(itemView);
        iv_big_photo = (SubsamplingScaleImageView) itemView.findViewById(R.id.iv_big_photo);
    }
}
