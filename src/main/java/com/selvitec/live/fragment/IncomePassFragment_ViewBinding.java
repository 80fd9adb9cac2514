/*
 * Butter Knife binder for IncomePassFragment that finds six views by id in the given root and
 * stores them in the fragment's fields. Each lookup throws if the id is absent or the view has a
 * different type. unbind sets those fields back to null and forgets the target, so a second call
 * throws IllegalStateException.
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

public class IncomePassFragment_ViewBinding<T extends IncomePassFragment> implements Unbinder {
  protected T target;

  /**
   * Call on the UI thread once the layout is inflated; every id is searched under source.
   */
  @UiThread
  public IncomePassFragment_ViewBinding(T target, View source) {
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
    // target is null only after an earlier unbind, so this rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_recording = null;
    target.tv_all_withdraw_money = null;
    target.iv_withdraw_time = null;
    target.mHnLoadingLayout = null;
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;

    // Dropping the fragment reference here is what arms the check above for any later unbind.
    this.target = null;
  }
}
