/*
 * Binds the activity's view fields to views looked up by id under a source view, and releases them
 * again. The constructor stores the target and fills every field. unbind nulls the same fields and
 * then drops the target. So unbind is valid only after construction and only once, since a second
 * call throws IllegalStateException.
 */
package com.selvitec.live.LGF.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitec.live.R;

/**
 * T lets the same bindings serve LGFZhanHuiSQActivity or any subclass of it, which keeps the
 * declared field types.
 */
public class LGFZhanHuiSQActivity_ViewBinding<T extends LGFZhanHuiSQActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; it becomes null afterwards, and that is how
   * unbind recognises a repeated call.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each lookup throws, naming the field, if the id is missing under
   * source or the view has a different type, so the layout must contain all of these ids with
   * matching view classes.
   */
  @UiThread
  public LGFZhanHuiSQActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.text_view11 = Utils.findRequiredViewAsType(source, R.id.text_view11, "field 'text_view11'", TextView.class);
    target.text_view22 = Utils.findRequiredViewAsType(source, R.id.text_view22, "field 'text_view22'", TextView.class);
    target.qu_xiao = Utils.findRequiredViewAsType(source, R.id.qu_xiao, "field 'qu_xiao'", TextView.class);
    target.que_ren = Utils.findRequiredViewAsType(source, R.id.que_ren, "field 'que_ren'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", ConstraintLayout.class);
    target.push_detail = Utils.findRequiredViewAsType(source, R.id.push_detail, "field 'push_detail'", TextView.class);
    target.detail_close = Utils.findRequiredViewAsType(source, R.id.detail_close, "field 'detail_close'", ImageView.class);
    target.text_view1 = Utils.findRequiredViewAsType(source, R.id.text_view1, "field 'text_view1'", TextView.class);
    target.text_view2 = Utils.findRequiredViewAsType(source, R.id.text_view2, "field 'text_view2'", TextView.class);
    target.text_view3 = Utils.findRequiredViewAsType(source, R.id.text_view3, "field 'text_view3'", TextView.class);
    target.text_view4 = Utils.findRequiredViewAsType(source, R.id.text_view4, "field 'text_view4'", TextView.class);
    target.text_view5 = Utils.findRequiredViewAsType(source, R.id.text_view5, "field 'text_view5'", TextView.class);
    target.text_view6 = Utils.findRequiredViewAsType(source, R.id.text_view6, "field 'text_view6'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.select_list_top = Utils.findRequiredViewAsType(source, R.id.select_list_top, "field 'select_list_top'", ConstraintLayout.class);
    target.select_list_back = Utils.findRequiredViewAsType(source, R.id.select_list_back, "field 'select_list_back'", ConstraintLayout.class);
    target.select_list_view = Utils.findRequiredViewAsType(source, R.id.select_list_view, "field 'select_list_view'", RecyclerView.class);
  }

  /**
   * CallSuper: a subclass that overrides unbind has to call this version so these fields still get
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the null check and the clearing below work on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so the activity stops holding its views;
    // a field added to one list must be added to the other.
    target.text_view11 = null;
    target.text_view22 = null;
    target.qu_xiao = null;
    target.que_ren = null;
    target.detail = null;
    target.push_detail = null;
    target.detail_close = null;
    target.text_view1 = null;
    target.text_view2 = null;
    target.text_view3 = null;
    target.text_view4 = null;
    target.text_view5 = null;
    target.text_view6 = null;
    target.linear = null;
    target.back = null;
    target.select_list_top = null;
    target.select_list_back = null;
    target.select_list_view = null;

    // Cleared last, so any later unbind call reaches the exception above instead of clearing
    // fields twice.
    this.target = null;
  }
}
