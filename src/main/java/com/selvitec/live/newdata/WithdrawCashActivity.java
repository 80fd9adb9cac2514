/*
 * Collects a withdrawal amount, an account and a real name, checks them against the balance passed
 * in by the caller, and hands them to WithdrawPhoneCodeActivity for SMS-code confirmation.
 * onCreateNew reads the intent extras, applies the red wallet styling when isWallet is set,
 * focuses the amount field with the keyboard shown and attaches a MoneyTextWatcher tied to the
 * balance. toClick receives clicks through the view binding and handles back, fill-all, clear,
 * rule page and submit. The fields set in onCreateNew are read later by toClick, so the extras
 * must be in the starting intent.
 */
package com.selvitec.live.newdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.selvitec.live.R;
import com.selvitec.live.activity.HnWebActivity;
import com.selvitec.live.widget.MoneyTextWatcher;

import java.text.MessageFormat;

public class WithdrawCashActivity extends BaseActivity {
    @BindView(R.id.withdraw_img_return)
    ImageView mImgReturn;
    @BindView(R.id.withdraw_btn_go)
    Button mBtnGo;
    @BindView(R.id.tv_withdraw_type_money)
    TextView mWithdrawTypeMoney;
    @BindView(R.id.tv_withdraw_all_money)
    TextView mWithdrawAllMoney;
    @BindView(R.id.tv_all_money)
    TextView mAllMoney;
    @BindView(R.id.tv_withdraw_type)
    TextView mWithdrawType;
    /**
     * Available balance as text from the "cashMoney" extra; it is shown in the header, used as the
     * upper limit for the amount and copied into the field by the fill-all button.
     */
    private String cashMoney;
    private String type;
    /**
     * Only matters for the rule page, and only when isWallet is false.
     */
    private boolean isAsset;
    /**
     * Switches on the red styling here and is forwarded to the code screen, which applies the same
     * styling.
     */
    private boolean isWallet;
    @BindView(R.id.edt_account_withdraw)
    EditText edt_account_withdraw;
    @BindView(R.id.edt_account_name)
    EditText edt_account_name;
    @BindView(R.id.edt_put_money)
    EditText edt_put_money;
    @BindView(R.id.iv_clear_put)
    ImageView iv_clear_put;
    @BindView(R.id.tv_withdraw_log)
    TextView tv_withdraw_log;
    @BindView(R.id.iv_withdraw_rule)
    ImageView iv_withdraw_rule;
    /**
     * Not used on this screen; it is passed on unchanged so the next screen can show the masked
     * number.
     */
    private String phone;

    @Override
    public int getContentViewId() {
        return R.layout.activity_withdraw_cash;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        cashMoney = getIntent().getStringExtra("cashMoney");
        type = getIntent().getStringExtra("type");
        phone = getIntent().getStringExtra("phone");
        isAsset = getIntent().getBooleanExtra("isAsset", false);
        isWallet = getIntent().getBooleanExtra("isWallet",false);
        if(isWallet){
            mAllMoney.setTextColor(getResources().getColor(R.color.color_red16));
            mBtnGo.setBackground(getResources().getDrawable(R.drawable.shape_btn_wallet_red));
        }
        // Forces the soft keyboard open on the amount field as soon as the screen appears.
        showSoftInputFromWindow(this,edt_put_money);
        mWithdrawAllMoney.setText(MessageFormat.format("￥{0}", cashMoney));
        // The watcher receives the amount field, the log text, the balance and the clear icon, so
        // it can react to every edit of the amount.
        MoneyTextWatcher textWatcher = new MoneyTextWatcher(edt_put_money, tv_withdraw_log, cashMoney,iv_clear_put);
        edt_put_money.addTextChangedListener(textWatcher);
    }

    @Override
    public void getInitData() {
    }

    /**
     * Makes the field focusable in touch mode so that requestFocus takes effect, then sets the
     * whole window to always show the soft keyboard.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }


    @OnClick({R.id.withdraw_img_return, R.id.withdraw_btn_go, R.id.tv_all_money,R.id.iv_clear_put,R.id.iv_withdraw_rule})
    public void toClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw_img_return:
                finish();
                break;
            case R.id.tv_all_money:
                //全部提现
                edt_put_money.setText(cashMoney);
                break;
            case R.id.withdraw_btn_go:
                // Submit checks run in this order: amount present, at least 1, not above the
                // balance, account present, name present. The first failure shows a toast and
                // returns, so the next screen is never started.
                String money = edt_put_money.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Amounts are compared as doubles: "0.5" stops here while "1" and "1.00" pass.
                // With a balance of "50.00", "50" passes the next check and "50.01" fails it.
                if (Double.parseDouble(money) < Double.parseDouble("1")) {
                    Toast.makeText(this, "提现金额不能小于1元", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Double.parseDouble(money) > Double.parseDouble(cashMoney)) {
                    Toast.makeText(this, "余额不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                String account = edt_account_withdraw.getText().toString();
                String name = edt_account_name.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    Toast.makeText(this, "请输入支付宝账户", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                }


                // Account, name and amount are passed exactly as typed, without trimming. type,
                // phone and isWallet are this screen's own extras, passed through unchanged.
                Intent intent = new Intent(this, WithdrawPhoneCodeActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("account", account);
                intent.putExtra("money", money);
                intent.putExtra("type", type);
                intent.putExtra("phone", phone);
                intent.putExtra("isWallet",isWallet);
                startActivity(intent);
                break;
            case R.id.iv_clear_put:
                edt_put_money.setText("");
                break;
            case R.id.iv_withdraw_rule:
                // Both branches open the same rule page. The wallet case passes false as the last
                // flag; otherwise isAsset is passed.
                if(isWallet){
                    HnWebActivity.luncher(this,getString(R.string.direct_rule)
                            ,"http://h5.example/share/protocol/reflect_rule.html","withdraw_rule", false, false);
                }else{
                    HnWebActivity.luncher(this,getString(R.string.direct_rule)
                            ,"http://h5.example/share/protocol/reflect_rule.html","withdraw_rule", false, isAsset);
                }

                break;
            default:
                break;
        }
    }
}
