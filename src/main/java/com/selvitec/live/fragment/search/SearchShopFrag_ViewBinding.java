/*
 * Binds the three views of SearchShopFrag by id from the given root view into its fields, and sets
 * those fields back to null on unbind.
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

public class SearchShopFrag_ViewBinding<T extends SearchShopFrag> implements Unbinder {
  protected T target;

  @UiThread
  public SearchShopFrag_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type.
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mSwipeRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding may happen only once, because target is cleared at the end; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHnLoadingLayout = null;
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;

    this.target = null;
  }
}
