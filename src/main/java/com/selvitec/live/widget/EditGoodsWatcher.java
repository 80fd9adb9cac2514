package com.selvitec.live.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * desc: 编辑商品售价的输入限制。售价前可带 "￥"，小数点后最多两位，以 "." 开头时补成 "0."
 */
public class EditGoodsWatcher implements TextWatcher {

    private final EditText mEditText;

    public EditGoodsWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String prefix = text.startsWith("￥") ? "￥" : "";
        String number = text.substring(prefix.length());
        int dot = number.indexOf('.');
        if (dot == 0) {
            number = "0" + number;
            dot = 1;
        }
        if (dot >= 0 && number.length() > dot + 3) {
            number = number.substring(0, dot + 3);
        }
        // 改写后会再进来一次，此时已无需改写
        if (!text.equals(prefix + number)) {
            mEditText.setText(prefix + number);
            mEditText.setSelection(mEditText.getText().length());
        }
    }
}
