/*
 * Binds the nickname editor's input field and save button from the inflated view into the
 * activity, and nulls both on unbind.
 */
package com.selvitec.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class HnEditNickNameActivity_ViewBinding<T extends HnEditNickNameActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HnEditNickNameActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mUserNickName = Utils.findRequiredViewAsType(source, R.id.edt_user_nick_name, "field 'mUserNickName'", EditText.class);
        target.mSaveNickName = Utils.findRequiredViewAsType(source, R.id.btn_save_nick_name, "field 'mSaveNickName'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so calling it a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mUserNickName = null;
        target.mSaveNickName = null;

        this.target = null;
    }
}
