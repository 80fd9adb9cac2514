/*
 * Assigns and clears the four @BindView fields of ShopGoodsTypeDetailActivity. The constructor
 * looks each id up in the source view and casts it to the field's type, and a missing view fails
 * with the field's name in the message. unbind nulls those fields and then the target.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class ShopGoodsTypeDetailActivity_ViewBinding<T extends ShopGoodsTypeDetailActivity> implements Unbinder {
    /**
     * Becomes null after unbind, and that null is what the check in unbind tests.
     */
    protected T target;

    @UiThread
    public ShopGoodsTypeDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mChangeGoodsName = Utils.findRequiredViewAsType(source, R.id.btn_change_goods_name, "field 'mChangeGoodsName'", Button.class);
        target.mManageGoodsTypeDetail = Utils.findRequiredViewAsType(source, R.id.btn_manage_goods_type_detail, "field 'mManageGoodsTypeDetail'", Button.class);
        target.mAddGoodsTypeDetail = Utils.findRequiredViewAsType(source, R.id.btn_add_goods_type_detail, "field 'mAddGoodsTypeDetail'", Button.class);
        target.mGoodsTypeName = Utils.findRequiredViewAsType(source, R.id.tv_goods_type_name, "field 'mGoodsTypeName'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws an error because the target was already cleared by the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mChangeGoodsName = null;
        target.mManageGoodsTypeDetail = null;
        target.mAddGoodsTypeDetail = null;
        target.mGoodsTypeName = null;

        this.target = null;
    }
}
