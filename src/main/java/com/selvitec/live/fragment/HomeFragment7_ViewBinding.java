/*
 * Connects a HomeFragment7 to the views of its inflated layout and later undoes that link. The
 * constructor looks up each view under the given source view, casts it to the type of the matching
 * fragment field, and stores it in the fragment. For the clickable views it also attaches a
 * debouncing listener that forwards the click to the fragment's single toClick method, and keeps
 * that view in one of this object's own fields. unbind must follow construction exactly once: it
 * nulls the fragment fields, detaches every listener through those stored views, and clears target
 * so that a second call fails.
 */
package com.selvitec.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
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

public class HomeFragment7_ViewBinding<T extends HomeFragment7> implements Unbinder {
  /**
   * The fragment receiving the views. It is non-null from construction until unbind finishes, and
   * a null value here is how unbind detects that bindings were already cleared.
   */
  protected T target;

  /**
   * Holds the view found under iv_home_direct so unbind can remove its click listener. Each of the
   * sixteen view fields below plays the same role for one clickable view, and each is assigned
   * exactly once in the constructor.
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

  private View view2131296891;

  /**
   * Must run on the UI thread, after the fragment's layout has been inflated into source. Every
   * lookup is required, so a missing id or a view of another class stops binding with an exception
   * naming the field, and the fragment is left partly bound.
   */
  @UiThread
  public HomeFragment7_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted description is used only to name the field in the error raised when the view is
    // absent or cannot be cast.
    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mConvenientBanner'", Banner.class);
    target.rv_home_goods_factory = Utils.findRequiredViewAsType(source, R.id.rv_home_goods_factory, "field 'rv_home_goods_factory'", RecyclerView.class);
    target.mSimpleMarqueeView = Utils.findRequiredViewAsType(source, R.id.home_marquee_view, "field 'mSimpleMarqueeView'", MarqueeView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast
    // separately. This way one reference serves the fragment field, the stored view field and the
    // listener.
    View view = Utils.findRequiredView(source, R.id.iv_home_direct, "field 'iv_home_direct' and method 'toClick'");
    target.iv_home_direct = Utils.castView(view, R.id.iv_home_direct, "field 'iv_home_direct'", ImageView.class);
    view2131296881 = view;
    // The library's debouncing listener ignores further clicks until the main thread re-enables
    // clicks after the current one. Because that state is shared by all such listeners, two taps
    // in the same frame on different views here yield only one toClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click target in this class funnels into the same toClick(View) and passes the
        // clicked view, so the fragment must tell the sources apart by inspecting p0, for example
        // by its id.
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
    // Field-only lookups like this attach no listener, so no view is kept in this object for them
    // and unbind only nulls the fragment field.
    target.ll_home_direct = Utils.findRequiredViewAsType(source, R.id.ll_home_direct, "field 'll_home_direct'", LinearLayout.class);
    target.tab_discount_goods = Utils.findRequiredViewAsType(source, R.id.tab_discount_goods, "field 'tab_discount_goods'", TabLayout.class);
    target.rl_home_banner = Utils.findRequiredViewAsType(source, R.id.rl_home_banner, "field 'rl_home_banner'", RelativeLayout.class);
    // iv_activity_4 to iv_activity_6 are bound as FrescoImageView, while iv_activity_1 to
    // iv_activity_3 are plain ImageView. The class passed here must match both the layout and the
    // declared field type, or the cast fails at bind time.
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
    // The six ll_activity containers are each both a field and a click target. All of them report
    // to toClick, and their listeners are removed in unbind in the same order they are attached.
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
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The layout must declare this view as ForbidScrollViewPager, not a plain ViewPager, or the
    // typed lookup fails.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ForbidScrollViewPager.class);
    target.rl_user_message_top = Utils.findRequiredViewAsType(source, R.id.rl_user_message_top, "field 'rl_user_message_top'", RelativeLayout.class);
    target.mTvNewMsg_top = Utils.findRequiredViewAsType(source, R.id.mTvNewMsg_top, "field 'mTvNewMsg_top'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_holiday, "field 'iv_holiday' and method 'toClick'");
    target.iv_holiday = Utils.castView(view, R.id.iv_holiday, "field 'iv_holiday'", FrescoImageView.class);
    view2131296879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_title_search, "field 'll_home_title_search' and method 'toClick'");
    // Although its name starts with ll, this view is cast to RelativeLayout. The cast follows the
    // actual class in the layout, so changing either the layout or the field type alone breaks
    // binding.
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
    target.rl_home_banner_bg = Utils.findRequiredViewAsType(source, R.id.rl_home_banner_bg, "field 'rl_home_banner_bg'", RelativeLayout.class);
    target.iv_home_coupon = Utils.findRequiredViewAsType(source, R.id.iv_home_coupon, "field 'iv_home_coupon'", FrescoImageView.class);
    target.rv_goods_day = Utils.findRequiredViewAsType(source, R.id.rv_goods_day, "field 'rv_goods_day'", RecyclerView.class);
    target.rv_home_goods_quality = Utils.findRequiredViewAsType(source, R.id.rv_home_goods_quality, "field 'rv_home_goods_quality'", RecyclerView.class);
    target.tv_activity_desc_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_activity_desc_name_1, "field 'tv_activity_desc_name_1'", TextView.class);
    target.tv_activity_desc_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_activity_desc_name_2, "field 'tv_activity_desc_name_2'", TextView.class);
    target.tv_activity_desc_name_3 = Utils.findRequiredViewAsType(source, R.id.tv_activity_desc_name_3, "field 'tv_activity_desc_name_3'", TextView.class);
    target.cv_goods_day = Utils.findRequiredViewAsType(source, R.id.cv_goods_day, "field 'cv_goods_day'", CardView.class);
    target.rv_home_discount_goods = Utils.findRequiredViewAsType(source, R.id.rv_home_discount_goods, "field 'rv_home_discount_goods'", RecyclerView.class);
    target.sv_home = Utils.findRequiredViewAsType(source, R.id.sv_home, "field 'sv_home'", NestedScrollView.class);
    // The last four click targets have no fragment field. They are looked up only to attach a
    // listener, so the description names just the method, and unbind reaches them only through the
    // stored view fields.
    view = Utils.findRequiredView(source, R.id.ll_home_news, "method 'toClick'");
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_detail_top, "method 'toClick'");
    view2131297786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_search_top, "method 'toClick'");
    view2131297152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_scan, "method 'toClick'");
    view2131296891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, or the fields and
   * listeners set here would never be cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local gives one value for both the already-cleared check and all the
    // clears that follow.
    T target = this.target;
    // A second call lands here because a completed unbind ends by nulling target. If the
    // constructor threw partway, no binder object exists, so unbind is never reached on a
    // half-bound fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every view field the constructor set, so the fragment keeps no views after its view
    // hierarchy is gone. Fragment code that runs after unbind reads null from these fields and
    // must check for it.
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
    target.rv_home_discount_goods = null;
    target.sv_home = null;

    // Listeners are detached before the references are dropped. Each anonymous listener captures
    // target, so a listener left on a view would keep the fragment reachable from that view. Every
    // stored view is non-null here, since a successful constructor assigned all sixteen.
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
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
    view2131297786.setOnClickListener(null);
    view2131297786 = null;
    view2131297152.setOnClickListener(null);
    view2131297152 = null;
    view2131296891.setOnClickListener(null);
    view2131296891 = null;

    // Cleared last, so target stays set if any earlier step throws. Only a fully completed unbind
    // marks this binder as cleared.
    this.target = null;
  }
}
