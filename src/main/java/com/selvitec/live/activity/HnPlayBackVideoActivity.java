/*
 * Plays back a recorded live stream from the "anchor_live_log_playback_url" extra, using a
 * platform VideoView created in code and added inside the Tencent video container. The mProgress
 * runnable polls the player every 500 ms to update the seek bar and the two time labels. It runs
 * from onCreateNew until onDestroy removes it. getInitData loads anchor and store details into
 * mInfo, which the header, shop, share and follow actions read, so those actions check it for null
 * until the details arrive. Playback pauses in onPause and is released in onDestroy.
 */
package com.selvitec.live.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.hn.library.base.BaseActivity;
import com.hn.library.global.HnUrl;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.live.shoplib.ui.dialog.ShareDialog;
import com.loopj.android.http.RequestParams;
import com.selvitec.live.R;
import com.selvitec.live.newdata.DirectBackInfoActivity;
import com.selvitec.live.newdata.ShopDetailActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 直播回放：播放 anchor_live_log_playback_url（系统播放器放在视频区域里），进度拖动；
 * 主播信息与店铺，关注、进店、分享 share 链接
 */
public class HnPlayBackVideoActivity extends BaseActivity {

    @BindView(R.id.mVideoView)
    TXCloudVideoView mVideoView;
    @BindView(R.id.mIvPlay)
    ImageView mIvPlay;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.mTvTime2)
    TextView mTvTime2;
    @BindView(R.id.mSeekbar)
    SeekBar mSeekBar;
    @BindView(R.id.fiv_header)
    FrescoImageView fivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.ll_anc_info)
    LinearLayout llAncInfo;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.tv_close)
    ImageView tvClose;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.mTvShopName)
    TextView mTvShopName;
    @BindView(R.id.mTvShopId)
    TextView mTvShopId;
    @BindView(R.id.mLLStoreMsg)
    LinearLayout mLLStoreMsg;
    @BindView(R.id.mTvNetSpeed)
    TextView mTvNetSpeed;
    @BindView(R.id.rl_top_con)
    RelativeLayout rlTopCon;
    @BindView(R.id.mIvShop)
    ImageView mIvShop;
    @BindView(R.id.mIvShare)
    ImageView mIvShare;
    @BindView(R.id.ll_follow)
    LinearLayout ll_follow;

    /**
     * Built in onCreateNew rather than bound from the layout; every player call in this class goes
     * through it.
     */
    private VideoView mPlayer;
    private final Handler mHandler = new Handler();
    /**
     * Null until the detail request succeeds, or if the server returns no data; the click paths
     * guard against that.
     */
    private PlaybackModel.D mInfo;
    /**
     * Mirrors the follow label and decides whether the next tap follows or unfollows.
     */
    private boolean isFollow;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            int duration = mPlayer.getDuration();
            // Duration is not positive before the video is prepared, so nothing is drawn until
            // then, but polling continues.
            if (duration > 0) {
                mSeekBar.setMax(duration);
                mSeekBar.setProgress(mPlayer.getCurrentPosition());
                mTvTime.setText(time(mPlayer.getCurrentPosition()));
                // For example, a duration of 125000 ms renders as "/02:05".
                mTvTime2.setText("/" + time(duration));
            }
            // Reschedules itself every 500 ms; only removeCallbacks in onDestroy stops the loop.
            mHandler.postDelayed(this, 500);
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_play_back_video;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        mTvNetSpeed.setVisibility(View.GONE);
        // Falls back to "0" when the viewer-count extra is missing or empty.
        tvOnline.setText(getString(R.string.playback_number, TextUtils.isEmpty(getIntent().getStringExtra("anchor_live_log_number")) ? "0" : getIntent().getStringExtra("anchor_live_log_number")));
        mPlayer = new VideoView(this);
        mVideoView.addView(mPlayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mIvPlay.setSelected(false);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                HnToastUtils.showToastShort(getString(R.string.playback_error));
                mIvPlay.setSelected(false);
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own; the play icon is reset here instead.
                return true;
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; progress set by mProgress arrives with fromUser false, so
                // the poller does not trigger seeks.
                if (fromUser) mPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        String url = getIntent().getStringExtra("anchor_live_log_playback_url");
        // With no URL nothing starts and the play icon stays unselected, though the poller still
        // runs.
        if (!TextUtils.isEmpty(url)) {
            mPlayer.setVideoURI(Uri.parse(url));
            mPlayer.start();
            mIvPlay.setSelected(true);
        }
        mHandler.post(mProgress);
    }

    @Override
    public void getInitData() {
        RequestParams param = new RequestParams();
        param.put("anchor_live_log_id", getIntent().getStringExtra("anchor_live_log_id"));
        HnHttpUtils.postRequest("/live/anchor/playbackDetail", param, "回放详情", new HnResponseHandler<PlaybackModel>(this, PlaybackModel.class) {
            @Override
            public void hnSuccess(String response) {
                mInfo = model.d;
                if (mInfo == null) return;
                fivHeader.setImageURI(HnUrl.setImageUrl(mInfo.user_avatar));
                tvName.setText(mInfo.user_nickname);
                mTvShopName.setText(mInfo.store_name);
                mTvShopId.setText(getString(R.string.playback_store_id, mInfo.store_id));
                // The store row is hidden when the playback has no store id, which also matches
                // the guard on the shop button.
                mLLStoreMsg.setVisibility(TextUtils.isEmpty(mInfo.store_id) ? View.GONE : View.VISIBLE);
                // The server sends follow state as a string; only "1" counts as followed.
                setFollow("1".equals(mInfo.is_follow));
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void setFollow(boolean follow) {
        isFollow = follow;
        tvFollow.setText(follow ? R.string.playback_followed : R.string.playback_follow);
    }

    @OnClick({R.id.mIvPlay, R.id.fiv_header, R.id.tv_close, R.id.mIvShop, R.id.mIvShare, R.id.ll_follow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvPlay:
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                // The icon flips on every tap; selected means playing, matching the completion and
                // error listeners that clear it.
                mIvPlay.setSelected(!mIvPlay.isSelected());
                break;
            case R.id.fiv_header:
                if (mInfo != null) {
                    startActivity(new Intent(this, DirectBackInfoActivity.class).putExtra("anchor_user_id", mInfo.anchor_user_id));
                }
                break;
            case R.id.tv_close:
                finish();
                break;
            case R.id.mIvShop:
                if (mInfo != null && !TextUtils.isEmpty(mInfo.store_id)) {
                    startActivity(new Intent(this, ShopDetailActivity.class).putExtra("store_id", mInfo.store_id));
                }
                break;
            case R.id.mIvShare:
                String share = getIntent().getStringExtra("share");
                if (TextUtils.isEmpty(share)) {
                    HnToastUtils.showToastShort(getString(R.string.playback_no_share));
                } else {
                    // Sharing works before the details load; the title then uses an empty nickname
                    // and the avatar is null.
                    new ShareDialog(ShareDialog.Type.Anno, getSupportFragmentManager())
                            .setAnnoShare(null, getString(R.string.playback_share_title, mInfo == null ? "" : mInfo.user_nickname),
                                    getString(R.string.playback_share_content), share, mInfo == null ? null : mInfo.user_avatar).show();
                }
                break;
            case R.id.ll_follow:
                follow();
                break;
        }
    }

    private void follow() {
        if (mInfo == null) return;
        // The target state is computed now but applied only when the server confirms, so a failed
        // request leaves the label unchanged.
        final boolean follow = !isFollow;
        RequestParams param = new RequestParams();
        param.put("user_id", mInfo.anchor_user_id);
        HnHttpUtils.postRequest(follow ? "/user/follow/add" : "/user/follow/delete", param, "关注", new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                setFollow(follow);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private static String time(int ms) {
        // Whole seconds, with minutes not capped: 3725000 ms gives s = 3725 and "62:05"; there is
        // no hour field.
        int s = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The icon is cleared only if playback was running, so a paused state stays as it was.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            mIvPlay.setSelected(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The poller is removed before the player is stopped, so mProgress makes no more player
        // calls after stopPlayback.
        mHandler.removeCallbacks(mProgress);
        mPlayer.stopPlayback();
        super.onDestroy();
    }

    static class PlaybackModel extends BaseResponseModel {
        D d;

        static class D {
            String anchor_user_id, user_nickname, user_avatar, is_follow, store_id, store_name;
        }
    }
}
