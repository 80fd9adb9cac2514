/*
 * Caches the views of one user row in home search results: avatar, name, counts, a follow button
 * and a marker image. The constructor looks up each view by ID and casts it. The follow button is
 * the custom HnSkinTextView, so the layout must declare that type.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.reslibrarytwo.HnSkinTextView;

public class HomeSearchUserHolder extends RecyclerView.ViewHolder {

    /**
     * Never assigned in the constructor, so it stays null unless an adapter sets it.
     */
    public ImageView img_exhibit_goods;
    public FrescoImageView mIvIco;
    public TextView tv_name;  //用户名
    public TextView tv_care;  //关注
    public TextView tv_fans;   //粉丝数
    public HnSkinTextView mTvFocus; //关注按钮
    public ImageView iv_direct_back_thumb; //是否首页直播
    /**
     * Row container; it has no comment in this class.
     */
    public LinearLayout ll_back;



    public HomeSearchUserHolder(View itemView) {
        super(itemView);

        // The field name differs from its layout ID, fiv_header.
        mIvIco = (FrescoImageView) itemView.findViewById(R.id.fiv_header);
        tv_name = (TextView)itemView.findViewById(R.id.tv_name);
        tv_care = (TextView)itemView.findViewById(R.id.tv_care);
        tv_fans = (TextView)itemView.findViewById(R.id.tv_fans);
        mTvFocus = (HnSkinTextView) itemView.findViewById(R.id.mTvFocus);
        iv_direct_back_thumb = (ImageView)itemView.findViewById(R.id.iv_direct_back_thumb);
        ll_back = (LinearLayout)itemView.findViewById(R.id.ll_back);
    }
}
