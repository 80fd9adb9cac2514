/*
 * Connects WithdrawRecordingActivity's annotated view fields to the views in its layout and later
 * clears them. The constructor looks up each view by ID and assigns it to the target's field.
 * unbind nulls those fields and the stored target, so a second unbind call fails.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.selvitec.live.R;

public class WithdrawRecordingActivity_ViewBinding<T extends WithdrawRecordingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawRecordingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required. A missing ID or a view of another type throws, and the error names
    // the field in the given description string.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recording_recy_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTotalWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_withdraw_money, "field 'mTotalWithdrawMoney'", TextView.class);
    target.iv_withdraw_time = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_time, "field 'iv_withdraw_time'", ImageView.class);
    target.rl_recording = Utils.findRequiredViewAsType(source, R.id.rl_recording, "field 'rl_recording'", RelativeLayout.class);
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mSwipeRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so calling it twice is an error rather than a
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTotalWithdrawMoney = null;
    target.iv_withdraw_time = null;
    target.rl_recording = null;
    target.mHnLoadingLayout = null;
    target.mSwipeRefresh = null;

    this.target = null;
  }
}
