/*
 * Connects a HomeFragment9 instance to the views of an inflated layout through ButterKnife. The
 * constructor looks up each view by resource id under a root view, casts it to the declared widget
 * type and stores it in a field of the fragment. Thirteen of those views also get a debouncing
 * click listener that forwards each click to the fragment's toClick method, and each of them is
 * kept in a private field of this binder. unbind reverses this work: it nulls every fragment
 * field, detaches the listeners from the kept views, then drops its own target reference. The
 * constructor must run before the fragment reads any bound field, and unbind may succeed only once
 * per binder.
 */
package com.selvitec.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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
import com.selvitec.live.widget.StickyScrollView;
import com.youth.banner.Banner;

/**
 * The class is generic over T so a subclass of HomeFragment9 can reuse the same bindings. Because
 * T's fields and toClick are read and written directly from this class, they cannot be private.
 */
public class HomeFragment9_ViewBinding<T extends HomeFragment9> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind. A null value means the bindings are already
   * gone, and unbind checks for that before doing anything else.
   */
  protected T target;

  /**
   * Each private View field below holds a view that received a click listener, so that unbind can
   * detach it later. ll_home_news and ll_home_search_top have no matching fragment field and are
   * reachable only through these fields.
   */
  private View viewIvHomeDirect;

  private View viewIvHomeDirect2;

  private View viewLlHomeTitleSearch;

  private View viewZhanHui;

  private View viewFaBuHui;

  private View viewGeRenXiu;

  private View viewMingPinZhan;

  private View viewIvHomeScan;

  private View viewRlLocationDetailTop;

  private View viewRlMessageDetailTop;

  private View viewIvHoliday;

  private View viewLlHomeNews;

  private View viewLlHomeSearchTop;

  /**
   * Must be called on the main thread because it installs listeners on live views. source is the
   * root under which every id is searched.
   */
  @UiThread
  public HomeFragment9_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent under source or the
    // view is not of the given class, and the quoted description names the field in that message.
    // The layout therefore has to contain every id bound here, or construction fails partway.
    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mConvenientBanner'", Banner.class);
    target.rv_home_goods_factory = Utils.findRequiredViewAsType(source, R.id.rv_home_goods_factory, "field 'rv_home_goods_factory'", RecyclerView.class);
    target.mSimpleMarqueeView = Utils.findRequiredViewAsType(source, R.id.home_marquee_view, "field 'mSimpleMarqueeView'", MarqueeView.class);
    // For click-bound views the lookup and the cast are split. findRequiredView fetches the plain
    // View once, castView types it for the fragment field, and the same instance is kept in
    // viewIvHomeDirect and given the listener. If the layout held a TextView at iv_home_direct,
    // castView would throw with a message naming field 'iv_home_direct'.
    View view = Utils.findRequiredView(source, R.id.iv_home_direct, "field 'iv_home_direct' and method 'toClick'");
    target.iv_home_direct = Utils.castView(view, R.id.iv_home_direct, "field 'iv_home_direct'", ImageView.class);
    viewIvHomeDirect = view;
    // DebouncingOnClickListener drops clicks that arrive before a re-enable step it posts to the
    // main thread has run, so a fast double tap yields one toClick call. The anonymous class
    // captures the final target parameter, which is why unbind later removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick(v);
      }
    });
    // Every click-bound view calls the same toClick, so the fragment has to tell them apart by the
    // clicked view, for example by its id.
    view = Utils.findRequiredView(source, R.id.iv_home_direct_2, "field 'iv_home_direct_2' and method 'toClick'");
    target.iv_home_direct_2 = Utils.castView(view, R.id.iv_home_direct_2, "field 'iv_home_direct_2'", ImageView.class);
    viewIvHomeDirect2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick(v);
      }
    });
    target.ll_home_direct = Utils.findRequiredViewAsType(source, R.id.ll_home_direct, "field 'll_home_direct'", LinearLayout.class);
    target.rl_home_banner = Utils.findRequiredViewAsType(source, R.id.rl_home_banner, "field 'rl_home_banner'", RelativeLayout.class);
    target.rl_user_message_top = Utils.findRequiredViewAsType(source, R.id.rl_user_message_top, "field 'rl_user_message_top'", RelativeLayout.class);
    target.mTvNewMsg_top = Utils.findRequiredViewAsType(source, R.id.mTvNewMsg_top, "field 'mTvNewMsg_top'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_home_title_search, "field 'll_home_title_search' and method 'toClick'");
    target.ll_home_title_search = Utils.castView(view, R.id.ll_home_title_search, "field 'll_home_title_search'", ConstraintLayout.class);
    viewLlHomeTitleSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick(v);
      }
    });
    target.tv_direct_1 = Utils.findRequiredViewAsType(source, R.id.tv_direct_1, "field 'tv_direct_1'", TextView.class);
    target.tv_direct_2 = Utils.findRequiredViewAsType(source, R.id.tv_direct_2, "field 'tv_direct_2'", TextView.class);
    target.rl_home_banner_bg = Utils.findRequiredViewAsType(source, R.id.rl_home_banner_bg, "field 'rl_home_banner_bg'", RelativeLayout.class);
    // sv_home is cast to StickyScrollView from this app's widget package, so the view at that id
    // must be that class or a subclass of it.
    target.sv_home = Utils.findRequiredViewAsType(source, R.id.sv_home, "field 'sv_home'", StickyScrollView.class);
    view = Utils.findRequiredView(source, R.id.zhan_hui, "field 'zhan_hui' and method 'toClick'");
    target.zhan_hui = Utils.castView(view, R.id.zhan_hui, "field 'zhan_hui'", ConstraintLayout.class);
    viewZhanHui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fa_bu_hui, "field 'fa_bu_hui' and method 'toClick'");
    target.fa_bu_hui = Utils.castView(view, R.id.fa_bu_hui, "field 'fa_bu_hui'", ConstraintLayout.class);
    viewFaBuHui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ge_ren_xiu, "field 'ge_ren_xiu' and method 'toClick'");
    target.ge_ren_xiu = Utils.castView(view, R.id.ge_ren_xiu, "field 'ge_ren_xiu'", ConstraintLayout.class);
    viewGeRenXiu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ming_pin_zhan, "field 'ming_pin_zhan' and method 'toClick'");
    target.ming_pin_zhan = Utils.castView(view, R.id.ming_pin_zhan, "field 'ming_pin_zhan'", ConstraintLayout.class);
    viewMingPinZhan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick(v);
      }
    });
    target.zhan_hui_img = Utils.findRequiredViewAsType(source, R.id.zhan_hui_img, "field 'zhan_hui_img'", ImageView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.fa_bu_hui_img = Utils.findRequiredViewAsType(source, R.id.fa_bu_hui_img, "field 'fa_bu_hui_img'", ImageView.class);
    target.ge_ren_xiu_img = Utils.findRequiredViewAsType(source, R.id.ge_ren_xiu_img, "field 'ge_ren_xiu_img'", ImageView.class);
    target.ming_pin_zhan_img = Utils.findRequiredViewAsType(source, R.id.ming_pin_zhan_img, "field 'ming_pin_zhan_img'", ImageView.class);
    target.zhan_hui_text = Utils.findRequiredViewAsType(source, R.id.zhan_hui_text, "field 'zhan_hui_text'", TextView.class);
    target.fa_bu_hui_text = Utils.findRequiredViewAsType(source, R.id.fa_bu_hui_text, "field 'fa_bu_hui_text'", TextView.class);
    target.ge_ren_xiu_text = Utils.findRequiredViewAsType(source, R.id.ge_ren_xiu_text, "field 'ge_ren_xiu_text'", TextView.class);
    target.ming_pin_zhan_text = Utils.findRequiredViewAsType(source, R.id.ming_pin_zhan_text, "field 'ming_pin_zhan_text'", TextView.class);
    // iv_home_scan is typed ConstraintLayout, not ImageView, so the view at that id must be a
    // ConstraintLayout or a subclass of it.
    view = Utils.findRequiredView(source, R.id.iv_home_scan, "field 'iv_home_scan' and method 'toClick'");
    target.iv_home_scan = Utils.castView(view, R.id.iv_home_scan, "field 'iv_home_scan'", ConstraintLayout.class);
    viewIvHomeScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick(v);
      }
    });
    target.cl_content = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'cl_content'", ConstraintLayout.class);
    target.zhan_hui_cl = Utils.findRequiredViewAsType(source, R.id.zhan_hui_cl, "field 'zhan_hui_cl'", ConstraintLayout.class);
    target.zhan_hui_view_pager = Utils.findRequiredViewAsType(source, R.id.zhan_hui_view_pager, "field 'zhan_hui_view_pager'", ViewPager.class);
    target.ge_ren_xiu_cl = Utils.findRequiredViewAsType(source, R.id.ge_ren_xiu_cl, "field 'ge_ren_xiu_cl'", ConstraintLayout.class);
    target.ge_ren_view_pager = Utils.findRequiredViewAsType(source, R.id.ge_ren_view_pager, "field 'ge_ren_view_pager'", ViewPager.class);
    // The field zhe_kou_view_pager is filled from the view whose id is
    // home_goods_quality_view_pager, so renaming either side has to keep this pairing.
    target.zhe_kou_view_pager = Utils.findRequiredViewAsType(source, R.id.home_goods_quality_view_pager, "field 'zhe_kou_view_pager'", ViewPager.class);
    target.ming_pin_zhan_cl = Utils.findRequiredViewAsType(source, R.id.ming_pin_zhan_cl, "field 'ming_pin_zhan_cl'", ConstraintLayout.class);
    target.home_goods_quality_cl = Utils.findRequiredViewAsType(source, R.id.home_goods_quality_cl, "field 'home_goods_quality_cl'", ConstraintLayout.class);
    target.cl_search = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'cl_search'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_location_detail_top, "field 'rl_location_detail_top' and method 'toClick'");
    target.rl_location_detail_top = Utils.castView(view, R.id.rl_location_detail_top, "field 'rl_location_detail_top'", ConstraintLayout.class);
    viewRlLocationDetailTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_detail_top, "field 'rl_message_detail_top' and method 'toClick'");
    target.rl_message_detail_top = Utils.castView(view, R.id.rl_message_detail_top, "field 'rl_message_detail_top'", ConstraintLayout.class);
    viewRlMessageDetailTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick(v);
      }
    });
    target.location_text = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'location_text'", TextView.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_holiday, "field 'iv_holiday' and method 'toClick'");
    // iv_holiday is cast to FrescoImageView rather than ImageView, so the layout view at that id
    // has to be that class or a subclass of it.
    target.iv_holiday = Utils.castView(view, R.id.iv_holiday, "field 'iv_holiday'", FrescoImageView.class);
    viewIvHoliday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick(v);
      }
    });
    target.h_select_list_top = Utils.findRequiredViewAsType(source, R.id.h_select_list_top, "field 'h_select_list_top'", ConstraintLayout.class);
    target.h_select_list_back = Utils.findRequiredViewAsType(source, R.id.h_select_list_back, "field 'h_select_list_back'", ConstraintLayout.class);
    target.h_select_list_view = Utils.findRequiredViewAsType(source, R.id.h_select_list_view, "field 'h_select_list_view'", RecyclerView.class);
    // rl_holiday is cast to RecyclerView, so the layout must place a RecyclerView at that id.
    target.rl_holiday = Utils.findRequiredViewAsType(source, R.id.rl_holiday, "field 'rl_holiday'", RecyclerView.class);
    target.tl_sort = Utils.findRequiredViewAsType(source, R.id.tl_sort, "field 'tl_sort'", TabLayout.class);
    // Here the description mentions only the method, because no fragment field receives this view.
    // The binder's private field is its only reference from this class.
    view = Utils.findRequiredView(source, R.id.ll_home_news, "method 'toClick'");
    viewLlHomeNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_search_top, "method 'toClick'");
    viewLlHomeSearchTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this step the fragment no longer holds references to this layout's views. Fragment
    // code that reads these fields after unbind sees null.
    target.mConvenientBanner = null;
    target.rv_home_goods_factory = null;
    target.mSimpleMarqueeView = null;
    target.iv_home_direct = null;
    target.iv_home_direct_2 = null;
    target.ll_home_direct = null;
    target.rl_home_banner = null;
    target.rl_user_message_top = null;
    target.mTvNewMsg_top = null;
    target.ll_home_title_search = null;
    target.tv_direct_1 = null;
    target.tv_direct_2 = null;
    target.rl_home_banner_bg = null;
    target.sv_home = null;
    target.zhan_hui = null;
    target.fa_bu_hui = null;
    target.ge_ren_xiu = null;
    target.ming_pin_zhan = null;
    target.zhan_hui_img = null;
    target.ll_content = null;
    target.fa_bu_hui_img = null;
    target.ge_ren_xiu_img = null;
    target.ming_pin_zhan_img = null;
    target.zhan_hui_text = null;
    target.fa_bu_hui_text = null;
    target.ge_ren_xiu_text = null;
    target.ming_pin_zhan_text = null;
    target.iv_home_scan = null;
    target.cl_content = null;
    target.zhan_hui_cl = null;
    target.zhan_hui_view_pager = null;
    target.ge_ren_xiu_cl = null;
    target.ge_ren_view_pager = null;
    target.zhe_kou_view_pager = null;
    target.ming_pin_zhan_cl = null;
    target.home_goods_quality_cl = null;
    target.cl_search = null;
    target.rl_location_detail_top = null;
    target.rl_message_detail_top = null;
    target.location_text = null;
    target.ll_tab = null;
    target.iv_holiday = null;
    target.h_select_list_top = null;
    target.h_select_list_back = null;
    target.h_select_list_view = null;
    target.rl_holiday = null;
    target.tl_sort = null;

    // Each listener holds the fragment through its captured target. Clearing the listener breaks
    // that reference from the view back to the fragment and stops late clicks from reaching
    // toClick. These fields are non-null here because a constructor that returns normally has
    // assigned all thirteen.
    viewIvHomeDirect.setOnClickListener(null);
    viewIvHomeDirect = null;
    viewIvHomeDirect2.setOnClickListener(null);
    viewIvHomeDirect2 = null;
    viewLlHomeTitleSearch.setOnClickListener(null);
    viewLlHomeTitleSearch = null;
    viewZhanHui.setOnClickListener(null);
    viewZhanHui = null;
    viewFaBuHui.setOnClickListener(null);
    viewFaBuHui = null;
    viewGeRenXiu.setOnClickListener(null);
    viewGeRenXiu = null;
    viewMingPinZhan.setOnClickListener(null);
    viewMingPinZhan = null;
    viewIvHomeScan.setOnClickListener(null);
    viewIvHomeScan = null;
    viewRlLocationDetailTop.setOnClickListener(null);
    viewRlLocationDetailTop = null;
    viewRlMessageDetailTop.setOnClickListener(null);
    viewRlMessageDetailTop = null;
    viewIvHoliday.setOnClickListener(null);
    viewIvHoliday = null;
    viewLlHomeNews.setOnClickListener(null);
    viewLlHomeNews = null;
    viewLlHomeSearchTop.setOnClickListener(null);
    viewLlHomeSearchTop = null;

    // Cleared last, so the null check at the top of unbind only trips once every step above has
    // completed.
    this.target = null;
  }
}
