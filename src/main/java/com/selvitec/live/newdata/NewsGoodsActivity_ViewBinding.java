/*
 * Butter Knife view binding for the new-goods form screen. The constructor resolves twenty-four
 * views from the source layout into the activity's fields. unbind sets each field back to null and
 * drops the activity reference, so a second call throws.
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

import com.selvitec.live.R;

/**
 * Generic over subclasses of NewsGoodsActivity, because it only touches fields declared on that
 * class.
 */
public class NewsGoodsActivity_ViewBinding<T extends NewsGoodsActivity> implements Unbinder {
  protected T target;

  /**
   * Expects source to already hold the inflated layout. Any missing id or mismatched class stops
   * construction with an exception naming the field.
   */
  @UiThread
  public NewsGoodsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Field names need not match ids: R.id.ll_goods_category goes into mLlGoodsCategory, and
    // R.id.ll_size goes into mLlGoodsSize. The cast follows the class argument, so both are bound
    // as RelativeLayout despite their names.
    target.ll_add_service = Utils.findRequiredViewAsType(source, R.id.ll_add_service, "field 'll_add_service'", LinearLayout.class);
    target.mLlGoodsCategory = Utils.findRequiredViewAsType(source, R.id.ll_goods_category, "field 'mLlGoodsCategory'", RelativeLayout.class);
    target.mLlSelectGoodsType = Utils.findRequiredViewAsType(source, R.id.ll_select_goods_type, "field 'mLlSelectGoodsType'", RelativeLayout.class);
    target.mLlGoodsSize = Utils.findRequiredViewAsType(source, R.id.ll_size, "field 'mLlGoodsSize'", RelativeLayout.class);
    target.mRlGoodsDesc = Utils.findRequiredViewAsType(source, R.id.rl_goods_desc, "field 'mRlGoodsDesc'", RelativeLayout.class);
    target.rl_img_cover = Utils.findRequiredViewAsType(source, R.id.rl_img_cover, "field 'rl_img_cover'", RelativeLayout.class);
    target.ll_size_detail = Utils.findRequiredViewAsType(source, R.id.ll_size_detail, "field 'll_size_detail'", LinearLayout.class);
    target.rl_service = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    target.mGoodsNameSize = Utils.findRequiredViewAsType(source, R.id.tv_goods_name_size, "field 'mGoodsNameSize'", TextView.class);
    target.mGoodsCategory = Utils.findRequiredViewAsType(source, R.id.tv_goods_category, "field 'mGoodsCategory'", TextView.class);
    target.iv_add_cover = Utils.findRequiredViewAsType(source, R.id.iv_add_cover, "field 'iv_add_cover'", ImageView.class);
    target.iv_delete_cover = Utils.findRequiredViewAsType(source, R.id.iv_delete_cover, "field 'iv_delete_cover'", ImageView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
    target.rv_cover_photo = Utils.findRequiredViewAsType(source, R.id.rv_cover_photo, "field 'rv_cover_photo'", RecyclerView.class);
    // Uses the untyped lookup, so view_size_line is bound as a plain View with no class check.
    target.view_size_line = Utils.findRequiredView(source, R.id.view_size_line, "field 'view_size_line'");
    target.tv_size_type_name = Utils.findRequiredViewAsType(source, R.id.tv_size_type_name, "field 'tv_size_type_name'", TextView.class);
    target.tv_goods_service = Utils.findRequiredViewAsType(source, R.id.tv_goods_service, "field 'tv_goods_service'", TextView.class);
    target.tv_goods_type = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tv_goods_type'", TextView.class);
    target.tv_add_new_goods = Utils.findRequiredViewAsType(source, R.id.tv_add_new_goods, "field 'tv_add_new_goods'", TextView.class);
    // The two editable inputs, name and number, are bound as EditText; the remaining labels here
    // are TextView.
    target.mNewsGoodsName = Utils.findRequiredViewAsType(source, R.id.edt_new_goods_name, "field 'mNewsGoodsName'", EditText.class);
    target.mNewsGoodsNumber = Utils.findRequiredViewAsType(source, R.id.edt_new_goods_number, "field 'mNewsGoodsNumber'", EditText.class);
    target.tv_add_goods_photo = Utils.findRequiredViewAsType(source, R.id.tv_add_goods_photo, "field 'tv_add_goods_photo'", TextView.class);
    target.tv_finish_new_goods = Utils.findRequiredViewAsType(source, R.id.tv_finish_new_goods, "field 'tv_finish_new_goods'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field so the activity no longer holds its views after unbinding. A field
    // left out of this list would keep its view referenced.
    target.ll_add_service = null;
    target.mLlGoodsCategory = null;
    target.mLlSelectGoodsType = null;
    target.mLlGoodsSize = null;
    target.mRlGoodsDesc = null;
    target.rl_img_cover = null;
    target.ll_size_detail = null;
    target.rl_service = null;
    target.mGoodsNameSize = null;
    target.mGoodsCategory = null;
    target.iv_add_cover = null;
    target.iv_delete_cover = null;
    target.iv_cover = null;
    target.rv_photo = null;
    target.rv_cover_photo = null;
    target.view_size_line = null;
    target.tv_size_type_name = null;
    target.tv_goods_service = null;
    target.tv_goods_type = null;
    target.tv_add_new_goods = null;
    target.mNewsGoodsName = null;
    target.mNewsGoodsNumber = null;
    target.tv_add_goods_photo = null;
    target.tv_finish_new_goods = null;

    // Cleared last, after the fields, so the null check above catches any later call.
    this.target = null;
  }
}
