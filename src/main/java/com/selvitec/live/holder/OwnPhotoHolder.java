/*
 * Caches the views of one album cell: the photo and a delete icon. The constructor finds both by
 * ID once. An adapter can then load the photo and attach a delete listener, or hide the icon, on
 * each bind.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

/********
 * 相册Holder
 *
 */
public class OwnPhotoHolder extends RecyclerView.ViewHolder{
    public FrescoImageView iv_photo;
    public ImageView iv_delete_photo;


    public OwnPhotoHolder(View itemView) {
        super(itemView);
        iv_photo = (FrescoImageView) itemView.findViewById(R.id.iv_photo);
        // The icon is a separate view, so an adapter can hide it without affecting the photo.
        iv_delete_photo = (ImageView) itemView.findViewById(R.id.iv_delete_photo);
    }
}
