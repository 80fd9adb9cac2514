/*
 * Caches the views of one row: a title, an ExpandableTextView description, a video thumbnail in a
 * RelativeLayout, a background LinearLayout, a news LinearLayout with a separator and a
 * MarqueeView. The library widgets are found like platform views, so the layout must declare each
 * id with a matching class or the assignment throws ClassCastException.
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

public class StoreCompanyHolder extends RecyclerView.ViewHolder {

    public TextView tv_company_title;
    public ExpandableTextView tv_company_desc;
    public FrescoImageView iv_company_video;
    public RelativeLayout rl_company_video;
    public LinearLayout ll_bg_company, ll_shop_company_news;
    /**
     * Declared as a plain View although its name starts with ll_, so the layout may use any view
     * type for this id.
     */
    public View ll_shop_company_line;
    public MarqueeView mv_company;

    public StoreCompanyHolder(View itemView) {
        super(itemView);

        tv_company_title = itemView.findViewById(R.id.tv_company_title);
        tv_company_desc = itemView.findViewById(R.id.tv_company_desc);
        iv_company_video = itemView.findViewById(R.id.iv_company_video);
        rl_company_video = itemView.findViewById(R.id.rl_company_video);
        ll_bg_company= itemView.findViewById(R.id.ll_bg_company);
        ll_shop_company_news = itemView.findViewById(R.id.ll_shop_company_news);
        ll_shop_company_line = itemView.findViewById(R.id.ll_shop_company_line);
        mv_company = itemView.findViewById(R.id.mv_company);
    }
}
