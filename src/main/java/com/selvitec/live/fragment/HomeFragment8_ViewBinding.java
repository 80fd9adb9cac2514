/*
 * Binds the views of a HomeFragment8 layout to the fragment's fields and routes their clicks, then
 * releases them again. The constructor looks up each view by resource id in the inflated source
 * hierarchy, checks it against the field's declared class and assigns it straight into the target.
 * Twenty-one of those views also get a debouncing click listener that forwards to target.toClick,
 * and each of them is kept in a private field here so that unbind can detach its listener later.
 * The expected order is one constructor call once the layout exists, then a single unbind when the
 * fragment's views go away; a second unbind throws.
 */
package com.selvitec.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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

import com.androidkun.xtablayout.XTabLayout;
import com.gongwen.marqueen.MarqueeView;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.utils.ForbidScrollViewPager;
import com.youth.banner.Banner;

/**
 * The type parameter lets the binding be typed to HomeFragment8 or a subclass of it. Every field
 * it writes must be visible from this package, because the binding assigns them directly rather
 * than through setters.
 */
public class HomeFragment8_ViewBinding<T extends HomeFragment8> implements Unbinder {
    /**
     * The fragment being bound. It is non-null from the constructor until the end of unbind, and
     * unbind uses its null value to detect that the bindings were already cleared.
     */
    protected T target;

