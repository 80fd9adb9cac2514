/*
 * Caches a row's photo and delete icon, with the photo typed as FrescoImageView instead of a plain
 * ImageView. Both are found by id once, when the holder is created.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

public class RecommendVideoHolder extends RecyclerView.ViewHolder {

    public FrescoImageView iv_photo;
    public ImageView iv_delete_photo;

    public RecommendVideoHolder(View itemView) {
        super(itemView);
        iv_photo = itemView.findViewById(R.id.iv_photo);
        iv_delete_photo = itemView.findViewById(R.id.iv_delete_photo);

    }
}
