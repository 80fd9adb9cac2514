/*
 * Fills TrainMessageActivity's annotated view fields by finding each id in the given root view and
 * casting it to the field's type, and clears them again in unbind. The constructor must run before
 * the activity uses those fields. unbind works only once: after it, the target reference is
 * dropped and a second call throws.
 */
package com.selvitec.live.activity.signUp.anchorTrain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.banner.HnBannerLayout;
import com.selvitec.live.R;

public class TrainMessageActivity_ViewBinding<T extends TrainMessageActivity> implements Unbinder {
    /**
     * The activity whose fields are set; null after unbind, which marks the binding as cleared.
     */
    protected T target;

    @UiThread
    public TrainMessageActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has the wrong view
        // type; the quoted field name is used in that error message.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", HnBannerLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_view_num = Utils.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tv_view_num'", TextView.class);
        target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
        target.tv_stock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tv_stock'", TextView.class);
        target.rv_gifts_goods_detail = Utils.findRequiredViewAsType(source, R.id.rv_gifts_goods_detail, "field 'rv_gifts_goods_detail'", RecyclerView.class);
        target.tv_buy_gifts_goods = Utils.findRequiredViewAsType(source, R.id.tv_buy_gifts_goods, "field 'tv_buy_gifts_goods'", TextView.class);
        target.ll_zl = Utils.findRequiredViewAsType(source, R.id.ll_zl, "field 'll_zl'", RelativeLayout.class);
        target.goods_ll_back = Utils.findRequiredViewAsType(source, R.id.goods_ll_back, "field 'goods_ll_back'", RelativeLayout.class);
        target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
        target.iv_back_red = Utils.findRequiredViewAsType(source, R.id.iv_back_red, "field 'iv_back_red'", ImageView.class);
        target.iv_back_white = Utils.findRequiredViewAsType(source, R.id.iv_back_white, "field 'iv_back_white'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Stops a second unbind from running on a cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Each field is set back to null so the activity no longer holds references to these views
        // after unbinding.
        target.mBanner = null;
        target.tv_name = null;
        target.tv_view_num = null;
        target.tv_fee = null;
        target.tv_stock = null;
        target.rv_gifts_goods_detail = null;
        target.tv_buy_gifts_goods = null;
        target.ll_zl = null;
        target.goods_ll_back = null;
        target.tv_goods_name = null;
        target.iv_back_red = null;
        target.iv_back_white = null;

        // Dropping the target reference makes any later unbind call fail the check above.
        this.target = null;
    }
}
