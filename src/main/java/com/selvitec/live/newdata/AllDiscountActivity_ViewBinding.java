/*
 * Connects AllDiscountActivity's three clickable views to its toClick method and removes that
 * connection again. The constructor looks up each view in source, failing if one is absent, and
 * gives it a debouncing listener that passes the clicked view on. unbind detaches each listener
 * and clears the references, and works only once.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class AllDiscountActivity_ViewBinding<T extends AllDiscountActivity> implements Unbinder {
    protected T target;

    /**
     * Each bound view is kept so that unbind can detach its listener.
     */
    private View view2131296861;
    private View view2131298315;
    private View view2131298335;

    @UiThread
    public AllDiscountActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_join_discount, "method 'toClick'");
        view2131298315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_look_discount, "method 'toClick'");
        view2131298335 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_finish, "method 'toClick'");
        view2131296861 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is cleared at the end of unbind, so a second call throws here instead of touching
        // views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        view2131298315.setOnClickListener(null);
        view2131298315 = null;
        view2131298335.setOnClickListener(null);
        view2131298335 = null;
        view2131296861.setOnClickListener(null);
        view2131296861 = null;

        target = null;
    }
}
