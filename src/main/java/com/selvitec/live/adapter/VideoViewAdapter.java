/*
 * Pages through media URLs, building a video player page for URLs with a known video extension and
 * an image page otherwise. Each page's view is also its key, so isViewFromObject compares by
 * identity and destroyItem removes that view. setPauseVideo lets the host pause playback.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.NetworkState;

import com.bumptech.glide.Glide;

import java.util.List;

//视频
public class VideoViewAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mImgUrls;

    public VideoViewAdapter(Context context, List<String> bannerList) {
        mContext = context;
        mImgUrls = bannerList;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 pages, so instantiateItem is not called.
        return mImgUrls != null && mImgUrls.size() != 0 ? mImgUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = null;
        // The modulo keeps the index inside the list for any position the pager asks for.
        String strUrl = mImgUrls.get( position % mImgUrls.size() );
        // Matching is by substring anywhere in the URL, so "a.mp4?t=1" also counts as video.
        if (strUrl.contains( ".mp4" ) || strUrl.contains( ".m3u8" ) || strUrl.contains( ".avi" )
                || strUrl.contains( ".flv" ) || strUrl.contains( ".mkv" )) {
            JzvdStd jzvdStd = new JzvdStd( mContext );
            jzvdStd.setUp( strUrl, "", 0 );
            ImageView mImgThumb = jzvdStd.thumbImageView;
            mImgThumb.setScaleType( ImageView.ScaleType.CENTER_CROP );
            // With two or more URLs the second one becomes the thumbnail; otherwise the video URL
            // itself is loaded.
            Glide.with( mContext ).load( mImgUrls.size() > 1 ? mImgUrls.get( 1 ) : strUrl ).into( mImgThumb );
            if (NetworkState.wifiConnected( mContext )) {
                jzvdStd.startButton.performClick();
            }
            // These are static player-library settings, so they affect every player, not only this
            // page.
            Jzvd.SAVE_PROGRESS = false;

            JzvdStd.setJzUserAction(null);

            container.addView( jzvdStd );
            view = jzvdStd;
        } else {
            ImageView imageView = new ImageView( mContext );
            view = imageView;
            imageView.setScaleType( ImageView.ScaleType.CENTER_CROP );
            Glide.with( mContext ).load( strUrl ).into( imageView );
            container.addView( imageView );
            imageView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            } );
        }
        return view;
    }

    public void setPauseVideo() {
        JzvdStd.goOnPlayOnPause();
    }
}
