/*
 * Binds three views of PromotionPersonActivity to its fields: a loading layout, a RecyclerView and
 * a pull-to-refresh frame. The constructor looks up each view in source by ID and casts it through
 * findRequiredViewAsType, which fails when a view is absent or has another type. unbind nulls
 * those fields and drops the target.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.selvitec.live.R;

/**
 * 邀请
 */

public class PromotionPersonActivity_ViewBinding<T extends PromotionPersonActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PromotionPersonActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
    target.rv_invite_person = Utils.findRequiredViewAsType(source, R.id.rv_invite_person, "field 'rv_invite_person'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mSwipeRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind can succeed, because target is cleared at the end of it; a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHnLoadingLayout = null;
    target.rv_invite_person = null;
    target.mSwipeRefresh = null;

    this.target = null;
  }
}
