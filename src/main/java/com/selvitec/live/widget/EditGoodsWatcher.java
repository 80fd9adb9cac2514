/*
 * Reuses the parent's limit but keeps a leading "￥" outside the trimmed number; for example,
 * "￥12.345" becomes "￥12.34".
 */
package com.selvitec.live.widget;

import android.text.Editable;
import android.widget.EditText;

/**
 * desc: 编辑商品售价的输入限制。售价前可带 "￥"，小数点后最多两位，以 "." 开头时补成 "0."
 */
public class EditGoodsWatcher extends NewsGoodsSizeWatcher {

    public EditGoodsWatcher(EditText editText) {
        super(editText);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        limit(text, text.startsWith("￥") ? "￥" : "");
    }
}
