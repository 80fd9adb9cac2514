/*
 * Collects a withdrawal amount, account and real name, then hands them to
 * WithdrawPhoneCodeActivity. The balance, conversion rate ("radio"), type and phone come from
 * intent extras. As the amount is typed, it is compared with the balance and multiplied by the
 * rate to show the converted money. The view fields and the click handler are filled and wired by
 * WithdrawActivity_ViewBinding.
 */
package com.selvitec.live.newdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnWebActivity;

import java.text.MessageFormat;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.withdraw_img_return)
    ImageView        mImgReturn;
    @BindView(R.id.withdraw_btn_go)
    Button           mBtnGo;
    @BindView(R.id.tv_withdraw_title)
    TextView         mWithdrawTitle;
    @BindView(R.id.tv_withdraw_type)
    TextView         mWithdrawType;
    @BindView(R.id.tv_withdraw_type_money)
    TextView         mWithdrawTypeMoney;
    @BindView(R.id.tv_withdraw_all_money)
    TextView         mWithdrawAllMoney;
    @BindView(R.id.tv_all_money)
    TextView         mAllMoney;
    @BindView(R.id.edt_account_withdraw)
    EditText         edt_account_withdraw;
    @BindView(R.id.edt_account_name)
    EditText         edt_account_name;

    @BindView(R.id.edt_put_money)
    EditText         edt_put_money;

    @BindView(R.id.tv_convert_money)
    TextView         tv_convert_money;
    @BindView(R.id.tv_withdraw_pass_log)
    TextView         tv_withdraw_pass_log;
    @BindView(R.id.iv_clear_put)
    ImageView        iv_clear_put;

    @BindView(R.id.iv_withdraw_rule)
    ImageView iv_withdraw_rule;

    /**
     * Balance as a string, parsed as a double on every keystroke and again on submit.
     */
    private String           cashMoney;
    private boolean          isAsset;
    private boolean          isWallet;
    private String           type;
    private String           phone;

    /**
     * Multiplier applied to the typed amount to get the converted money. When it is empty, the
     * converted label is not updated for non-empty input.
     */
    private String           radio;

    @Override
    public int getContentViewId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        //获取传来的金额，类型与手机等
        cashMoney = getIntent().getStringExtra("cashMoney");
        isAsset = getIntent().getBooleanExtra("isAsset", false);
        isWallet = getIntent().getBooleanExtra("isWallet", false);
        type = getIntent().getStringExtra("type");
        phone = getIntent().getStringExtra("phone");
        radio = getIntent().getStringExtra("radio");
        mWithdrawAllMoney.setText(cashMoney);

        // Wallet mode changes only colours: a red balance label and a red button background.
        if (isWallet) {
            mAllMoney.setTextColor(getResources().getColor(R.color.color_red16));
            mBtnGo.setBackground(getResources().getDrawable(R.drawable.shape_btn_wallet_red));
        }

        showSoftInputFromWindow(this, edt_put_money);

        edt_put_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    iv_clear_put.setVisibility(View.VISIBLE);

                    // Shows the over-balance warning while the typed amount exceeds the balance.
                    // For example, balance "150" with input "200" shows it, and input "150" hides
                    // it.
                    if (Double.parseDouble(s.toString()) > Double.parseDouble(cashMoney)) {
                        tv_withdraw_pass_log.setVisibility(View.VISIBLE);
                    } else {
                        tv_withdraw_pass_log.setVisibility(View.GONE);
                    }
                } else
                    iv_clear_put.setVisibility(View.GONE);
            }


            @Override
            public void afterTextChanged(Editable edit) {
                String goldNum = edt_put_money.getText().toString();
                if (!TextUtils.isEmpty(goldNum)) {
                    if (!TextUtils.isEmpty(radio)) {
                        // For example, input "200" with radio "0.1" gives 200 × 0.1 = 20.0, which
                        // is passed through completeString and shown after a "￥" sign.
                        tv_convert_money.setText(MessageFormat.format("￥{0}", StringCompleteUtils.completeString(String.valueOf(Double.parseDouble(goldNum) * Double.parseDouble(radio)))));
                    }
                } else {
                    // The pattern has no placeholders, so MessageFormat returns it unchanged.
                    tv_convert_money.setText(MessageFormat.format("￥0.00", ""));
                }
            }
        });

    }

    @Override
    public void getInitData() {

    }


    @OnClick({R.id.iv_clear_put, R.id.iv_withdraw_rule, R.id.withdraw_img_return, R.id.withdraw_btn_go, R.id.tv_all_money})
    public void toClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_money:
                // Setting the text fires the watcher, so the converted money and the warning
                // update as if the amount had been typed.
                edt_put_money.setText(cashMoney);
                break;
            case R.id.withdraw_img_return:
                finish();
                break;
            case R.id.withdraw_btn_go:
                //提现的账号
                String account = edt_account_withdraw.getText().toString();
                //提现账号的实名
                String name = edt_account_name.getText().toString();

                String goldNum = edt_put_money.getText().toString();
                // Checks run in this order and stop at the first failure: empty amount, below 100,
                // above balance, empty account, empty name. For example, 99 fails the second
                // check, and 100 passes only when the balance is at least 100.
                if (TextUtils.isEmpty(goldNum)) {
                    Toast.makeText(WithdrawActivity.this, "请输入通证数量", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Double.parseDouble(goldNum) < Double.parseDouble("100")) {
                    HnToastUtils.showToastShort("提现通证不能小于100");
                    return;
                }

                //金额不足
                if (Double.parseDouble(goldNum) > Double.parseDouble(cashMoney)) {

                    HnToastUtils.showToastShort("余额不足");
                    return;
                }

                if (TextUtils.isEmpty(account)) {
                    Toast.makeText(WithdrawActivity.this, "请输入支付宝账户", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(WithdrawActivity.this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(WithdrawActivity.this, WithdrawPhoneCodeActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("account", account);
                intent.putExtra("type", type);
                //提数
                intent.putExtra("card", goldNum);
                // Read from the converted label, so the value includes the "￥" prefix added by the
                // watcher.
                intent.putExtra("money", StringCompleteUtils.completeString(tv_convert_money.getText().toString()));
                intent.putExtra("phone", phone);
                intent.putExtra("isWallet", isWallet);
                startActivity(intent);

                break;

            case R.id.iv_clear_put:
                // Clearing fires the watcher, which hides the clear icon and resets the converted
                // label to ￥0.00.
                edt_put_money.setText("");
                break;

            case R.id.iv_withdraw_rule:
                HnWebActivity.luncher(this, getString(R.string.direct_rule), "http://h5.mall.example/share/protocol/reflect_rule.html", "withdraw_rule", false, isAsset);
                break;
        }
    }


    // 强制显示软键盘
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Focuses the field and sets the window to keep the soft keyboard visible. Any activity
        // can call it because it is static.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }
}
