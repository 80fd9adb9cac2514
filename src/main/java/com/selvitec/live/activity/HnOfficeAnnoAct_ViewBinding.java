/*
 * Assigns the activity's four bound view fields by id from the given root view, and clears them
 * again on unbind. findRequiredViewAsType fails if a view is missing or has the wrong type, naming
 * the field in its message. unbind sets each field and the stored target to null, so it may run
 * only once per binding.
 */
package com.selvitec.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.selvitec.live.R;

public class HnOfficeAnnoAct_ViewBinding<T extends HnOfficeAnnoAct> implements Unbinder {
  protected T target;

  @UiThread
  public HnOfficeAnnoAct_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_office, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefreshView'", PtrClassicFrameLayout.class);
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mRefreshView = null;
    target.mHnLoadingLayout = null;
    target.mIvBack = null;

    // Releases the activity and marks this binding as used.
    this.target = null;
  }
}
