/*
 * Fills the six view fields of PassDetailInviteFragment from the inflated layout, and unbind sets
 * them back to null. Each lookup throws if the id is absent or the view is of another type.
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

/**
 * 功能描述：邀请
 */
public class PassDetailInviteFragment_ViewBinding<T extends PassDetailInviteFragment> implements Unbinder {
    /**
     * Non-null only between construction and unbind; the null value is what makes a repeated
     * unbind detectable.
     */
    protected T target;

    /**
     * Called on the UI thread with the fragment's root view. Each quoted field name is used in the
     * error text if its lookup fails.
     */
    @UiThread
    public PassDetailInviteFragment_ViewBinding(T target, View source) {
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
        // Unbinding twice throws. CallSuper requires overriding subclasses to call this method.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl_recording = null;
        target.tv_all_withdraw_money = null;
        target.iv_withdraw_time = null;
        target.mHnLoadingLayout = null;
        target.mRecyclerView = null;
        target.mSwipeRefresh = null;

        this.target = null;
    }
}
