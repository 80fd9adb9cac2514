/*
 * Connects UserGoodsCarActivity's view fields to the views in its layout and releases them again.
 * The constructor looks up each view by id in source and assigns it to the matching field of
 * target, and it fails if a view is absent or of another type. unbind sets every one of those
 * fields, and the stored target, to null.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class UserGoodsCarActivity_ViewBinding<T extends UserGoodsCarActivity> implements Unbinder {
    /**
     * Non-null between construction and unbind; its null state is how a repeated unbind is
     * detected.
     */
    protected T target;

    @UiThread
    public UserGoodsCarActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class; the quoted field name appears in that error.
        target.mBoxAll = Utils.findRequiredViewAsType(source, R.id.mBoxAll, "field 'mBoxAll'", CheckBox.class);
        target.mTvAllMoney = Utils.findRequiredViewAsType(source, R.id.mTvAllMoney, "field 'mTvAllMoney'", TextView.class);
        target.mTvBug = Utils.findRequiredViewAsType(source, R.id.mTvBug, "field 'mTvBug'", TextView.class);
        // Field names need not match ids: tv_cars_total goes to mMoneyTotal, tv_car_title to
        // mCarTitle and tv_sub_title to mCarSubtitle.
        target.mMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_cars_total, "field 'mMoneyTotal'", TextView.class);
        target.mCarTitle = Utils.findRequiredViewAsType(source, R.id.tv_car_title, "field 'mCarTitle'", TextView.class);
        target.mCarSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mCarSubtitle'", TextView.class);
        target.tv_look_goods = Utils.findRequiredViewAsType(source, R.id.tv_look_goods, "field 'tv_look_goods'", TextView.class);
        target.ll_goods_car = Utils.findRequiredViewAsType(source, R.id.ll_goods_car, "field 'll_goods_car'", LinearLayout.class);
        target.ll_user_goods_car = Utils.findRequiredViewAsType(source, R.id.ll_user_goods_car, "field 'll_user_goods_car'", LinearLayout.class);
        target.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBoxAll = null;
        target.mTvAllMoney = null;
        target.mTvBug = null;
        target.mMoneyTotal = null;
        target.mCarTitle = null;
        target.mCarSubtitle = null;
        target.tv_look_goods = null;
        target.ll_goods_car = null;
        target.ll_user_goods_car = null;
        target.iv_finish = null;

        this.target = null;
    }
}
