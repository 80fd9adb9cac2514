/*
 * Binds the views of HnUserFragment's layout to its fields and routes clicks from eighteen views
 * to its toClick method, then undoes all of it on unbind. The constructor looks up each view by id
 * in the given root, stores fourteen of them in the fragment's fields, and keeps every clicked
 * view in a field of its own so unbind can detach its listener. Construction must happen before
 * the fragment reads these fields, and unbind must run exactly once afterwards, because a second
 * call throws. The bound fragment and the views stay referenced until unbind, so skipping it keeps
 * them reachable through the listeners.
 */
package com.selvitec.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.utils.HnBadgeView;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HnUserFragment_ViewBinding<T extends HnUserFragment> implements Unbinder {
    /**
     * Fragment whose fields are filled. It stays set from construction until unbind, and unbind
     * treats a null here as a repeated call.
     */
    protected T target;

    /**
     * Each of these eighteen fields holds one view that got a click listener, one field per
     * clickable id. They let unbind remove exactly the listeners set in the constructor, including
     * those on views the fragment keeps no field for.
     */
    private View view2131297320;
    private View view2131296484;
    private View view2131297331;
    private View view2131297233;
    private View view2131297232;
    private View view2131296695;
    private View view2131297239;
    private View view2131297195;
    private View view2131297227;
    private View view2131297180;
    private View view2131297334;
    private View view2131297401;
    private View view2131297389;
    private View view2131297392;
    private View view2131297390;
    private View view2131297404;
    private View view2131297120;
    private View view2131297186;

    /**
     * Runs on the UI thread because it touches views. Each required lookup throws if the id is
     * missing from source, and each cast throws if the view is not of the declared type. A layout
     * change therefore fails here at bind time rather than later as a null or class-cast error
     * inside the fragment.
     */
    @UiThread
    public HnUserFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // This view serves both as a field and as a click source. It is looked up once, cast for
        // the field and then given the listener, and the description text names both uses for the
        // error message.
        view = Utils.findRequiredView(source, R.id.mIvIco, "field 'mIvIco' and method 'toClick'");
        target.mIvIco = Utils.castView(view, R.id.mIvIco, "field 'mIvIco'", FrescoImageView.class);
        view2131297320 = view;
        // ButterKnife's debouncing listener drops further clicks that arrive before the current
        // one has been handled, so a quick double tap calls toClick once. The clicked view is
        // passed through, which lets one toClick handle every clickable view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_order, "field 'cv_order' and method 'toClick'");
        target.cv_order = Utils.castView(view, R.id.cv_order, "field 'cv_order'", CardView.class);
        view2131296484 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mIvMsg, "field 'mIvMsg' and method 'toClick'");
        target.mIvMsg = Utils.castView(view, R.id.mIvMsg, "field 'mIvMsg'", ImageView.class);
        view2131297331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        // These views get no listener, so this class keeps no field for them. The fragment only
        // reads or writes them, and unbind only clears the fragment's reference to them.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
        target.mTvNewMsg = Utils.findRequiredViewAsType(source, R.id.mTvNewMsg, "field 'mTvNewMsg'", HnBadgeView.class);
        target.tv_follow_num = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tv_follow_num'", TextView.class);
        target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.tv_invite_promotion_code = Utils.findRequiredViewAsType(source, R.id.tv_invite_promotion_code, "field 'tv_invite_promotion_code'", TextView.class);
        target.tv_pay_order_num = Utils.findRequiredViewAsType(source, R.id.tv_pay_order_num, "field 'tv_pay_order_num'", TextView.class);
        target.tv_send_order_num = Utils.findRequiredViewAsType(source, R.id.tv_send_order_num, "field 'tv_send_order_num'", TextView.class);
        target.tv_get_order_num = Utils.findRequiredViewAsType(source, R.id.tv_get_order_num, "field 'tv_get_order_num'", TextView.class);
        target.tv_publish_order_num = Utils.findRequiredViewAsType(source, R.id.tv_publish_order_num, "field 'tv_publish_order_num'", TextView.class);
        target.tv_refund_order_num = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_num, "field 'tv_refund_order_num'", TextView.class);
        // From here on the views are click sources only. The fragment keeps no field for them, so
        // the field in this class is their only reference here and the only way unbind can reach
        // them.
        view = Utils.findRequiredView(source, R.id.ll_user_follow, "method 'toClick'");
        view2131297233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_fans, "method 'toClick'");
        view2131297232 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_card, "method 'toClick'");
        view2131296695 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'toClick'");
        view2131297239 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_seller_cloud, "method 'toClick'");
        view2131297195 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_thumb, "method 'toClick'");
        view2131297227 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_promotion_center, "method 'toClick'");
        view2131297180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mIvSetting, "method 'toClick'");
        view2131297334 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRlPay, "method 'toClick'");
        view2131297401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRlDeliver, "method 'toClick'");
        view2131297389 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRlGet, "method 'toClick'");
        view2131297392 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRlEvaluate, "method 'toClick'");
        view2131297390 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRlRefund, "method 'toClick'");
        view2131297404 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'toClick'");
        view2131297120 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_receive_address, "method 'toClick'");
        view2131297186 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
    }

    /**
     * Subclasses that override this must call it, so that the fragment's fields and the listeners
     * are still cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the very end, so any second call lands here and fails instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Drops the fragment's references to views, so a destroyed view hierarchy is not kept
        // alive through its fields.
        target.mIvIco = null;
        target.cv_order = null;
        target.mIvMsg = null;
        target.mTvName = null;
        target.mTvNewMsg = null;
        target.tv_follow_num = null;
        target.tv_fans_num = null;
        target.mRefreshLayout = null;
        target.tv_invite_promotion_code = null;
        target.tv_pay_order_num = null;
        target.tv_send_order_num = null;
        target.tv_get_order_num = null;
        target.tv_publish_order_num = null;
        target.tv_refund_order_num = null;

        // Each listener holds the fragment, so each one is removed. If a listener stayed in place,
        // any view still referenced elsewhere would keep the fragment reachable.
        view2131297320.setOnClickListener(null);
        view2131297320 = null;
        view2131296484.setOnClickListener(null);
        view2131296484 = null;
        view2131297331.setOnClickListener(null);
        view2131297331 = null;
        view2131297233.setOnClickListener(null);
        view2131297233 = null;
        view2131297232.setOnClickListener(null);
        view2131297232 = null;
        view2131296695.setOnClickListener(null);
        view2131296695 = null;
        view2131297239.setOnClickListener(null);
        view2131297239 = null;
        view2131297195.setOnClickListener(null);
        view2131297195 = null;
        view2131297227.setOnClickListener(null);
        view2131297227 = null;
        view2131297180.setOnClickListener(null);
        view2131297180 = null;
        view2131297334.setOnClickListener(null);
        view2131297334 = null;
        view2131297401.setOnClickListener(null);
        view2131297401 = null;
        view2131297389.setOnClickListener(null);
        view2131297389 = null;
        view2131297392.setOnClickListener(null);
        view2131297392 = null;
        view2131297390.setOnClickListener(null);
        view2131297390 = null;
        view2131297404.setOnClickListener(null);
        view2131297404 = null;
        view2131297120.setOnClickListener(null);
        view2131297120 = null;
        view2131297186.setOnClickListener(null);
        view2131297186 = null;

        // Cleared last, after all the work that needs target, which marks the binding as spent.
        this.target = null;
    }
}
