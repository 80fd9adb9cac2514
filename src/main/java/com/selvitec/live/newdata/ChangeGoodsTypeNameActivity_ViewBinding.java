/*
 * Assigns the EditText and the two TextViews of a ChangeGoodsTypeNameActivity from its view
 * hierarchy, and nulls them on unbind. Each lookup goes by a required id and the declared type,
 * and fails if the view is missing or of another class. unbind can run only once; a second call
 * throws IllegalStateException because target is already cleared.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class ChangeGoodsTypeNameActivity_ViewBinding<T extends ChangeGoodsTypeNameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeGoodsTypeNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mChangeTypeName = Utils.findRequiredViewAsType(source, R.id.edt_change_type_name, "field 'mChangeTypeName'", EditText.class);
    target.mFinishEdit = Utils.findRequiredViewAsType(source, R.id.tv_finish_edit, "field 'mFinishEdit'", TextView.class);
    target.mSaveTypeName = Utils.findRequiredViewAsType(source, R.id.tv_save_type_name, "field 'mSaveTypeName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChangeTypeName = null;
    target.mFinishEdit = null;
    target.mSaveTypeName = null;

    this.target = null;
  }
}
