/*
 * Second step of a withdrawal: it requests an SMS verification code for the amount and account in
 * the intent, then submits the withdrawal with the entered code. onCreateNew reads the extras and
 * applies the wallet styling, and getInitData wires the three click handlers and requests the
 * first code straight away. A successful code request starts a 60-second countdown that keeps the
 * resend button unclickable and shows the phone number with its middle digits masked. A successful
 * submit posts two EventBus events, opens DetailWithdrawActivity with the new record's id and
 * finishes this screen; errors from either request appear as toasts.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.eventbus.InviteCodeEvent;
import com.selvitec.live.eventbus.WithdrawSuccess;
import com.selvitec.live.model.WithDrawSuccess;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;

public class WithdrawPhoneCodeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.withdraw_code_img_return)
    ImageView mImgReturn;
    @BindView(R.id.withdraw_code_text_submit)
    Button mTextSubmit;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.tv_user_account_phone)
    TextView tv_user_account_phone;
    @BindView(R.id.edt_withdraw_code)
    EditText edt_withdraw_code;
    private String name;
    /**
     * When non-empty, this is sent as cash in place of money on submit.
     */
    private String card;
    private String account;
    private String money;
    private String type;
    private String phone;
    /**
     * Whole seconds left in the countdown, recomputed on every tick.
     */
    private int mCurrentRemainSecond;
    /**
     * Exists only after a successful code request; onDestroy cancels it so ticks stop touching
     * this screen's views.
     */
    private CountDownTimer mDownTimer;
    /**
     * Countdown length in milliseconds; 60000 gives a 60-second lockout before resend.
     */
    public static final long INTERVAL_GET_VERIFY_CODE = 60000;
    private boolean isWallet;

    @Override
    public int getContentViewId() {
        return R.layout.activity_withdraw_phone_code;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        name = getIntent().getStringExtra("name");
        card = getIntent().getStringExtra("card");
        account = getIntent().getStringExtra("account");
        money = getIntent().getStringExtra("money");
        type = getIntent().getStringExtra("type");
        phone = getIntent().getStringExtra("phone");
        isWallet = getIntent().getBooleanExtra("isWallet",false);
        if(isWallet){
            tv_get_code.setBackground(getResources().getDrawable(R.drawable.bg_code_red));
            mTextSubmit.setBackground(getResources().getDrawable(R.drawable.shape_btn_wallet_red));
        }
    }

    @Override
    public void getInitData() {
        mImgReturn.setOnClickListener(this);
        mTextSubmit.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        // The first code request goes out without any tap from the user.
        getCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                // Reachable before the first request succeeds, and again once the countdown has
                // made the button clickable.
                getCode();
                break;
            case R.id.withdraw_code_img_return:
                finish();
                break;
            case R.id.withdraw_code_text_submit:

                // The code is trimmed first, so input of only spaces counts as empty and sends
                // nothing.
                String code = edt_withdraw_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //提现
                RequestParams param = new RequestParams();
                // pay is "1" in both this request and the code request.
                param.put("pay", "1");
                if (!TextUtils.isEmpty(card)) {
                    param.put("cash", card);
                } else {
                    param.put("cash", money);
                }
                param.put("account", account);
                param.put("real_name", name);
                param.put("type", type);
                param.put("code", code);
                // The response is parsed into WithDrawSuccess. hnSuccess acts only when c is 0;
                // any other value leaves the screen as it is.
                HnHttpUtils.postRequest("/user/withdraw/add", param, "提现验证码", new HnResponseHandler<WithDrawSuccess>(WithDrawSuccess.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (model.getC() == 0) {
                            //添加成功
                            EventBus.getDefault().post(new InviteCodeEvent());
                            EventBus.getDefault().post(new com.selvitec.live.eventbus.WithdrawSuccess());
                            Intent intent = new Intent();
                            intent.setClass(WithdrawPhoneCodeActivity.this, DetailWithdrawActivity.class);
                            // The id from the response's withdraw log is the only data passed to
                            // the detail screen.
                            intent.putExtra("id", model.getD().getWithdraw_log().getId());
                            startActivity(intent);
                            // finish runs after startActivity, so this screen leaves the back
                            // stack once the detail screen is open.
                            finish();

                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
                break;
        }
    }

    private void getCode() {
        RequestParams param = new RequestParams();
        // The code request carries cash, pay and account but not card, so it always sends money
        // here.
        param.put("cash", money);
        param.put("pay", "1");
        param.put("account", account);
        HnHttpUtils.postRequest("/account/verifycode/withdraw", param, "提现验证码", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    Toast.makeText(WithdrawPhoneCodeActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    startCodeTimer();
                    // mask the middle digits of the phone number
                    StringBuilder stringBuilder = new StringBuilder(phone);
                    // Replaces the characters at indexes 3 to 6, so "12345678901" becomes
                    // "123****8901".
                    stringBuilder.replace(3, 7, "****");
                    tv_user_account_phone.setText(MessageFormat.format("验证码已发送至 {0}", stringBuilder.toString()));
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void startCodeTimer() {
        // Ticks every 1000 ms for 60000 ms. With 45500 ms left, the label reads 45s because the
        // division truncates.
        mDownTimer = new CountDownTimer(INTERVAL_GET_VERIFY_CODE, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mCurrentRemainSecond = (int) (millisUntilFinished / 1000);
                // A tick with under a second left gives 0 and re-enables the button; onFinish then
                // sets the same final state.
                if (mCurrentRemainSecond != 0) {
                    tv_get_code.setText(MessageFormat.format("重新发送{0}s", mCurrentRemainSecond));
                    tv_get_code.setClickable(false);
                } else {
                    tv_get_code.setText("重新发送");
                    tv_get_code.setClickable(true);
                }
            }

            @Override
            public void onFinish() {
                tv_get_code.setText("重新发送");
                tv_get_code.setClickable(true);
            }
        };
        mDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is null if no code request has succeeded yet.
        if (mDownTimer != null) {
            mDownTimer.cancel();
            mDownTimer = null;
        }
        super.onDestroy();
    }
}
