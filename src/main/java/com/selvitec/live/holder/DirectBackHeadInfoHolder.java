/*
 * Caches the views of the header row of a live replay, which holds the host's photo, name and fan
 * count and the follow controls. The constructor looks up every view once by ID and casts it, so
 * the header layout must hold each ID with a matching view type. An adapter then sets text,
 * images, listeners and visibility on these public fields directly, without further lookups.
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
 * 直播回放头部Holder，包括主播信息
 *
 */
public class DirectBackHeadInfoHolder extends RecyclerView.ViewHolder{
    /**
     * Text field that has no comment in this class; it is looked up the same way as the others.
     */
    public TextView tv_empty_direct;
    public ImageView tv_finish_activity;//游客直接点头部返回时的关闭按钮

    public ImageView iv_empty_direct;  //游客直接点头部返回时的关注按钮
    public FrescoImageView iv_direct_user_photo;  //头像
    public TextView tv_direct_user_name;   //用户名
    public TextView tv_direct_user_fans;   //粉丝数
    /**
     * Text of the follow control, next to the iv_follow_user icon and the ll_user_follow
     * background.
     */
    public TextView tv_follow;
    public ImageView iv_follow_user;//关注
    public LinearLayout ll_user_follow;//关注背景


    public DirectBackHeadInfoHolder(View itemView) {
        super(itemView);
        // A missing ID yields null here, and a view of another type makes the cast throw.
        tv_empty_direct = (TextView)itemView.findViewById(R.id.tv_empty_direct);
        tv_finish_activity = (ImageView)itemView.findViewById(R.id.tv_finish_activity);

        iv_empty_direct = (ImageView)itemView.findViewById(R.id.iv_empty_direct);
        iv_direct_user_photo = (FrescoImageView)itemView.findViewById(R.id.iv_direct_user_photo);
        tv_direct_user_name = (TextView)itemView.findViewById(R.id.tv_direct_user_name);
        tv_direct_user_fans = (TextView)itemView.findViewById(R.id.tv_direct_user_fans);

        tv_follow=(TextView)itemView.findViewById(R.id.tv_follow);
        iv_follow_user=(ImageView)itemView.findViewById(R.id.iv_follow_user);
        ll_user_follow=(LinearLayout)itemView.findViewById(R.id.ll_user_follow);
    }
}
