/*
 * Binds TransactionCompletedFragment's six annotated view fields to the views found by id under a
 * given root, and clears them on unbind. unbind may run only once: it sets the fields to null,
 * then the stored target, and a second call throws IllegalStateException.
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

public class TransactionCompletedFragment_ViewBinding<T extends TransactionCompletedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TransactionCompletedFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing under source, so the layout must provide all six
    // views. The recycler view is found under R.id.recyclerview and the refresh layout under
    // R.id.ptr_refresh, ids not named after their fields.
    target.rl_recording = Utils.findRequiredViewAsType(source, R.id.rl_recording, "field 'rl_recording'", LinearLayout.class);
    target.tv_all_withdraw_money = Utils.findRequiredViewAsType(source, R.id.tv_all_withdraw_money, "field 'tv_all_withdraw_money'", TextView.class);
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mSwipeRefresh'", PtrClassicFrameLayout.class);
    target.iv_withdraw_time = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_time, "field 'iv_withdraw_time'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment holds no references to these views.
    target.rl_recording = null;
    target.tv_all_withdraw_money = null;
    target.mHnLoadingLayout = null;
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
    target.iv_withdraw_time = null;

    this.target = null;
  }
}
