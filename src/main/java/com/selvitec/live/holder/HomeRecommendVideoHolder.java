/*
 * Holds the views of a recommended video item on the home page: a cover image and a play icon
 * drawn over it. The constructor finds both by ID once so that binding does not repeat the
 * lookups.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

/********
 * 首页推荐视频
 *
 */
public class HomeRecommendVideoHolder extends RecyclerView.ViewHolder{
    public FrescoImageView iv_home_recommend_video;
    public ImageView iv_play_home_recommend_video;


    public HomeRecommendVideoHolder(View itemView) {
        super(itemView);
        iv_home_recommend_video = (FrescoImageView)itemView.findViewById(R.id.iv_home_recommend_video);
        // A play icon separate from the cover lets an adapter show or hide it without touching the
        // image.
        iv_play_home_recommend_video = (ImageView)itemView.findViewById(R.id.iv_play_home_recommend_video);
    }
}
