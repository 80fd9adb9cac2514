/*
 * Caches the views of the footer row of a live replay, which holds the cover, title, start time,
 * view and like counts, the like button and a nested goods list. The constructor resolves each
 * view once by ID. rv_direct_back_goods is a RecyclerView inside this row, so an adapter has to
 * give it its own layout manager and adapter. tv_direct_no_goods sits in the same row, so it can
 * be shown in place of that list.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

/********
 * 直播回放尾部Holder
 *
 */
public class DirectBackInfoHolder extends RecyclerView.ViewHolder{
    /**
     * Text field with no comment in this class; found by ID like the others.
     */
    public TextView tv_trailer;
    public TextView tv_add_direct;//返回直播间
    public RecyclerView rv_direct_back_goods;//商品数据
    public ImageView iv_direct_thumb_love;//点赞
    public TextView tv_anchor_live_title;//标题
    public TextView tv_direct_no_goods;//无商品
    public TextView tv_anchor_live_like_total;//喜欢的人数
    public TextView tv_direct_back_time;//开始时间
    public FrescoImageView iv_anchor_live_img; //封面
    public TextView tv_direct_look_num_close;//查看人数
    public LinearLayout ll_thumb_direct;//点赞


    public DirectBackInfoHolder(View itemView) {
        super(itemView);
        tv_trailer = (TextView) itemView.findViewById(R.id.tv_trailer);
        tv_add_direct = (TextView) itemView.findViewById(R.id.tv_add_direct);

        // Nested list inside the row; it shows nothing until a layout manager and an adapter are
        // set on it.
        rv_direct_back_goods = (RecyclerView) itemView.findViewById(R.id.rv_direct_back_goods);

        iv_direct_thumb_love = (ImageView) itemView.findViewById(R.id.iv_direct_thumb_love);

        tv_anchor_live_title = (TextView) itemView.findViewById(R.id.tv_anchor_live_title);
        tv_direct_no_goods = (TextView) itemView.findViewById(R.id.tv_direct_no_goods);

        tv_anchor_live_like_total = (TextView) itemView.findViewById(R.id.tv_anchor_live_like_total);

        tv_direct_back_time = (TextView) itemView.findViewById(R.id.tv_direct_back_time);
        iv_anchor_live_img = (FrescoImageView) itemView.findViewById(R.id.iv_anchor_live_img);

        tv_direct_look_num_close = (TextView) itemView.findViewById(R.id.tv_direct_look_num_close);
        // Second like view, a container, next to the iv_direct_thumb_love icon.
        ll_thumb_direct = (LinearLayout) itemView.findViewById(R.id.ll_thumb_direct);
    }
}
