/*
 * Video player view built on JzvdStd that loads its own layout, plays remote http URLs through a
 * local caching proxy, and restarts the same video when it finishes. It lets the host attach click
 * listeners to the video, share, detail, chat and follow controls found in init.
 */
package com.selvitec.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.danikula.videocache.HttpProxyCacheServer;
import com.selvitec.live.HnApplication;
import com.selvitec.live.R;

public class MyVideoPlayer extends JzvdStd {

    private LinearLayout ll_video;
    private LinearLayout ll_share;
    private LinearLayout ll_detail;
    private LinearLayout ll_chat;
    public  TextView tv_follow;
    private Context context;

    //使用自定义布局
    @Override
    public int getLayoutId() {
        // The ids looked up in init must exist in this layout.
        return R.layout.jz_layout_my_std;
    }


    public MyVideoPlayer(Context context) {
        super(context);
        this.context = context;
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 全屏
     */
    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
    }

    /**
     * 自动循环
     */
    @Override
    public void onAutoCompletion() {//播放完毕自动播放
        // Restarts the video in normal, non-fullscreen window mode with the current URL and title,
        // and hides the thumbnail and top bar, so playback loops.
        thumbImageView.setVisibility(GONE);
        super.onAutoCompletion();
        setUp(
                (String) jzDataSource.getCurrentUrl(),
                jzDataSource.title,
                SCREEN_WINDOW_NORMAL);
        topContainer.setVisibility(View.GONE);
        startVideo();
    }
    @Override
    public void setUp(String url, String title, int screen) {
        // A second call below follows this one, and its arguments decide the final source. url
        // must not be null.
        super.setUp(url, title, screen);
        // Matches both http and https; other sources play directly. HttpProxyCacheServer returns a
        // local URL that serves and caches the remote file.
        if (url.startsWith("http")) {
            HttpProxyCacheServer proxy = HnApplication.getProxy(context);
            String proxyUrl = proxy.getProxyUrl(url);
            super.setUp(proxyUrl, title, screen);
        } else {
            super.setUp(url, title, screen);
        }
    }

    //初始化新的
    @Override
    public void init(Context context) {
        super.init(context);
        ll_video = findViewById(R.id.ll_video);
        ll_share = findViewById(R.id.ll_share);
        ll_detail = findViewById(R.id.ll_detail);
        ll_chat = findViewById(R.id.ll_chat);
        // Public so callers can reach the follow label directly.
        tv_follow = findViewById(R.id.tv_follow);
    }

    @Override
    public void startVideo() {
        super.startVideo();
    }

    /**
     * 设置视频点击列表
     *
     * @param clickListner
     */
    public void setVideoClickListner(Context context, OnClickListener clickListner) {
        // Each of these setters replaces any listener already on its control and needs init to
        // have found the views first.
        ll_video.setOnClickListener(clickListner);
    }

    /**
     * 设置视频分享列表
     *
     * @param clickListner
     */
    public void setShareClickListner(Context context, OnClickListener clickListner) {
        ll_share.setOnClickListener(clickListner);
    }


    /**
     * 设置视频详情列表
     *
     * @param clickListner
     */
    public void setDetailClickListner(Context context, OnClickListener clickListner) {
        ll_detail.setOnClickListener(clickListner);
    }

    /**
     * 设置聊天请求
     *
     * @param clickListner
     */
    public void setChatClickListner(Context context, OnClickListener clickListner) {
        ll_chat.setOnClickListener(clickListner);
    }

    /**
     * 设置关注
     *
     * @param clickListner
     */
    public void setFollowClickListner(Context context, OnClickListener clickListner) {
        tv_follow.setOnClickListener(clickListner);
    }


}
