/*
 * Gathers the views of one editable row in a single constructor pass. They are a video thumbnail
 * with its delete icon, title and description edit fields, delete and add text views, a background
 * image with the RelativeLayout that wraps it, a divider and a nested list. Each lookup runs once
 * per holder, so a reused row keeps the same references and only their contents change when it is
 * rebound.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

public class ShopCompanyIntroduceHolder extends RecyclerView.ViewHolder {
    /**
     * Despite its tv_ prefix this field is a RecyclerView, so it shows nothing until an adapter
     * and a layout manager are set on it.
     */
    public RecyclerView tv_module_select_goods;
    public ImageView iv_delete_video;
    public FrescoImageView iv_company_video;
    public View view_line_module;
    public TextView tv_delete_company_module, tv_add_company_module;
    public EditText edit_company_module_title, edit_company_module_desc;
    public FrescoImageView iv_company_module_background;
    public RelativeLayout rl_select_company_module_background;

    public ShopCompanyIntroduceHolder(View itemView) {
        super(itemView);
        iv_delete_video = itemView.findViewById(R.id.iv_delete_video);
        tv_module_select_goods = itemView.findViewById(R.id.tv_module_select_goods);
        iv_company_video = itemView.findViewById(R.id.iv_company_video);
        view_line_module = itemView.findViewById(R.id.view_line_module);
        tv_delete_company_module = itemView.findViewById(R.id.tv_delete_company_module);
        tv_add_company_module = itemView.findViewById(R.id.tv_add_company_module);
        // These EditText references live as long as the holder, so a listener added to them stays
        // attached when the row is rebound to another item's data.
        edit_company_module_title = itemView.findViewById(R.id.edit_company_module_title);
        edit_company_module_desc = itemView.findViewById(R.id.edit_company_module_desc);
        iv_company_module_background = itemView.findViewById(R.id.iv_company_module_background);
        rl_select_company_module_background = itemView.findViewById(R.id.rl_select_company_module_background);

    }
}
