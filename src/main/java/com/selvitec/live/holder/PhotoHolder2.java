/*
 * Keeps the one image view of a list row, found once at creation so that each rebind of the reused
 * row skips the search.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selvitec.live.R;

public class PhotoHolder2 extends RecyclerView.ViewHolder {

    public ImageView iv_add_goods_photo;


    public PhotoHolder2(View itemView) {
        super(itemView);
        iv_add_goods_photo = itemView.findViewById(R.id.iv_add_goods_photo);

    }
}
