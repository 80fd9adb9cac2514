package com.selvitec.live.widget;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * desc: 提现金额输入：小数点后最多两位，有内容时显示清除按钮，超过可提现余额时提示
 */
public class MoneyTextWatcher implements TextWatcher {

    private final EditText mEditText;
    private final TextView mTvLog;
    /**
     * 可提现余额，数字字符串
     */
    private final String mCashMoney;
    private final ImageView mIvClear;

    public MoneyTextWatcher(EditText editText, TextView tvLog, String cashMoney, ImageView ivClear) {
        mEditText = editText;
        mTvLog = tvLog;
        mCashMoney = cashMoney;
        mIvClear = ivClear;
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
        String money = text;
        int dot = money.indexOf('.');
        if (dot == 0) {
            money = "0" + money;
            dot = 1;
        }
        if (dot >= 0 && money.length() > dot + 3) {
            money = money.substring(0, dot + 3);
        }
        if (!text.equals(money)) {
            // 改写后会再进来一次，由那一次更新提示
            mEditText.setText(money);
            mEditText.setSelection(mEditText.getText().length());
            return;
        }
        mIvClear.setVisibility(TextUtils.isEmpty(money) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(mCashMoney)
                && Double.parseDouble(money) > Double.parseDouble(mCashMoney)) {
            mTvLog.setText("输入金额超过可提现余额");
            mTvLog.setTextColor(Color.parseColor("#FF2F54"));
        } else {
            mTvLog.setText("可提现余额 ￥" + mCashMoney);
            mTvLog.setTextColor(Color.parseColor("#999999"));
        }
    }
}
