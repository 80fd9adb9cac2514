/*
 * Looks up the activity's tab layout and view pager by id from the source view, assigns them to
 * its fields, and clears both fields in unbind.
 */
package com.selvitec.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.selvitec.live.R;

public class ZhanhuiCenterActivity_ViewBinding<T extends ZhanhuiCenterActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ZhanhuiCenterActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has the wrong type; the quoted field name goes
        // into the error message.
        target.zhan_hui_tab = Utils.findRequiredViewAsType(source, R.id.zhan_hui_tab, "field 'zhan_hui_tab'", XTabLayout.class);
        target.zhan_hui_view_pager = Utils.findRequiredViewAsType(source, R.id.zhan_hui_view_pager, "field 'zhan_hui_view_pager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.zhan_hui_tab = null;
        target.zhan_hui_view_pager = null;

        this.target = null;
    }
}
