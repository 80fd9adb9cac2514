/*
 * Butter Knife binding that fills SearchGoodsFrag's four @BindView fields from the inflated view
 * and later clears them. The constructor fails if any id is missing or has the wrong view type.
 * unbind nulls all four fields and the target, so a second call throws IllegalStateException.
 */
package com.selvitec.live.fragment.search;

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

public class SearchGoodsFrag_ViewBinding<T extends SearchGoodsFrag> implements Unbinder {
  protected T target;

  @UiThread
  public SearchGoodsFrag_ViewBinding(T target, View source) {
    this.target = target;

    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mSwipeRefresh'", PtrClassicFrameLayout.class);
    // Only the price arrow is bound here; SearchGoodsFrag finds the sort labels and the price row
    // itself in initView.
    target.iv_sort_price = Utils.findRequiredViewAsType(source, R.id.iv_sort_price, "field 'iv_sort_price'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHnLoadingLayout = null;
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
    target.iv_sort_price = null;

    this.target = null;
  }
}
