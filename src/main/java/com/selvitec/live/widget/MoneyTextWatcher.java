/*
 * Withdrawal amount watcher built on limit. When the text needed no rewrite, it shows the clear
 * icon only for non-empty input and compares the amount with the withdrawable balance, showing a
 * red warning or a grey balance line. When limit rewrites the text, it returns at once and lets
 * the re-entered pass update the views.
 */
package com.selvitec.live.widget;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * desc: 提现金额输入：小数点后最多两位，有内容时显示清除按钮，超过可提现余额时提示
 */
public class MoneyTextWatcher extends NewsGoodsSizeWatcher {

    /**
     * The hint line, rewritten on every pass where the text was not changed.
     */
    private final TextView mTvLog;
    /**
     * 可提现余额，数字字符串
     */
    private final String mCashMoney;
    private final ImageView mIvClear;

    public MoneyTextWatcher(EditText editText, TextView tvLog, String cashMoney, ImageView ivClear) {
        super(editText);
        mTvLog = tvLog;
        mCashMoney = cashMoney;
        mIvClear = ivClear;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 改写后会再进来一次，由那一次更新提示
        if (limit(s.toString(), "")) {
            return;
        }
        String money = s.toString();
        mIvClear.setVisibility(TextUtils.isEmpty(money) ? View.GONE : View.VISIBLE);
        // For example, with a balance of "100", input "100.5" shows the warning while "100" and
        // empty input show the balance; "." is first rewritten to "0.", which parses as 0.
        if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(mCashMoney)
                && Double.parseDouble(money) > Double.parseDouble(mCashMoney)) {
            mTvLog.setText("输入金额超过可提现余额");
            mTvLog.setTextColor(Color.parseColor("#FF2F54"));
        } else {
            // An empty balance string shows the label with nothing after "￥".
            mTvLog.setText("可提现余额 ￥" + mCashMoney);
            mTvLog.setTextColor(Color.parseColor("#999999"));
        }
    }
}
