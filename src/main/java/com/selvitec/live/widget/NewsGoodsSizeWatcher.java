/*
 * TextWatcher that limits a price to two decimal places. afterTextChanged calls limit, which works
 * out the allowed text and writes it back only when it differs. That write fires afterTextChanged
 * again, and the second pass finds nothing to change, which ends the cycle. Subclasses call limit
 * with a prefix and use its return value to skip their own work on the rewriting pass.
 */
package com.selvitec.live.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * desc: 发布商品时规格售价的输入限制：小数点后最多两位，以 "." 开头时补成 "0."
 */
public class NewsGoodsSizeWatcher implements TextWatcher {

    /**
     * The field rewritten by limit; the re-entry only ends if this is the EditText the watcher is
     * attached to.
     */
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
        limit(s.toString(), "");
    }

    /**
     * text 去掉 prefix 后的数字限为小数点后最多两位，需要改写时改写并返回 true
     */
    boolean limit(String text, String prefix) {
        // The prefix is assumed to be at the start of the text; callers pass "" or a prefix they
        // have already checked with startsWith.
        String number = text.substring(prefix.length());
        int dot = number.indexOf('.');
        // A leading dot gets a zero in front, so ".5" becomes "0.5" and the dot moves to index 1.
        if (dot == 0) {
            number = "0" + number;
            dot = 1;
        }
        // Keeps the dot plus two digits, so "3.14159" is cut to "3.14"; text without a dot is left
        // unlimited.
        if (dot >= 0 && number.length() > dot + 3) {
            number = number.substring(0, dot + 3);
        }
        // 改写后会再进来一次，此时已无需改写
        if (text.equals(prefix + number)) {
            return false;
        }
        mEditText.setText(prefix + number);
        // setText moves the cursor back to the start, so it is placed at the end again.
        mEditText.setSelection(mEditText.getText().length());
        return true;
    }
}
