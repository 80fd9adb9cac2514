/*
 * Binds the goods detail activity's ten views from source onto the target's fields in the
 * constructor and clears them again in unbind. No listeners are set here; the activity attaches
 * its own click and scroll listeners.
 */
package com.selvitec.live.newdata;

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

public class BuyGiftsGoodsDetailActivity_ViewBinding<T extends BuyGiftsGoodsDetailActivity> implements Unbinder {
  /**
   * Non-null between the constructor and unbind; unbind sets it to null.
   */
  protected T target;

  @UiThread
  public BuyGiftsGoodsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is absent from source or the view is not of the given
    // class. The scroll view is not bound here; the activity finds it with findViewById.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", HnBannerLayout.class);
    target.tv_gifts_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_gifts_goods_name, "field 'tv_gifts_goods_name'", TextView.class);
    target.tv_gifts_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_gifts_goods_price, "field 'tv_gifts_goods_price'", TextView.class);
    target.rv_gifts_goods_detail = Utils.findRequiredViewAsType(source, R.id.rv_gifts_goods_detail, "field 'rv_gifts_goods_detail'", RecyclerView.class);
    target.tv_buy_gifts_goods = Utils.findRequiredViewAsType(source, R.id.tv_buy_gifts_goods, "field 'tv_buy_gifts_goods'", TextView.class);
    target.ll_zl = Utils.findRequiredViewAsType(source, R.id.ll_zl, "field 'll_zl'", RelativeLayout.class);
    target.goods_ll_back = Utils.findRequiredViewAsType(source, R.id.goods_ll_back, "field 'goods_ll_back'", RelativeLayout.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.iv_back_red = Utils.findRequiredViewAsType(source, R.id.iv_back_red, "field 'iv_back_red'", ImageView.class);
    target.iv_back_white = Utils.findRequiredViewAsType(source, R.id.iv_back_white, "field 'iv_back_white'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBanner = null;
    target.tv_gifts_goods_name = null;
    target.tv_gifts_goods_price = null;
    target.rv_gifts_goods_detail = null;
    target.tv_buy_gifts_goods = null;
    target.ll_zl = null;
    target.goods_ll_back = null;
    target.tv_goods_name = null;
    target.iv_back_red = null;
    target.iv_back_white = null;

    this.target = null;
  }
}
