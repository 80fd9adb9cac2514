/*
 * Looks up the six views PassDetailPromotionFragment uses and stores them in its fields, then
 * clears those fields again on unbind.
 */
package com.selvitec.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.selvitec.live.R;

public class PassDetailPromotionFragment_ViewBinding<T extends PassDetailPromotionFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public PassDetailPromotionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_recording = Utils.findRequiredViewAsType(source, R.id.rl_recording, "field 'rl_recording'", LinearLayout.class);
    target.tv_all_withdraw_money = Utils.findRequiredViewAsType(source, R.id.tv_all_withdraw_money, "field 'tv_all_withdraw_money'", TextView.class);
    target.iv_withdraw_time = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_time, "field 'iv_withdraw_time'", ImageView.class);
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mSwipeRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_recording = null;
    target.tv_all_withdraw_money = null;
    target.iv_withdraw_time = null;
    target.mHnLoadingLayout = null;
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;

    this.target = null;
  }
}
