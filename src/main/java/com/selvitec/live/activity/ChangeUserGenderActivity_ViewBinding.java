/*
 * Puts the four gender views of ChangeUserGenderActivity into its fields and attaches click
 * listeners to the two row containers. Each listener passes the tapped view to target.onClick. The
 * views must already be inflated in source, because each required lookup fails on a missing id.
 * unbind nulls the fields and detaches both listeners.
 */
package com.selvitec.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class ChangeUserGenderActivity_ViewBinding<T extends ChangeUserGenderActivity> implements Unbinder
{
  protected T target;

  /**
   * Both row views are kept here so that unbind can remove their listeners later.
   */
  private View view2131297762;

  private View view2131297763;

  @UiThread
  public ChangeUserGenderActivity_ViewBinding(final T target, View source)
  {
    this.target = target;

    target.mGenderMan = Utils.findRequiredViewAsType(source, R.id.tv_gender_man, "field 'mGenderMan'", TextView.class);
    target.mGenderWoman = Utils.findRequiredViewAsType(source, R.id.tv_gender_woman, "field 'mGenderWoman'", TextView.class);
    target.mSelectGenderMan = Utils.findRequiredViewAsType(source, R.id.img_gender_man, "field 'mSelectGenderMan'", ImageView.class);
    target.mSelectGenderWoman = Utils.findRequiredViewAsType(source, R.id.img_gender_woman, "field 'mSelectGenderWoman'", ImageView.class);
    View view;
    // The description string is used in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.rl_gender_man, "method 'onClick'");
    view2131297762 = view;
    // The debouncing listener ignores a rapid repeat tap, so one tap does not start two profile
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gender_woman, "method 'onClick'");
    view2131297763 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    // Reading target and then clearing it makes a second unbind throw, so the binding can be used
    // only once.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGenderMan = null;
    target.mGenderWoman = null;
    target.mSelectGenderMan = null;
    target.mSelectGenderWoman = null;

    // Detaching the listeners stops the row views from holding the activity through the anonymous
    // listeners.
    view2131297762.setOnClickListener(null);
    view2131297762 = null;
    view2131297763.setOnClickListener(null);
    view2131297763 = null;
  }
}
