package com.selvitec.live.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * desc: 发布商品时规格售价的输入限制：小数点后最多两位，以 "." 开头时补成 "0."
 */
public class NewsGoodsSizeWatcher implements TextWatcher {

    private final EditText mEditText;

    public NewsGoodsSizeWatcher(EditText editText) {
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
        String number = text;
        int dot = number.indexOf('.');
        if (dot == 0) {
            number = "0" + number;
            dot = 1;
        }
        if (dot >= 0 && number.length() > dot + 3) {
            number = number.substring(0, dot + 3);
        }
        // 改写后会再进来一次，此时已无需改写
        if (!text.equals(number)) {
            mEditText.setText(number);
            mEditText.setSelection(mEditText.getText().length());
        }
    }
}
