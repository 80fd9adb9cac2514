/*
 * Binds eight views of the shop-goods search layout to the fields SearchShopGoodsActivity declares
 * with @BindView. The constructor finds each view by resource id under source and writes it
 * straight into the target. unbind nulls the same fields and then drops the target. The two must
 * run in that order, once each, because a repeated unbind throws.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.view.HnEditText;
import com.selvitec.live.R;

public class SearchShopGoodsActivity_ViewBinding<T extends SearchShopGoodsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchShopGoodsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, if the id is absent or the view has another
    // class. A missing id therefore stops the bind at once instead of leaving a null field.
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mSwipeRefresh'", PtrClassicFrameLayout.class);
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
    // A null target means unbind has already run, so a second call is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHnLoadingLayout = null;
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
    target.ll_search_goods = null;
    target.ll_show_search_history = null;
    target.fl_search_shop = null;
    target.mTvSearch = null;
    target.mEdSearch = null;

    // Cleared last so that the guard above catches any later unbind.
    this.target = null;
  }
}
