/*
 * Attaches a HomeFragment's view fields and click handling to a layout's view tree using
 * ButterKnife's Utils lookups. The constructor finds each required view under the source view,
 * casts it to the field's declared type and assigns it onto the target. For fifteen views it also
 * installs a DebouncingOnClickListener that forwards the click to target.toClick. Those fifteen
 * views are kept in private fields so that unbind can later detach their listeners. Call unbind at
 * most once, after the constructor: it nulls each field it set, clears the listeners and drops the
 * target, so a second call throws.
 */
package com.selvitec.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gongwen.marqueen.MarqueeView;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.utils.ForbidScrollViewPager;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind runs, and unbind uses
   * null here to recognise that it has already run.
   */
  protected T target;

  /**
   * Each of these private View fields holds one clickable view found in the constructor, here
   * iv_home_direct. They are the only way unbind can reach views that received a listener,
   * including three that have no field on the target.
   */
  private View view2131296881;

  private View view2131296882;

  private View view2131297086;

  private View view2131297087;

  private View view2131297088;

  private View view2131297089;

  private View view2131297090;

  private View view2131297091;

  private View view2131296879;

  private View view2131297153;

  private View view2131296737;

  private View view2131297774;

  private View view2131297150;

  private View view2131297786;

  private View view2131297152;

  /**
   * The annotation says this must run on the UI thread. The quoted description passed to each
   * lookup names the field and method involved, and it appears in the error raised when the id is
   * absent from source or the view has the wrong class, so a layout change fails here rather than
   * later in the fragment.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A single local is reused for every clickable view. The listeners never read it; they capture
    // only the final target parameter, so reassigning it does not change earlier handlers.
    View view;
    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mConvenientBanner'", Banner.class);
    target.rv_home_goods_factory = Utils.findRequiredViewAsType(source, R.id.rv_home_goods_factory, "field 'rv_home_goods_factory'", RecyclerView.class);
    target.mSimpleMarqueeView = Utils.findRequiredViewAsType(source, R.id.home_marquee_view, "field 'mSimpleMarqueeView'", MarqueeView.class);
    // Clickable views are found and cast in two steps, not with findRequiredViewAsType, because
    // the uncast View is also stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_home_direct, "field 'iv_home_direct' and method 'toClick'");
    target.iv_home_direct = Utils.castView(view, R.id.iv_home_direct, "field 'iv_home_direct'", ImageView.class);
    view2131296881 = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick, so a quick
    // double tap does not trigger toClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same toClick with itself as p0, so the fragment
        // must tell them apart by the view it receives.
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_direct_2, "field 'iv_home_direct_2' and method 'toClick'");
    target.iv_home_direct_2 = Utils.castView(view, R.id.iv_home_direct_2, "field 'iv_home_direct_2'", ImageView.class);
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    // Views that only need a field and no click handling are found and cast in one call, and no
    // private View field is kept for them.
    target.ll_home_direct = Utils.findRequiredViewAsType(source, R.id.ll_home_direct, "field 'll_home_direct'", LinearLayout.class);
    target.tab_discount_goods = Utils.findRequiredViewAsType(source, R.id.tab_discount_goods, "field 'tab_discount_goods'", TabLayout.class);
    target.rl_home_banner = Utils.findRequiredViewAsType(source, R.id.rl_home_banner, "field 'rl_home_banner'", RelativeLayout.class);
    // The class passed here must match the view class the layout actually declares. For example,
    // iv_activity_4 through 6 are cast to FrescoImageView while iv_activity_1 through 3 are cast
    // to ImageView; swapping them in the layout would make the lookup fail.
    target.iv_activity_4 = Utils.findRequiredViewAsType(source, R.id.iv_activity_4, "field 'iv_activity_4'", FrescoImageView.class);
    target.iv_activity_5 = Utils.findRequiredViewAsType(source, R.id.iv_activity_5, "field 'iv_activity_5'", FrescoImageView.class);
    target.iv_activity_6 = Utils.findRequiredViewAsType(source, R.id.iv_activity_6, "field 'iv_activity_6'", FrescoImageView.class);
    target.tv_activity_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_activity_name_1, "field 'tv_activity_name_1'", TextView.class);
    target.tv_activity_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_activity_name_2, "field 'tv_activity_name_2'", TextView.class);
    target.tv_activity_name_3 = Utils.findRequiredViewAsType(source, R.id.tv_activity_name_3, "field 'tv_activity_name_3'", TextView.class);
    target.iv_activity_1 = Utils.findRequiredViewAsType(source, R.id.iv_activity_1, "field 'iv_activity_1'", ImageView.class);
    target.iv_activity_2 = Utils.findRequiredViewAsType(source, R.id.iv_activity_2, "field 'iv_activity_2'", ImageView.class);
    target.iv_activity_3 = Utils.findRequiredViewAsType(source, R.id.iv_activity_3, "field 'iv_activity_3'", ImageView.class);
    target.tv_activity_name_4 = Utils.findRequiredViewAsType(source, R.id.tv_activity_name_4, "field 'tv_activity_name_4'", TextView.class);
    target.tv_activity_name_5 = Utils.findRequiredViewAsType(source, R.id.tv_activity_name_5, "field 'tv_activity_name_5'", TextView.class);
    target.tv_activity_name_6 = Utils.findRequiredViewAsType(source, R.id.tv_activity_name_6, "field 'tv_activity_name_6'", TextView.class);
    // Each of the six activity rows is both a target field and a click source, so it goes through
    // the two-step find, cast and listener pattern.
    view = Utils.findRequiredView(source, R.id.ll_activity_1, "field 'll_activity_1' and method 'toClick'");
    target.ll_activity_1 = Utils.castView(view, R.id.ll_activity_1, "field 'll_activity_1'", LinearLayout.class);
    view2131297086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activity_2, "field 'll_activity_2' and method 'toClick'");
    target.ll_activity_2 = Utils.castView(view, R.id.ll_activity_2, "field 'll_activity_2'", LinearLayout.class);
    view2131297087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activity_3, "field 'll_activity_3' and method 'toClick'");
    target.ll_activity_3 = Utils.castView(view, R.id.ll_activity_3, "field 'll_activity_3'", LinearLayout.class);
    view2131297088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activity_4, "field 'll_activity_4' and method 'toClick'");
    target.ll_activity_4 = Utils.castView(view, R.id.ll_activity_4, "field 'll_activity_4'", LinearLayout.class);
    view2131297089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activity_5, "field 'll_activity_5' and method 'toClick'");
    target.ll_activity_5 = Utils.castView(view, R.id.ll_activity_5, "field 'll_activity_5'", LinearLayout.class);
    view2131297090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activity_6, "field 'll_activity_6' and method 'toClick'");
    target.ll_activity_6 = Utils.castView(view, R.id.ll_activity_6, "field 'll_activity_6'", LinearLayout.class);
    view2131297091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    // recycler and viewpager are lookup-only. viewpager is cast to ForbidScrollViewPager, so the
    // layout element must be that class or a subclass of it.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ForbidScrollViewPager.class);
    target.rl_user_message_top = Utils.findRequiredViewAsType(source, R.id.rl_user_message_top, "field 'rl_user_message_top'", RelativeLayout.class);
    target.mTvNewMsg_top = Utils.findRequiredViewAsType(source, R.id.mTvNewMsg_top, "field 'mTvNewMsg_top'", TextView.class);
    // iv_holiday is cast to FrescoImageView and, unlike the other Fresco views above, is also
    // clickable.
    view = Utils.findRequiredView(source, R.id.iv_holiday, "field 'iv_holiday' and method 'toClick'");
    target.iv_holiday = Utils.castView(view, R.id.iv_holiday, "field 'iv_holiday'", FrescoImageView.class);
    view2131296879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    // al_bar is a lookup-only AppBarLayout.
    target.al_bar = Utils.findRequiredViewAsType(source, R.id.al_bar, "field 'al_bar'", AppBarLayout.class);
    // The field is cast to RelativeLayout, so the layout element must be a RelativeLayout whatever
    // its id suggests.
    view = Utils.findRequiredView(source, R.id.ll_home_title_search, "field 'll_home_title_search' and method 'toClick'");
    target.ll_home_title_search = Utils.castView(view, R.id.ll_home_title_search, "field 'll_home_title_search'", RelativeLayout.class);
    view2131297153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    target.tv_direct_1 = Utils.findRequiredViewAsType(source, R.id.tv_direct_1, "field 'tv_direct_1'", TextView.class);
    target.tv_direct_2 = Utils.findRequiredViewAsType(source, R.id.tv_direct_2, "field 'tv_direct_2'", TextView.class);
    // iv_24_act and rl_home_coupon follow the same find, cast, store and listen sequence as the
    // earlier clickable views.
    view = Utils.findRequiredView(source, R.id.iv_24_act, "field 'iv_24_act' and method 'toClick'");
    target.iv_24_act = Utils.castView(view, R.id.iv_24_act, "field 'iv_24_act'", ImageView.class);
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home_coupon, "field 'rl_home_coupon' and method 'toClick'");
    target.rl_home_coupon = Utils.castView(view, R.id.rl_home_coupon, "field 'rl_home_coupon'", RelativeLayout.class);
    view2131297774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    // The remaining lookup-only views range from layouts and images to two RecyclerViews, three
    // description TextViews and a CardView, and none of them gets a listener.
    target.rl_home_banner_bg = Utils.findRequiredViewAsType(source, R.id.rl_home_banner_bg, "field 'rl_home_banner_bg'", RelativeLayout.class);
    target.iv_home_coupon = Utils.findRequiredViewAsType(source, R.id.iv_home_coupon, "field 'iv_home_coupon'", FrescoImageView.class);
    target.rv_goods_day = Utils.findRequiredViewAsType(source, R.id.rv_goods_day, "field 'rv_goods_day'", RecyclerView.class);
    target.rv_home_goods_quality = Utils.findRequiredViewAsType(source, R.id.rv_home_goods_quality, "field 'rv_home_goods_quality'", RecyclerView.class);
    target.tv_activity_desc_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_activity_desc_name_1, "field 'tv_activity_desc_name_1'", TextView.class);
    target.tv_activity_desc_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_activity_desc_name_2, "field 'tv_activity_desc_name_2'", TextView.class);
    target.tv_activity_desc_name_3 = Utils.findRequiredViewAsType(source, R.id.tv_activity_desc_name_3, "field 'tv_activity_desc_name_3'", TextView.class);
    target.cv_goods_day = Utils.findRequiredViewAsType(source, R.id.cv_goods_day, "field 'cv_goods_day'", CardView.class);
    // The last three views are click-only: they are never assigned to the target, and their
    // descriptions mention just the method. The private View field is therefore the only reference
    // that unbind can use to remove their listeners.
    view = Utils.findRequiredView(source, R.id.ll_home_news, "method 'toClick'");
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    // rl_message_detail_top is another click-only view, stored so its listener can be cleared.
    view = Utils.findRequiredView(source, R.id.rl_message_detail_top, "method 'toClick'");
    view2131297786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    // ll_home_search_top is the final click-only view.
    view = Utils.findRequiredView(source, R.id.ll_home_search_top, "method 'toClick'");
    view2131297152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
  }

  /**
   * The annotation says a subclass that overrides unbind must call this implementation, or the
   * fields and listeners below stay set.
   */
  @CallSuper
  @Override
  public void unbind() {
    // The target is copied into a local before the check, which then detects a repeat call. For
    // example, a first unbind succeeds and sets this.target to null, and a second unbind throws
    // IllegalStateException with "Bindings already cleared."
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields means the fragment keeps no views from this layout after unbinding. Any
    // fragment code that reads these fields afterwards will see null, so such reads need a null
    // check.
    target.mConvenientBanner = null;
    target.rv_home_goods_factory = null;
    target.mSimpleMarqueeView = null;
    target.iv_home_direct = null;
    target.iv_home_direct_2 = null;
    target.ll_home_direct = null;
    target.tab_discount_goods = null;
    target.rl_home_banner = null;
    target.iv_activity_4 = null;
    target.iv_activity_5 = null;
    target.iv_activity_6 = null;
    target.tv_activity_name_1 = null;
    target.tv_activity_name_2 = null;
    target.tv_activity_name_3 = null;
    target.iv_activity_1 = null;
    target.iv_activity_2 = null;
    target.iv_activity_3 = null;
    target.tv_activity_name_4 = null;
    target.tv_activity_name_5 = null;
    target.tv_activity_name_6 = null;
    target.ll_activity_1 = null;
    target.ll_activity_2 = null;
    target.ll_activity_3 = null;
    target.ll_activity_4 = null;
    target.ll_activity_5 = null;
    target.ll_activity_6 = null;
    target.recycler = null;
    target.viewpager = null;
    target.rl_user_message_top = null;
    target.mTvNewMsg_top = null;
    target.iv_holiday = null;
    target.al_bar = null;
    target.ll_home_title_search = null;
    target.tv_direct_1 = null;
    target.tv_direct_2 = null;
    target.iv_24_act = null;
    target.rl_home_coupon = null;
    target.rl_home_banner_bg = null;
    target.iv_home_coupon = null;
    target.rv_goods_day = null;
    target.rv_home_goods_quality = null;
    target.tv_activity_desc_name_1 = null;
    target.tv_activity_desc_name_2 = null;
    target.tv_activity_desc_name_3 = null;
    target.cv_goods_day = null;

    // Each listener holds the target, so removing it stops a view that is still referenced from
    // keeping the fragment reachable and from delivering toClick after unbind. The field is nulled
    // next so that this binding no longer holds the view either.
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
    view2131297086.setOnClickListener(null);
    view2131297086 = null;
    view2131297087.setOnClickListener(null);
    view2131297087 = null;
    view2131297088.setOnClickListener(null);
    view2131297088 = null;
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
    view2131297090.setOnClickListener(null);
    view2131297090 = null;
    view2131297091.setOnClickListener(null);
    view2131297091 = null;
    view2131296879.setOnClickListener(null);
    view2131296879 = null;
    view2131297153.setOnClickListener(null);
    view2131297153 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131297774.setOnClickListener(null);
    view2131297774 = null;
    // The three click-only views are cleared the same way even though they have no target field to
    // reset.
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
    view2131297786.setOnClickListener(null);
    view2131297786 = null;
    view2131297152.setOnClickListener(null);
    view2131297152 = null;

    // The target is cleared last, after all field and listener cleanup, which makes any later
    // unbind call fail at the null check instead of touching fields a second time.
    this.target = null;
  }
}
