/*
 * Binds the fragment's three view fields to views looked up by id in its inflated layout, and
 * clears them again on unbind. Each lookup requires its id to be present in the layout with the
 * stated view type.
 */
package com.selvitec.live.LGF.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.selvitec.live.R;

public class SearchZhanHuiFrag_ViewBinding<T extends SearchZhanHuiFrag> implements Unbinder {
  protected T target;

  @UiThread
  public SearchZhanHuiFrag_ViewBinding(T target, View source) {
    this.target = target;

    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mSwipeRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the fields so the fragment no longer holds references to the views.
    target.mHnLoadingLayout = null;
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;

    this.target = null;
  }
}
