/*
 * Connects the views of an EditGoodsActivity to its annotated fields by looking each one up by id
 * in the given root view. unbind clears those fields, and it can only be called once per binding.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

public class EditGoodsActivity_ViewBinding<T extends EditGoodsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditGoodsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.edt_goods_name = Utils.findRequiredViewAsType(source, R.id.edt_goods_name, "field 'edt_goods_name'", EditText.class);
    target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
    target.rv_spec = Utils.findRequiredViewAsType(source, R.id.rv_spec, "field 'rv_spec'", RecyclerView.class);
    target.ll_spec = Utils.findRequiredViewAsType(source, R.id.ll_spec, "field 'll_spec'", LinearLayout.class);
    target.tv_goods_name_size = Utils.findRequiredViewAsType(source, R.id.tv_goods_name_size, "field 'tv_goods_name_size'", TextView.class);
    target.tv_add_new_goods = Utils.findRequiredViewAsType(source, R.id.tv_add_new_goods, "field 'tv_add_new_goods'", TextView.class);
    target.iv_goods_cover_photo = Utils.findRequiredViewAsType(source, R.id.iv_goods_cover_photo, "field 'iv_goods_cover_photo'", FrescoImageView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    target.rl_cover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rl_cover'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws. Clearing the fields means the activity
    // no longer holds the bound views after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edt_goods_name = null;
    target.rv_photo = null;
    target.rv_spec = null;
    target.ll_spec = null;
    target.tv_goods_name_size = null;
    target.tv_add_new_goods = null;
    target.iv_goods_cover_photo = null;
    target.tv_finish = null;
    target.rl_cover = null;

    this.target = null;
  }
}
