/*
 * Binds HnSearchAdminActivity's search field, list, pull-to-refresh frame and loading layout to
 * its fields. It also makes the cancel view call the activity's no-argument `onClick()`. The
 * cancel view gets no field on the activity; the binding keeps it privately only so `unbind()` can
 * remove its listener.
 */
package com.selvitec.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.view.HnEditText;
import com.selvitec.live.R;

public class HnSearchAdminActivity_ViewBinding<T extends HnSearchAdminActivity> implements Unbinder {
  protected T target;

  private View mTvCancelView;

  @UiThread
  public HnSearchAdminActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", HnEditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    // Field `mLoadingLayout` is bound to id `mHnLoadingLayout`; the names differ.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mHnLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
    // This binding is for the method only, so the description mentions no field and the view is
    // never cast.
    view = Utils.findRequiredView(source, R.id.mTvCancel, "method 'onClick'");
    mTvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the target's handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // `unbind()` nulls `target` at its end, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtSearch = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadingLayout = null;

    mTvCancelView.setOnClickListener(null);
    mTvCancelView = null;

    this.target = null;
  }
}
