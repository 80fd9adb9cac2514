/*
 * Butter Knife binder for InviteGiftsRewardActivity: the constructor looks up the recycler,
 * loading layout and refresh views in the source view by id and assigns them to the activity's
 * fields, and unbind sets those fields back to null. The text passed with each lookup names the
 * field for the lookup's error message.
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

public class InviteGiftsRewardActivity_ViewBinding<T extends InviteGiftsRewardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InviteGiftsRewardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mSpring'", PtrClassicFrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mHnLoadingLayout = null;
    target.mSpring = null;

    this.target = null;
  }
}
