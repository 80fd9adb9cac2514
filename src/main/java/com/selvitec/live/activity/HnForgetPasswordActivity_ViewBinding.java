/*
 * Binds six views of the forgot-password screen into the activity. Three of them (the code button,
 * the check icon and the submit button) also get click listeners that forward to the activity's
 * onClick. Those three views are kept in fields so that unbind can detach their listeners before
 * it drops every reference.
 */
package com.selvitec.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.HnEditText;
import com.selvitec.live.R;

public class HnForgetPasswordActivity_ViewBinding<T extends HnForgetPasswordActivity> implements Unbinder {
    protected T target;

    private View viewForCodeBtn;
    private View viewIvCheck;
    private View viewForLonginBtn;

    @UiThread
    public HnForgetPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mForPhoneEt = Utils.findRequiredViewAsType(source, R.id.for_phone_et, "field 'mForPhoneEt'", HnEditText.class);
        // findRequiredView followed by castView lets the same View fill the field and also receive
        // the listener.
        View view = Utils.findRequiredView(source, R.id.for_code_btn, "field 'mForCodeBtn' and method 'onClick'");
        target.mForCodeBtn = Utils.castView(view, R.id.for_code_btn, "field 'mForCodeBtn'", TextView.class);
        viewForCodeBtn = view;
        // DebouncingOnClickListener drops repeated taps that come in before the previous click has
        // been handled, then hands the view to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mForCodeEt = Utils.findRequiredViewAsType(source, R.id.for_code_et, "field 'mForCodeEt'", HnEditText.class);
        target.mForPasswordEt = Utils.findRequiredViewAsType(source, R.id.for_password_et, "field 'mForPasswordEt'", HnEditText.class);
        // The local view variable is reused for each clickable view, and each one is saved to its
        // own field first.
        view = Utils.findRequiredView(source, R.id.iv_check, "field 'mIvCheck' and method 'onClick'");
        target.mIvCheck = Utils.castView(view, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
        viewIvCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.for_longin_btn, "field 'mForLonginBtn' and method 'onClick'");
        target.mForLonginBtn = Utils.castView(view, R.id.for_longin_btn, "field 'mForLonginBtn'", TextView.class);
        viewForLonginBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mForPhoneEt = null;
        target.mForCodeBtn = null;
        target.mForCodeEt = null;
        target.mForPasswordEt = null;
        target.mIvCheck = null;
        target.mForLonginBtn = null;

        // Detaching the listeners stops these views from calling into the activity once unbind has
        // run.
        viewForCodeBtn.setOnClickListener(null);
        viewForCodeBtn = null;
        viewIvCheck.setOnClickListener(null);
        viewIvCheck = null;
        viewForLonginBtn.setOnClickListener(null);
        viewForLonginBtn = null;

        this.target = null;
    }
}
