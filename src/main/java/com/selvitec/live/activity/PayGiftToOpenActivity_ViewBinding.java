/*
 * Connects the eleven annotated fields of PayGiftToOpenActivity to views looked up by id in
 * source. unbind sets every one of those fields back to null, and calling it a second time throws.
 * The constructor must run before the activity uses any of these fields, because the activity's
 * listeners and network callbacks read them directly.
 */
package com.selvitec.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

public class PayGiftToOpenActivity_ViewBinding<T extends PayGiftToOpenActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PayGiftToOpenActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; the quoted field name is
        // used in the failure message when it does not.
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_enter_store_center = Utils.findRequiredViewAsType(source, R.id.tv_enter_store_center, "field 'tv_enter_store_center'", TextView.class);
        target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
        target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", FrescoImageView.class);
        target.mTvRule = Utils.findRequiredViewAsType(source, R.id.mTvRule, "field 'mTvRule'", TextView.class);
        target.iv_store_rule = Utils.findRequiredViewAsType(source, R.id.iv_store_rule, "field 'iv_store_rule'", ImageView.class);
        target.rb_person = Utils.findRequiredViewAsType(source, R.id.rb_person, "field 'rb_person'", RadioButton.class);
        target.rb_business = Utils.findRequiredViewAsType(source, R.id.rb_business, "field 'rb_business'", RadioButton.class);
        target.rb_company = Utils.findRequiredViewAsType(source, R.id.rb_company, "field 'rb_company'", RadioButton.class);
        target.rg_shop = Utils.findRequiredViewAsType(source, R.id.rg_shop, "field 'rg_shop'", RadioGroup.class);
        target.iv_content = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'iv_content'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so this check rejects a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to the views; any callback that runs
        // after this point would find them null.
        target.tv_price = null;
        target.tv_enter_store_center = null;
        target.tv_code = null;
        target.iv_code = null;
        target.mTvRule = null;
        target.iv_store_rule = null;
        target.rb_person = null;
        target.rb_business = null;
        target.rb_company = null;
        target.rg_shop = null;
        target.iv_content = null;

        // Clearing target last marks the binding as used, which is what the check at the start of
        // unbind looks for.
        this.target = null;
    }
}
