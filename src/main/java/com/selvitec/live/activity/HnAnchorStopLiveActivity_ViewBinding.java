/*
 * Puts seven views of HnAnchorStopLiveActivity's inflated layout into its fields and attaches one
 * click listener, on mTvGOHome. That listener calls target.onClick with no arguments. unbind nulls
 * the seven fields and detaches the listener.
 */
package com.selvitec.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class HnAnchorStopLiveActivity_ViewBinding<T extends HnAnchorStopLiveActivity> implements Unbinder
{
  protected T target;

  /**
   * Only mTvGOHome gets a listener, so it is the only view kept for unbind.
   */
  private View view2131297450;

  @UiThread
  public HnAnchorStopLiveActivity_ViewBinding(final T target, View source)
  {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    target.tvPeopleNumber = Utils.findRequiredViewAsType(source, R.id.tv_people_number, "field 'tvPeopleNumber'", TextView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.mTvFocus = Utils.findRequiredViewAsType(source, R.id.mTvFocus, "field 'mTvFocus'", TextView.class);
    target.mTvShow = Utils.findRequiredViewAsType(source, R.id.mTvShow, "field 'mTvShow'", TextView.class);
    target.mLlAddOrder = Utils.findRequiredViewAsType(source, R.id.mLlAddOrder, "field 'mLlAddOrder'", LinearLayout.class);
    View view;
    // mTvGOHome has a click listener but no field, while ivClose above is bound as a field with no
    // listener.
    view = Utils.findRequiredView(source, R.id.mTvGOHome, "method 'onClick'");
    view2131297450 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        // The activity's onClick takes no view, so the tapped view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second unbind finds target null and throws, so releasing the binding twice fails straight
    // away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvLiveTime = null;
    target.tvPeopleNumber = null;
    target.tvZan = null;
    target.mTvFocus = null;
    target.mTvShow = null;
    target.mLlAddOrder = null;

    // Detaching the listener stops the view from holding the activity through the anonymous
    // listener.
    view2131297450.setOnClickListener(null);
    view2131297450 = null;
  }
}
