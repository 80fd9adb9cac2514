/*
 * Butter Knife view binding for the withdrawal record screen. The constructor looks up six views
 * in the given source view and assigns them to the activity's fields, and unbind clears them
 * together with the target reference.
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

public class MyWalletWithdrawActivity_ViewBinding<T extends MyWalletWithdrawActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread, after the layout has been inflated into source.
   */
  @UiThread
  public MyWalletWithdrawActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class, and the quoted field name appears in that message.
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
    // A second unbind throws, since the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTotalWithdrawMoney = null;
    target.iv_withdraw_time = null;
    target.rl_recording = null;
    target.mHnLoadingLayout = null;
    target.mSwipeRefresh = null;

    // Cleared after the fields, so any later call is caught by the null check above.
    this.target = null;
  }
}
