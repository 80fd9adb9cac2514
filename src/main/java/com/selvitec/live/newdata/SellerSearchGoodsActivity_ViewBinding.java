/*
 * Wires the annotated view fields of SellerSearchGoodsActivity. The constructor looks each view up
 * by id in the given root and casts it to the field's type, and it fails if any is missing. unbind
 * later clears those same five fields and drops the target, so a second unbind throws.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.hn.library.view.HnEditText;
import com.selvitec.live.R;

public class SellerSearchGoodsActivity_ViewBinding<T extends SellerSearchGoodsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SellerSearchGoodsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ll_search_goods = Utils.findRequiredViewAsType(source, R.id.ll_search_goods, "field 'll_search_goods'", LinearLayout.class);
        target.ll_show_search_history = Utils.findRequiredViewAsType(source, R.id.ll_show_search_history, "field 'll_show_search_history'", LinearLayout.class);
        target.fl_search_shop = Utils.findRequiredViewAsType(source, R.id.fl_search_shop, "field 'fl_search_shop'", FlexboxLayout.class);
        target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.mTvSearch, "field 'mTvSearch'", TextView.class);
        target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.mEdSearch, "field 'mEdSearch'", HnEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Target is nulled at the end of the first unbind, so a repeat call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_search_goods = null;
        target.ll_show_search_history = null;
        target.fl_search_shop = null;
        target.mTvSearch = null;
        target.mEdSearch = null;

        this.target = null;
    }
}
