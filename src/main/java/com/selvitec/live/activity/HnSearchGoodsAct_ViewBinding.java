/*
 * Binds HnSearchGoodsAct's search text, search input, tab strip, pager, history container and flex
 * layout to its fields. It routes clicks on `img_delete` through a debouncing listener to
 * `toClick(View)`. Only that clickable view is held privately, so `unbind()` can detach its
 * listener after nulling the target's fields and then drop the target. A second `unbind()` throws.
 */
package com.selvitec.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.hn.library.view.HnEditText;
import com.selvitec.live.R;

public class HnSearchGoodsAct_ViewBinding<T extends HnSearchGoodsAct> implements Unbinder {
  protected T target;

  private View mImgDeleteView;

  @UiThread
  public HnSearchGoodsAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.mTvSearch, "field 'mTvSearch'", TextView.class);
    target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.mEdSearch, "field 'mEdSearch'", HnEditText.class);
    // The tab layout and pager come from ids `search_tab_layout` and `search_view_pager`, which
    // differ from the field names.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.search_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.search_view_pager, "field 'mViewPager'", ViewPager.class);
    target.ll_show_search_history = Utils.findRequiredViewAsType(source, R.id.ll_show_search_history, "field 'll_show_search_history'", LinearLayout.class);
    target.fl_search_shop = Utils.findRequiredViewAsType(source, R.id.fl_search_shop, "field 'fl_search_shop'", FlexboxLayout.class);
    // `img_delete` is bound only for its click handler, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.img_delete, "method 'toClick'");
    mImgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded, so `toClick` can distinguish the source by id.
        target.toClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails if this binding was already unbound, because `target` is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSearch = null;
    target.mEdSearch = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.ll_show_search_history = null;
    target.fl_search_shop = null;

    // Removing the listener drops the anonymous class that captures the activity.
    mImgDeleteView.setOnClickListener(null);
    mImgDeleteView = null;

    this.target = null;
  }
}
