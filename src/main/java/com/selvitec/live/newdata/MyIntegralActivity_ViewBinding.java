/*
 * Fills the view fields of a MyIntegralActivity from a root view and later clears them again,
 * through the ButterKnife Unbinder interface. The constructor looks up each required id under
 * source and assigns the view, cast to the expected type, into the matching field of target.
 * unbind nulls those same fields and drops target. The calls must come in that order, and unbind
 * works only once per binding, because a second call finds target null and throws.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class MyIntegralActivity_ViewBinding<T extends MyIntegralActivity> implements Unbinder {
    /**
     * The activity whose fields are filled. It stays set between the constructor and unbind, and
     * becomes null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public MyIntegralActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_all_integration = Utils.findRequiredViewAsType(source, R.id.tv_all_integration, "field 'tv_all_integration'", TextView.class);
        target.tv_sign_success = Utils.findRequiredViewAsType(source, R.id.tv_sign_success, "field 'tv_sign_success'", TextView.class);
        target.tv_sign_next = Utils.findRequiredViewAsType(source, R.id.tv_sign_next, "field 'tv_sign_next'", TextView.class);
        target.tv_integral_sign = Utils.findRequiredViewAsType(source, R.id.tv_integral_sign, "field 'tv_integral_sign'", TextView.class);
        // The week uses seven pairs, each with a base image and a separate sign image, bound in
        // order from day 1 to day 7.
        target.iv_day_1 = Utils.findRequiredViewAsType(source, R.id.iv_day_1, "field 'iv_day_1'", ImageView.class);
        target.iv_day_1_sign = Utils.findRequiredViewAsType(source, R.id.iv_day_1_sign, "field 'iv_day_1_sign'", ImageView.class);
        target.iv_day_2 = Utils.findRequiredViewAsType(source, R.id.iv_day_2, "field 'iv_day_2'", ImageView.class);
        target.iv_day_2_sign = Utils.findRequiredViewAsType(source, R.id.iv_day_2_sign, "field 'iv_day_2_sign'", ImageView.class);
        target.iv_day_3 = Utils.findRequiredViewAsType(source, R.id.iv_day_3, "field 'iv_day_3'", ImageView.class);
        target.iv_day_3_sign = Utils.findRequiredViewAsType(source, R.id.iv_day_3_sign, "field 'iv_day_3_sign'", ImageView.class);
        target.iv_day_4 = Utils.findRequiredViewAsType(source, R.id.iv_day_4, "field 'iv_day_4'", ImageView.class);
        target.iv_day_4_sign = Utils.findRequiredViewAsType(source, R.id.iv_day_4_sign, "field 'iv_day_4_sign'", ImageView.class);
        target.iv_day_5 = Utils.findRequiredViewAsType(source, R.id.iv_day_5, "field 'iv_day_5'", ImageView.class);
        target.iv_day_5_sign = Utils.findRequiredViewAsType(source, R.id.iv_day_5_sign, "field 'iv_day_5_sign'", ImageView.class);
        target.iv_day_6 = Utils.findRequiredViewAsType(source, R.id.iv_day_6, "field 'iv_day_6'", ImageView.class);
        target.iv_day_6_sign = Utils.findRequiredViewAsType(source, R.id.iv_day_6_sign, "field 'iv_day_6_sign'", ImageView.class);
        target.iv_day_7 = Utils.findRequiredViewAsType(source, R.id.iv_day_7, "field 'iv_day_7'", ImageView.class);
        target.iv_day_7_sign = Utils.findRequiredViewAsType(source, R.id.iv_day_7_sign, "field 'iv_day_7_sign'", ImageView.class);
        target.iv_day_thumb = Utils.findRequiredViewAsType(source, R.id.iv_day_thumb, "field 'iv_day_thumb'", ImageView.class);
        // rv_task is the only list view bound here; every other field is a TextView or an
        // ImageView.
        target.rv_task = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rv_task'", RecyclerView.class);
        target.iv_integral_rule = Utils.findRequiredViewAsType(source, R.id.iv_integral_rule, "field 'iv_integral_rule'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time lands here, because the first call ended by setting target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the activity's references to the views found in the
        // constructor.
        target.tv_all_integration = null;
        target.tv_sign_success = null;
        target.tv_sign_next = null;
        target.tv_integral_sign = null;
        target.iv_day_1 = null;
        target.iv_day_1_sign = null;
        target.iv_day_2 = null;
        target.iv_day_2_sign = null;
        target.iv_day_3 = null;
        target.iv_day_3_sign = null;
        target.iv_day_4 = null;
        target.iv_day_4_sign = null;
        target.iv_day_5 = null;
        target.iv_day_5_sign = null;
        target.iv_day_6 = null;
        target.iv_day_6_sign = null;
        target.iv_day_7 = null;
        target.iv_day_7_sign = null;
        target.iv_day_thumb = null;
        target.rv_task = null;
        target.iv_integral_rule = null;

        // Cleared last, after every field, so a failure partway through cannot mark the binding as
        // done.
        this.target = null;
    }
}
