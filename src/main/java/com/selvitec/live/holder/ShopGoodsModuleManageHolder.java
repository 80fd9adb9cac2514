/*
 * Caches the views of one goods-module row in an editing list. They are a divider, two
 * LinearLayout sections, a nested RecyclerView, a select text view, delete and add text views,
 * title and description edit fields, and a background image inside a RelativeLayout. Each is found
 * by id once, in the constructor, which runs when RecyclerView creates a holder and not on every
 * bind.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

public class ShopGoodsModuleManageHolder extends RecyclerView.ViewHolder {

    public View view_line_module;
    public LinearLayout ll_module_goods, ll_module_video;
    public TextView tv_select_goods, tv_delete_goods_module, tv_add_goods_module;
    public EditText edit_module_title, edit_module_desc;
    public FrescoImageView iv_module_background_photo;
    public RelativeLayout rl_select_module_background_photo;
    /**
     * Holds a RecyclerView despite the tv_ prefix; it needs an adapter and a layout manager before
     * it shows items.
     */
    public RecyclerView tv_module_select_goods;
    public ImageView iv_photo, iv_delete_photo;

    public ShopGoodsModuleManageHolder(View itemView) {
        super(itemView);
        view_line_module = itemView.findViewById(R.id.view_line_module);
        // Both sections are looked up in the same row; if either id is absent from the layout,
        // that field is null.
        ll_module_goods = itemView.findViewById(R.id.ll_module_goods);
        ll_module_video = itemView.findViewById(R.id.ll_module_video);

        tv_module_select_goods = itemView.findViewById(R.id.tv_module_select_goods);
        tv_select_goods = itemView.findViewById(R.id.tv_select_goods);
        tv_delete_goods_module = itemView.findViewById(R.id.tv_delete_goods_module);
        tv_add_goods_module = itemView.findViewById(R.id.tv_add_goods_module);
        edit_module_title = itemView.findViewById(R.id.edit_module_title);
        edit_module_desc = itemView.findViewById(R.id.edit_module_desc);
        iv_module_background_photo = itemView.findViewById(R.id.iv_module_background_photo);
        rl_select_module_background_photo = itemView.findViewById(R.id.rl_select_module_background_photo);
    }
}
