/*
 * Caches the views of one goods-module row: a title, an ExpandableTextView description, a nested
 * RecyclerView, ll_zl, a news LinearLayout with a separator view, and a MarqueeView. All are found
 * once, when the holder is created.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.gongwen.marqueen.MarqueeView;
import com.selvitec.live.R;

public class StoreModuleGoodsHolder extends RecyclerView.ViewHolder {

    public TextView tv_shop_module_title;
    public ExpandableTextView tv_shop_module_desc;
    /**
     * This is a nested list, so an adapter and a layout manager must be set on it before it shows
     * any items.
     */
    public RecyclerView rv_shop_goods_type;
    public LinearLayout ll_zl, ll_shop_goods_news;
    /**
     * Plain View type, so any view class in the layout fits this id.
     */
    public View ll_shop_goods_line;
    public MarqueeView mv_goods;

    public StoreModuleGoodsHolder(View itemView) {
        super(itemView);

        tv_shop_module_title = itemView.findViewById(R.id.tv_shop_module_title);
        tv_shop_module_desc = itemView.findViewById(R.id.tv_shop_module_desc);
        rv_shop_goods_type = itemView.findViewById(R.id.rv_shop_goods_type);
        ll_zl = itemView.findViewById(R.id.ll_zl);
        ll_shop_goods_news = itemView.findViewById(R.id.ll_shop_goods_news);
        ll_shop_goods_line = itemView.findViewById(R.id.ll_shop_goods_line);
        mv_goods = itemView.findViewById(R.id.mv_goods);
    }
}
