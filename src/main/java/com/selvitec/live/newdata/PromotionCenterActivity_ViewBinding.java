/*
 * Connects PromotionCenterActivity's @BindView fields to views in a layout. The constructor looks
 * up each id under source and casts the view to the field's type, and unbind sets the same twelve
 * fields back to null. target is kept until unbind, so a second unbind throws instead of clearing
 * twice.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class PromotionCenterActivity_ViewBinding<T extends PromotionCenterActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already gone.
   */
  protected T target;

  @UiThread
  public PromotionCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name appears in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_invite_person, "field 'mRecyclerView'", RecyclerView.class);
    target.rl_user_promotion = Utils.findRequiredViewAsType(source, R.id.rl_user_promotion, "field 'rl_user_promotion'", RelativeLayout.class);
    target.tv_own_name = Utils.findRequiredViewAsType(source, R.id.tv_own_name, "field 'tv_own_name'", TextView.class);
    target.tv_not_invite_person = Utils.findRequiredViewAsType(source, R.id.tv_not_invite_person, "field 'tv_not_invite_person'", TextView.class);
    // Must be an EditText in the layout, matching the field's declared type even though its id
    // says tv_.
    target.tv_promotion_invite_code = Utils.findRequiredViewAsType(source, R.id.tv_promotion_invite_code, "field 'tv_promotion_invite_code'", EditText.class);
    target.iv_invite_photo = Utils.findRequiredViewAsType(source, R.id.iv_invite_photo, "field 'iv_invite_photo'", FrescoImageView.class);
    target.iv_share_supplier = Utils.findRequiredViewAsType(source, R.id.iv_share_supplier, "field 'iv_share_supplier'", ImageView.class);
    target.iv_share_user = Utils.findRequiredViewAsType(source, R.id.iv_share_user, "field 'iv_share_user'", ImageView.class);
    target.iv_share_friend = Utils.findRequiredViewAsType(source, R.id.iv_share_friend, "field 'iv_share_friend'", ImageView.class);
    target.ll_invite_my = Utils.findRequiredViewAsType(source, R.id.ll_invite_my, "field 'll_invite_my'", LinearLayout.class);
    target.tv_code_input = Utils.findRequiredViewAsType(source, R.id.tv_code_input, "field 'tv_code_input'", TextView.class);
    target.tv_invite_number = Utils.findRequiredViewAsType(source, R.id.tv_invite_number, "field 'tv_invite_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.rl_user_promotion = null;
    target.tv_own_name = null;
    target.tv_not_invite_person = null;
    target.tv_promotion_invite_code = null;
    target.iv_invite_photo = null;
    target.iv_share_supplier = null;
    target.iv_share_user = null;
    target.iv_share_friend = null;
    target.ll_invite_my = null;
    target.tv_code_input = null;
    target.tv_invite_number = null;

    // Clearing target makes any later unbind call hit the exception above.
    this.target = null;
  }
}
