/*
 * Connects NoticeActivity's two annotated fields to views looked up by id in source, and clears
 * them again in unbind.
 */
package com.selvitec.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class NoticeActivity_ViewBinding<T extends NoticeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public NoticeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tl_sort = Utils.findRequiredViewAsType(source, R.id.tl_sort, "field 'tl_sort'", TabLayout.class);
        target.fl_live_center = Utils.findRequiredViewAsType(source, R.id.fl_live_center, "field 'fl_live_center'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tl_sort = null;
        target.fl_live_center = null;

        this.target = null;
    }
}
