/*
 * Binds the seven view fields of TransactionMiddleFragment to views looked up by id under a root
 * view, and clears them again on unbind. The fragment can touch those fields only between the
 * constructor and unbind.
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

public class TransactionMiddleFragment_ViewBinding<T extends TransactionMiddleFragment> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Each lookup throws if its id is missing under source or the view has another type, so the
     * layout must contain all seven ids.
     */
    @UiThread
    public TransactionMiddleFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.rl_recording = Utils.findRequiredViewAsType(source, R.id.rl_recording, "field 'rl_recording'", LinearLayout.class);
        target.tv_all_withdraw_money = Utils.findRequiredViewAsType(source, R.id.tv_all_withdraw_money, "field 'tv_all_withdraw_money'", TextView.class);
        target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mSwipeRefresh'", PtrClassicFrameLayout.class);

        target.iv_withdraw_time = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_time, "field 'iv_withdraw_time'", ImageView.class);
        target.recording_text_income = Utils.findRequiredViewAsType(source, R.id.recording_text_income, "field 'recording_text_income'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl_recording=null;
        target.tv_all_withdraw_money =null;
        target.mHnLoadingLayout = null;
        target.mRecyclerView = null;
        target.mSwipeRefresh = null;
        target.iv_withdraw_time = null;
        target.recording_text_income = null;
        this.target = null;
    }
}
