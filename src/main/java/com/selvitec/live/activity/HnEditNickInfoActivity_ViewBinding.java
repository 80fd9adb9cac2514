/*
 * Binds the intro editor's sign input, counter text and save button from the inflated view into
 * the activity's fields, and clears them on unbind.
 */
package com.selvitec.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class HnEditNickInfoActivity_ViewBinding<T extends HnEditNickInfoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HnEditNickInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or has a different
        // view type, so a layout change that breaks these ids fails at bind time.
        target.mEdSign = Utils.findRequiredViewAsType(source, R.id.mEdSign, "field 'mEdSign'", EditText.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.mTvNum, "field 'mTvNum'", TextView.class);
        target.mUserSaveSign = Utils.findRequiredViewAsType(source, R.id.btn_user_save_sign, "field 'mUserSaveSign'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEdSign = null;
        target.mTvNum = null;
        target.mUserSaveSign = null;

        this.target = null;
    }
}
