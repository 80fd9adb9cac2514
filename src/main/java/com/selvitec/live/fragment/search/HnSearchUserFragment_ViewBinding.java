/*
 * Butter Knife binding that fills HnSearchUserFragment's three @BindView fields from the inflated
 * view and clears them again. The constructor fails if any of the ids is missing or has another
 * view type. unbind nulls the fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.selvitec.live.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.selvitec.live.R;

public class HnSearchUserFragment_ViewBinding<T extends HnSearchUserFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HnSearchUserFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mSwipeRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check lets unbind run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHnLoadingLayout = null;
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;

    this.target = null;
  }
}
