/*
 * Binds the views of a playback screen to fields of a HnPlayBackVideoActivity, sends clicks on six
 * of them to its onClick method, and undoes both in unbind. The constructor finds each view by id
 * under the source root, casts it to the field's type and stores it on the target. For the
 * clickable views it also keeps the raw view in a private field, so the listener can still be
 * removed after the target field is cleared. unbind may run only once after construction; a second
 * call throws.
 */
package com.selvitec.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class HnPlayBackVideoActivity_ViewBinding<T extends HnPlayBackVideoActivity> implements Unbinder {
  /**
   * Non-null from construction until the end of unbind, which uses its null value as the
   * already-cleared check.
   */
  protected T target;

  /**
   * Each private View field holds one clickable view, kept apart from the target's field so unbind
   * can detach its listener after that field is nulled.
   */
  private View mIvPlayView;

  private View fivHeaderView;

  private View tvCloseView;

  private View mIvShopView;

  private View mIvShareView;

  private View llFollowView;

  @UiThread
  public HnPlayBackVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", TXCloudVideoView.class);
    View view;
    // For clickable views, lookup and cast are split so the same View can be stored on the target
    // and also remembered here.
    view = Utils.findRequiredView(source, R.id.mIvPlay, "field 'mIvPlay' and method 'onClick'");
    target.mIvPlay = Utils.castView(view, R.id.mIvPlay, "field 'mIvPlay'", ImageView.class);
    mIvPlayView = view;
    // The debouncing listener passes the tapped view to the target's single onClick, so the
    // activity must tell the six views apart itself; a tap on tv_close, for example, arrives as
    // onClick with the tvClose view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekbar, "field 'mSeekBar'", SeekBar.class);
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.mTvTime2, "field 'mTvTime2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fiv_header, "field 'fivHeader' and method 'onClick'");
    target.fivHeader = Utils.castView(view, R.id.fiv_header, "field 'fivHeader'", FrescoImageView.class);
    fivHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.llAncInfo = Utils.findRequiredViewAsType(source, R.id.ll_anc_info, "field 'llAncInfo'", LinearLayout.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClick'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", ImageView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.mTvShopName, "field 'mTvShopName'", TextView.class);
    target.mTvShopId = Utils.findRequiredViewAsType(source, R.id.mTvShopId, "field 'mTvShopId'", TextView.class);
    target.mLLStoreMsg = Utils.findRequiredViewAsType(source, R.id.mLLStoreMsg, "field 'mLLStoreMsg'", LinearLayout.class);
    target.mTvNetSpeed = Utils.findRequiredViewAsType(source, R.id.mTvNetSpeed, "field 'mTvNetSpeed'", TextView.class);
    target.rlTopCon = Utils.findRequiredViewAsType(source, R.id.rl_top_con, "field 'rlTopCon'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mIvShop, "field 'mIvShop' and method 'onClick'");
    target.mIvShop = Utils.castView(view, R.id.mIvShop, "field 'mIvShop'", ImageView.class);
    mIvShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvShare, "field 'mIvShare' and method 'onClick'");
    target.mIvShare = Utils.castView(view, R.id.mIvShare, "field 'mIvShare'", ImageView.class);
    mIvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // After this, all six private fields are non-null, which unbind relies on when it calls
    // setOnClickListener on each of them.
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'll_follow' and method 'onClick'");
    target.ll_follow = Utils.castView(view, R.id.ll_follow, "field 'll_follow'", LinearLayout.class);
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call set the target reference to null at its
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields means the activity no longer holds the views; any later use of them in
    // the activity sees null.
    target.mVideoView = null;
    target.mIvPlay = null;
    target.mTvTime = null;
    target.mSeekBar = null;
    target.mTvTime2 = null;
    target.fivHeader = null;
    target.tvName = null;
    target.tvOnline = null;
    target.llAncInfo = null;
    target.tvFollow = null;
    target.rlInfo = null;
    target.tvClose = null;
    target.rlTop = null;
    target.mTvShopName = null;
    target.mTvShopId = null;
    target.mLLStoreMsg = null;
    target.mTvNetSpeed = null;
    target.rlTopCon = null;
    target.mIvShop = null;
    target.mIvShare = null;
    target.ll_follow = null;

    // Listeners are removed through the saved views, not the target fields just cleared, so the
    // views stop calling into the activity.
    mIvPlayView.setOnClickListener(null);
    mIvPlayView = null;
    fivHeaderView.setOnClickListener(null);
    fivHeaderView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    mIvShopView.setOnClickListener(null);
    mIvShopView = null;
    mIvShareView.setOnClickListener(null);
    mIvShareView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;

    this.target = null;
  }
}
