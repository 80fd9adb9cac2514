/*
 * Caches the two image views of one list row, a photo and a delete icon, so an adapter can bind
 * them without searching the row again.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selvitec.live.R;

public class PhotoHolder extends RecyclerView.ViewHolder {

    public ImageView iv_photo;
    public ImageView iv_delete_photo;

    public PhotoHolder(View itemView) {
        super(itemView);
        iv_photo = itemView.findViewById(R.id.iv_photo);
        iv_delete_photo = itemView.findViewById(R.id.iv_delete_photo);

    }
}
