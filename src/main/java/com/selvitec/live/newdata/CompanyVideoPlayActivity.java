/*
 * Plays one video from intent extras in a JzvdStd player, with its cover image as the thumbnail
 * and the optional video_name as the title. getInitData saves the music stream volume and mutes
 * it, and onDestroy puts the saved volume back. onPause releases all players. A back press goes to
 * the player first and closes the activity only if the player does not handle it.
 */
package com.selvitec.live.newdata;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.hn.library.base.BaseActivity;
import com.selvitec.live.R;

public class CompanyVideoPlayActivity extends BaseActivity {

    JzvdStd myJzvdStd;
    private String video_url;
    private String video_cover;
    /**
     * -1 means no volume was saved, so onDestroy restores the volume only after getInitData has
     * run. Real volumes are zero or higher.
     */
    private int savedMusicVolume = -1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_company_video_play;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        myJzvdStd = findViewById(R.id.jz_video);
        video_url = getIntent().getStringExtra("video_url");
        video_cover = getIntent().getStringExtra("video_cover");
        String video_name = getIntent().getStringExtra("video_name");
        if(!TextUtils.isEmpty(video_name)){
            setTitle(video_name);
        }
    }

    @Override
    public void getInitData() {
        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        savedMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0); // 0是关闭声音
        myJzvdStd.setUp(video_url,"",JzvdStd.SCREEN_WINDOW_NORMAL);

        Glide.with(this).load(video_cover).into(myJzvdStd.thumbImageView);

        // Turns off the player's saved playback position.
        Jzvd.SAVE_PROGRESS = false;

        JzvdStd.setJzUserAction(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        if (savedMusicVolume >= 0) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedMusicVolume, 0);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
