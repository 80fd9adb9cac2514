/*
 * Connects the views of a layout to the view fields of an LGFZhanHuiDetailActivity and later
 * releases them. The constructor looks up each view by its resource id inside the given source
 * view and assigns it, cast to its expected type, to the matching field of the target. unbind sets
 * those same fields and the stored target back to null. The constructor must run before the fields
 * are read, and unbind works once per binding, since a second call finds no target and throws.
 */
package com.selvitec.live.LGF.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

/**
 * Generic over T so that a subclass of the activity can be bound through the same field
 * assignments.
 */
public class LGFZhanHuiDetailActivity_ViewBinding<T extends LGFZhanHuiDetailActivity> implements Unbinder {
    /**
     * Held from construction until unbind; null marks a binding that has already been cleared.
     */
    protected T target;

    /**
     * Must run on the UI thread. Each lookup fails with an error naming the field when the id is
     * absent from source or the view found has a different type, so a layout lacking any one of
     * these ids cannot be bound at all.
     */
    @UiThread
    public LGFZhanHuiDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.navi_title = Utils.findRequiredViewAsType(source, R.id.navi_title, "field 'navi_title'", TextView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", LinearLayout.class);
        target.text_view1 = Utils.findRequiredViewAsType(source, R.id.text_view1, "field 'text_view1'", TextView.class);
        target.text_view2 = Utils.findRequiredViewAsType(source, R.id.text_view2, "field 'text_view2'", TextView.class);
        target.text_view3 = Utils.findRequiredViewAsType(source, R.id.text_view3, "field 'text_view3'", TextView.class);
        target.text_view4 = Utils.findRequiredViewAsType(source, R.id.text_view4, "field 'text_view4'", TextView.class);
        target.text_view5 = Utils.findRequiredViewAsType(source, R.id.text_view5, "field 'text_view5'", TextView.class);
        target.text_view6 = Utils.findRequiredViewAsType(source, R.id.text_view6, "field 'text_view6'", TextView.class);
        target.ling_juan = Utils.findRequiredViewAsType(source, R.id.ling_juan, "field 'ling_juan'", ImageView.class);
        target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", RelativeLayout.class);
        target.video_image = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'video_image'", FrescoImageView.class);
        target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
        target.exhibitors_add = Utils.findRequiredViewAsType(source, R.id.exhibitors_add, "field 'exhibitors_add'", TextView.class);
        target.zhan_hui_sq = Utils.findRequiredViewAsType(source, R.id.zhan_hui_sq, "field 'zhan_hui_sq'", NestedScrollView.class);
        target.text_view11 = Utils.findRequiredViewAsType(source, R.id.text_view11, "field 'text_view11'", EditText.class);
        target.text_view22 = Utils.findRequiredViewAsType(source, R.id.text_view22, "field 'text_view22'", EditText.class);
        target.text_view33 = Utils.findRequiredViewAsType(source, R.id.text_view33, "field 'text_view33'", EditText.class);
        target.text_view44 = Utils.findRequiredViewAsType(source, R.id.text_view44, "field 'text_view44'", EditText.class);
        target.text_view55 = Utils.findRequiredViewAsType(source, R.id.text_view55, "field 'text_view55'", EditText.class);
        target.qu_xiao = Utils.findRequiredViewAsType(source, R.id.qu_xiao, "field 'qu_xiao'", TextView.class);
        target.que_ren = Utils.findRequiredViewAsType(source, R.id.que_ren, "field 'que_ren'", TextView.class);
    }

    /**
     * Subclasses that override this must call it. It clears every field the constructor assigned,
     * so the activity no longer keeps references to the views once it has run.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.navi_title = null;
        target.share = null;
        target.text_view1 = null;
        target.text_view2 = null;
        target.text_view3 = null;
        target.text_view4 = null;
        target.text_view5 = null;
        target.text_view6 = null;
        target.ling_juan = null;
        target.video_view = null;
        target.video_image = null;
        target.linear = null;
        target.exhibitors_add = null;
        target.zhan_hui_sq = null;
        target.text_view11 = null;
        target.text_view22 = null;
        target.text_view33 = null;
        target.text_view44 = null;
        target.text_view55 = null;
        target.qu_xiao = null;
        target.que_ren = null;

        // Dropping the target last makes any later call hit the check above instead of clearing
        // fields a second time.
        this.target = null;
    }
}
