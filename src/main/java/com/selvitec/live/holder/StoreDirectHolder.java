/*
 * Caches the views of one row: a title, an ExpandableTextView description, two video thumbnails
 * each inside its own RelativeLayout, two LinearLayout containers, a news LinearLayout with a
 * separator view, and a MarqueeView. Every field is assigned once in the constructor, so a
 * recycled row reuses these references and only their contents change.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.gongwen.marqueen.MarqueeView;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

public class StoreDirectHolder extends RecyclerView.ViewHolder {

    public TextView tv_direct_title;
    public ExpandableTextView tv_direct_desc;
    /**
     * Two fixed thumbnail slots, so at most two thumbnails can be shown through these fields.
     */
    public FrescoImageView iv_company_video_1,iv_company_video_2;
    public LinearLayout ll_store_direct,ll_bg_direct;
    public RelativeLayout rl_direct_1,rl_direct_2;
    public LinearLayout ll_shop_direct_news;
    /**
     * Typed as View, so no LinearLayout cast is applied when it is found.
     */
    public View ll_shop_direct_line;
    public MarqueeView mv_direct;

    public StoreDirectHolder(View itemView) {
        super(itemView);

        tv_direct_title = itemView.findViewById(R.id.tv_direct_title);
        tv_direct_desc = itemView.findViewById(R.id.tv_direct_desc);
        iv_company_video_1 = itemView.findViewById(R.id.iv_company_video_1);
        iv_company_video_2 = itemView.findViewById(R.id.iv_company_video_2);
        ll_store_direct = itemView.findViewById(R.id.ll_store_direct);
        ll_bg_direct = itemView.findViewById(R.id.ll_bg_direct);
        rl_direct_1 = itemView.findViewById(R.id.rl_direct_1);
        rl_direct_2 = itemView.findViewById(R.id.rl_direct_2);
        ll_shop_direct_news = itemView.findViewById(R.id.ll_shop_direct_news);
        ll_shop_direct_line = itemView.findViewById(R.id.ll_shop_direct_line);
        mv_direct = itemView.findViewById(R.id.mv_direct);

    }
}