    /**
     * Each of these holds one view that got a click listener in the constructor. They exist only
     * so unbind can call setOnClickListener(null) on the same objects, and they stay non-null
     * until unbind clears them.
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
    private View view2131298786;
    private View view2131296589;
    private View view2131296643;
    private View view2131297571;
    private View view2131296891;
    private View view2131297780;
    private View view2131297786;
    private View view2131297150;
    private View view2131297152;

    /**
     * Runs on the main thread, because it reads views from the hierarchy and attaches listeners to
     * them.
     */
    @UiThread
    public HomeFragment8_ViewBinding(final T target, View source) {
        // The listeners below capture the final constructor parameter, not this field. Clearing
        // this field alone would therefore still leave the views pointing at the fragment, which
        // is why unbind also removes each listener.
        this.target = target;

        // findRequiredViewAsType looks the id up in source and checks the class. If the id is
        // absent or the view has another type, it throws IllegalStateException quoting the
        // description string. A layout missing any one of these ids fails the whole binding at
        // that point, and fields assigned before the failure stay set.
        target.mConvenientBanner =  Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mConvenientBanner'", Banner.class);
        target.rv_home_goods_factory = Utils.findRequiredViewAsType(source, R.id.rv_home_goods_factory, "field 'rv_home_goods_factory'", RecyclerView.class);
        target.mSimpleMarqueeView = Utils.findRequiredViewAsType(source, R.id.home_marquee_view, "field 'mSimpleMarqueeView'", MarqueeView.class);
        // Scratch variable reused for every clickable view. The view is first found as a plain
        // View so that one reference can be both cast into the target's field and stored here for
        // unbind.
        View view;
        // The description names both the field and the method, so a missing-view error reports
        // which binding needed the view.
        view = Utils.findRequiredView(source, R.id.iv_home_direct, "field 'iv_home_direct' and method 'toClick'");
        // castView checks the found view against ImageView. A layout that uses another class at
        // this id fails here with the same description, instead of later with a bare
        // ClassCastException.
        target.iv_home_direct = Utils.castView(view, R.id.iv_home_direct, "field 'iv_home_direct'", ImageView.class);
        // Stored before the listener is attached. unbind reads this field without a null check, so
        // it relies on the constructor having run to completion.
        view2131296881 = view;
        // The ButterKnife debouncing listener ignores a click that follows another before the main
        // thread re-enables clicking. A rapid double tap on this view, or a tap on two bound views
        // at once, therefore reaches toClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this class calls the same toClick with the clicked view, so
                // which action runs depends entirely on how toClick treats p0.
                target.toClick(p0);
            }
        });
        // Repeats the find, cast, store and listen steps for the second direct image. Skipping the
        // store step for any clickable view would leave unbind with no reference to detach.
        view = Utils.findRequiredView(source, R.id.iv_home_direct_2, "field 'iv_home_direct_2' and method 'toClick'");
        target.iv_home_direct_2 = Utils.castView(view, R.id.iv_home_direct_2, "field 'iv_home_direct_2'", ImageView.class);
        view2131296882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        // Plain bindings with no listener need no private reference here. unbind only has to null
        // the target's field for these.
        target.ll_home_direct = Utils.findRequiredViewAsType(source, R.id.ll_home_direct, "field 'll_home_direct'", LinearLayout.class);
        target.tab_discount_goods = Utils.findRequiredViewAsType(source, R.id.tab_discount_goods, "field 'tab_discount_goods'", TabLayout.class);
        target.rl_home_banner = Utils.findRequiredViewAsType(source, R.id.rl_home_banner, "field 'rl_home_banner'", RelativeLayout.class);
        // iv_activity_4 to 6 are bound as FrescoImageView while iv_activity_1 to 3 below are plain
        // ImageView. The layout must use a matching class for each id or the type check throws.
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
        // Six activity rows follow, each with its own listener instance. All six forward to
        // toClick, so they differ only in the view passed as p0.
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
        // Bound as ForbidScrollViewPager, so the view at this id must be that class or a subclass
        // for the type check to pass.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        // The field's static type is the custom pager, which gives the fragment its extra methods
        // without a cast at use sites.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ForbidScrollViewPager.class);
        target.rl_user_message_top = Utils.findRequiredViewAsType(source, R.id.rl_user_message_top, "field 'rl_user_message_top'", RelativeLayout.class);
        target.mTvNewMsg_top = Utils.findRequiredViewAsType(source, R.id.mTvNewMsg_top, "field 'mTvNewMsg_top'", TextView.class);
        // Bound as FrescoImageView and also made clickable, so it takes the same path as the
        // earlier clickable images but with a different class check.
        view = Utils.findRequiredView(source, R.id.iv_holiday, "field 'iv_holiday' and method 'toClick'");
        target.iv_holiday = Utils.castView(view, R.id.iv_holiday, "field 'iv_holiday'", FrescoImageView.class);
        view2131296879 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        // The title search area is a ConstraintLayout that is both stored in a field and given a
        // click listener.
        view = Utils.findRequiredView(source, R.id.ll_home_title_search, "field 'll_home_title_search' and method 'toClick'");
        target.ll_home_title_search = Utils.castView(view, R.id.ll_home_title_search, "field 'll_home_title_search'", ConstraintLayout.class);
        view2131297153 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        target.tv_direct_1 = Utils.findRequiredViewAsType(source, R.id.tv_direct_1, "field 'tv_direct_1'", TextView.class);
        target.tv_direct_2 = Utils.findRequiredViewAsType(source, R.id.tv_direct_2, "field 'tv_direct_2'", TextView.class);
        // Clickable image; its reference goes into a private field, like the others, for unbind.
        view = Utils.findRequiredView(source, R.id.iv_24_act, "field 'iv_24_act' and method 'toClick'");
        target.iv_24_act = Utils.castView(view, R.id.iv_24_act, "field 'iv_24_act'", ImageView.class);
        view2131296737 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        // The coupon row is clickable as a whole. The coupon image bound a few lines below has no
        // listener of its own.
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
        // The two goods lists here and the discount list below are bound by id only. Adapters and
        // layout managers are not set in this class.
        target.rv_goods_day = Utils.findRequiredViewAsType(source, R.id.rv_goods_day, "field 'rv_goods_day'", RecyclerView.class);
        target.rv_home_goods_quality = Utils.findRequiredViewAsType(source, R.id.rv_home_goods_quality, "field 'rv_home_goods_quality'", RecyclerView.class);
        target.tv_activity_desc_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_activity_desc_name_1, "field 'tv_activity_desc_name_1'", TextView.class);
        target.tv_activity_desc_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_activity_desc_name_2, "field 'tv_activity_desc_name_2'", TextView.class);
        target.tv_activity_desc_name_3 = Utils.findRequiredViewAsType(source, R.id.tv_activity_desc_name_3, "field 'tv_activity_desc_name_3'", TextView.class);
        target.cv_goods_day = Utils.findRequiredViewAsType(source, R.id.cv_goods_day, "field 'cv_goods_day'", CardView.class);
        target.rv_home_discount_goods = Utils.findRequiredViewAsType(source, R.id.rv_home_discount_goods, "field 'rv_home_discount_goods'", RecyclerView.class);
        // The outer NestedScrollView is bound without a listener.
        target.sv_home = Utils.findRequiredViewAsType(source, R.id.sv_home, "field 'sv_home'", NestedScrollView.class);
        // zhan_hui, fa_bu_hui, ge_ren_xiu and ming_pin_zhan are four clickable ConstraintLayouts.
        // Their _img and _text children and their _cl containers are bound further down without
        // listeners, so only the outer layouts report clicks.
        view = Utils.findRequiredView(source, R.id.zhan_hui, "field 'zhan_hui' and method 'toClick'");
        target.zhan_hui = Utils.castView(view, R.id.zhan_hui, "field 'zhan_hui'", ConstraintLayout.class);
        view2131298786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fa_bu_hui, "field 'fa_bu_hui' and method 'toClick'");
        target.fa_bu_hui = Utils.castView(view, R.id.fa_bu_hui, "field 'fa_bu_hui'", ConstraintLayout.class);
        view2131296589 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ge_ren_xiu, "field 'ge_ren_xiu' and method 'toClick'");
        target.ge_ren_xiu = Utils.castView(view, R.id.ge_ren_xiu, "field 'ge_ren_xiu'", ConstraintLayout.class);
        view2131296643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ming_pin_zhan, "field 'ming_pin_zhan' and method 'toClick'");
        target.ming_pin_zhan = Utils.castView(view, R.id.ming_pin_zhan, "field 'ming_pin_zhan'", ConstraintLayout.class);
        view2131297571 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        // Image and text children of the four clickable layouts. Each id must exist in the layout
        // even if the fragment only reads some of them.
        target.zhan_hui_img = Utils.findRequiredViewAsType(source, R.id.zhan_hui_img, "field 'zhan_hui_img'", ImageView.class);
        target.fa_bu_hui_img = Utils.findRequiredViewAsType(source, R.id.fa_bu_hui_img, "field 'fa_bu_hui_img'", ImageView.class);
        target.ge_ren_xiu_img = Utils.findRequiredViewAsType(source, R.id.ge_ren_xiu_img, "field 'ge_ren_xiu_img'", ImageView.class);
        target.ming_pin_zhan_img = Utils.findRequiredViewAsType(source, R.id.ming_pin_zhan_img, "field 'ming_pin_zhan_img'", ImageView.class);
        target.zhan_hui_text = Utils.findRequiredViewAsType(source, R.id.zhan_hui_text, "field 'zhan_hui_text'", TextView.class);
        target.fa_bu_hui_text = Utils.findRequiredViewAsType(source, R.id.fa_bu_hui_text, "field 'fa_bu_hui_text'", TextView.class);
        target.ge_ren_xiu_text = Utils.findRequiredViewAsType(source, R.id.ge_ren_xiu_text, "field 'ge_ren_xiu_text'", TextView.class);
        target.ming_pin_zhan_text = Utils.findRequiredViewAsType(source, R.id.ming_pin_zhan_text, "field 'ming_pin_zhan_text'", TextView.class);
        // Bound and type-checked as ConstraintLayout. The check follows the field's declared
        // class, whatever its name suggests.
        view = Utils.findRequiredView(source, R.id.iv_home_scan, "field 'iv_home_scan' and method 'toClick'");
        target.iv_home_scan = Utils.castView(view, R.id.iv_home_scan, "field 'iv_home_scan'", ConstraintLayout.class);
        view2131296891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        // zhan_hui and fa_bu_hui each get a container, an XTabLayout and a ViewPager. ge_ren_xiu
        // gets only a container and a pager, and ming_pin_zhan only a container.
        target.zhan_hui_cl = Utils.findRequiredViewAsType(source, R.id.zhan_hui_cl, "field 'zhan_hui_cl'", ConstraintLayout.class);
        target.zhan_hui_tab = Utils.findRequiredViewAsType(source, R.id.zhan_hui_tab, "field 'zhan_hui_tab'", XTabLayout.class);
        target.zhan_hui_view_pager = Utils.findRequiredViewAsType(source, R.id.zhan_hui_view_pager, "field 'zhan_hui_view_pager'", ViewPager.class);
        target.fa_bu_hui_cl = Utils.findRequiredViewAsType(source, R.id.fa_bu_hui_cl, "field 'fa_bu_hui_cl'", ConstraintLayout.class);
        target.fa_bu_hui_tab = Utils.findRequiredViewAsType(source, R.id.fa_bu_hui_tab, "field 'fa_bu_hui_tab'", XTabLayout.class);
        target.fa_bu_hui_view_pager = Utils.findRequiredViewAsType(source, R.id.fa_bu_hui_view_pager, "field 'fa_bu_hui_view_pager'", ViewPager.class);
        target.ge_ren_xiu_cl = Utils.findRequiredViewAsType(source, R.id.ge_ren_xiu_cl, "field 'ge_ren_xiu_cl'", ConstraintLayout.class);
        target.ge_ren_view_pager = Utils.findRequiredViewAsType(source, R.id.ge_ren_view_pager, "field 'ge_ren_view_pager'", ViewPager.class);
        target.ming_pin_zhan_cl = Utils.findRequiredViewAsType(source, R.id.ming_pin_zhan_cl, "field 'ming_pin_zhan_cl'", ConstraintLayout.class);
        // The location and message rows at the top are clickable ConstraintLayouts that forward to
        // toClick, like every other listener here.
        view = Utils.findRequiredView(source, R.id.rl_location_detail_top, "field 'rl_location_detail_top' and method 'toClick'");
        target.rl_location_detail_top = Utils.castView(view, R.id.rl_location_detail_top, "field 'rl_location_detail_top'", ConstraintLayout.class);
        view2131297780 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_message_detail_top, "field 'rl_message_detail_top' and method 'toClick'");
        target.rl_message_detail_top = Utils.castView(view, R.id.rl_message_detail_top, "field 'rl_message_detail_top'", ConstraintLayout.class);
        view2131297786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        // Display-only views for the location text and the selection list parts. No listeners are
        // attached to them.
        target.location_text = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'location_text'", TextView.class);
        target.h_select_list_top = Utils.findRequiredViewAsType(source, R.id.h_select_list_top, "field 'h_select_list_top'", ConstraintLayout.class);
        target.h_select_list_back = Utils.findRequiredViewAsType(source, R.id.h_select_list_back, "field 'h_select_list_back'", ConstraintLayout.class);
        target.h_select_list_view = Utils.findRequiredViewAsType(source, R.id.h_select_list_view, "field 'h_select_list_view'", RecyclerView.class);
        // ll_home_news and ll_home_search_top have no target field. They are found only to attach
        // a listener, so the description names just the method, and the private field here is this
        // object's only reference to each.
        view = Utils.findRequiredView(source, R.id.ll_home_news, "method 'toClick'");
        view2131297150 = view;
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
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy is checked first. The first unbind sets this.target to null at its end,
        // so any later call fails here with IllegalStateException before touching any view.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls each target field the constructor assigned, so the fragment keeps no view after
        // its hierarchy is released. A field added to the constructor needs a matching line here,
        // or it keeps its view alive.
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
        target.zhan_hui = null;
        target.fa_bu_hui = null;
        target.ge_ren_xiu = null;
        target.ming_pin_zhan = null;
        target.zhan_hui_img = null;
        target.fa_bu_hui_img = null;
        target.ge_ren_xiu_img = null;
        target.ming_pin_zhan_img = null;
        target.zhan_hui_text = null;
        target.fa_bu_hui_text = null;
        target.ge_ren_xiu_text = null;
        target.ming_pin_zhan_text = null;
        target.iv_home_scan = null;
        target.zhan_hui_cl = null;
        target.zhan_hui_tab = null;
        target.zhan_hui_view_pager = null;
        target.fa_bu_hui_cl = null;
        target.fa_bu_hui_tab = null;
        target.fa_bu_hui_view_pager = null;
        target.ge_ren_xiu_cl = null;
        target.ge_ren_view_pager = null;
        target.ming_pin_zhan_cl = null;
        target.rl_location_detail_top = null;
        target.rl_message_detail_top = null;
        target.location_text = null;
        target.h_select_list_top = null;
        target.h_select_list_back = null;
        target.h_select_list_view = null;

        // Removing the listener drops the anonymous listener object, and with it the captured
        // target, so the view no longer refers to the fragment. The private reference is then
        // nulled. This section pairs one to one with the twenty-one stored views, and each must be
        // non-null here.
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
        view2131298786.setOnClickListener(null);
        view2131298786 = null;
        view2131296589.setOnClickListener(null);
        view2131296589 = null;
        view2131296643.setOnClickListener(null);
        view2131296643 = null;
        view2131297571.setOnClickListener(null);
        view2131297571 = null;
        view2131296891.setOnClickListener(null);
        view2131296891 = null;
        view2131297780.setOnClickListener(null);
        view2131297780 = null;
        view2131297786.setOnClickListener(null);
        view2131297786 = null;
        // These last two views have no target field, so detaching their listeners and dropping the
        // private references is all that releases them.
        view2131297150.setOnClickListener(null);
        view2131297150 = null;
        view2131297152.setOnClickListener(null);
        view2131297152 = null;

        // Cleared last, because it is the value the check at the top reads. After this line, a
        // further unbind call throws instead of repeating the work.
        this.target = null;
    }
}
