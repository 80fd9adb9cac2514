/*
 * Caches the views of one module row: a divider, two LinearLayout sections, a nested RecyclerView,
 * a select text view, delete and add text views, title and description edit fields, and a
 * background image inside a RelativeLayout. All are found once in the constructor, and an adapter
 * sets their contents through the public fields.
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

public class ShopModuleDirectHolder extends RecyclerView.ViewHolder {

    public View view_line_module;
    public LinearLayout ll_module_goods, ll_module_video;
    public TextView tv_select_goods, tv_delete_direct_module, tv_add_direct_module;
    public EditText edit_direct_module_title, edit_direct_module_desc;
    public FrescoImageView iv_direct_module_background;
    public RelativeLayout rl_select_direct_module_bg;
    /**
     * A RecyclerView despite the tv_ prefix; it shows nothing until an adapter and a layout
     * manager are attached.
     */
    public RecyclerView tv_module_direct;
    public ImageView iv_photo, iv_delete_photo;

    public ShopModuleDirectHolder(View itemView) {
        super(itemView);
        // These four ids are also used by ShopGoodsModuleManageHolder, and R.id constants are
        // shared across the app, so renaming one of them changes the lookups in both holders.
        view_line_module = itemView.findViewById(R.id.view_line_module);
        ll_module_goods = itemView.findViewById(R.id.ll_module_goods);
        ll_module_video = itemView.findViewById(R.id.ll_module_video);

        tv_module_direct = itemView.findViewById(R.id.tv_module_direct);
        tv_select_goods = itemView.findViewById(R.id.tv_select_goods);
        tv_delete_direct_module = itemView.findViewById(R.id.tv_delete_direct_module);
        tv_add_direct_module = itemView.findViewById(R.id.tv_add_direct_module);
        edit_direct_module_title = itemView.findViewById(R.id.edit_direct_module_title);
        edit_direct_module_desc = itemView.findViewById(R.id.edit_direct_module_desc);
        iv_direct_module_background = itemView.findViewById(R.id.iv_direct_module_background);
        rl_select_direct_module_bg = itemView.findViewById(R.id.rl_select_direct_module_bg);
    }
}
