/*
 * Verifies the currently bound number before it can be changed: it shows a masked form of the
 * number, requests a code for it, and posts the number and code for checking. On success it opens
 * the change-number screen with the same number and closes itself. Views are looked up by id in
 * onCreateNew, and the activity listens for clicks on both the send-code and next buttons. Every
 * click is refused with a toast when no number was passed in.
 */
package com.selvitec.live.activity.bindPhone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.HnEditText;
import com.loopj.android.http.RequestParams;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnRegistActivity;

/**
 * 更换手机号前验证当前手机号：收验证码并校验，通过后进入 HnChangeBindPhoneActivity
 */
public class HnVerifyPhoneActivity extends BaseActivity implements View.OnClickListener {

    private String mPhone;
    private HnEditText mEtCode;
    private TextView mBtnSendCode;

    /**
     * Static entry point: starts this screen from the given activity, with the number as the
     * "phone" extra.
     */
    public static void luncher(Activity activity, String phone) {
        activity.startActivity(new Intent(activity, HnVerifyPhoneActivity.class).putExtra("phone", phone));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_verify_phone;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(R.string.acc_verify_phone);
        mPhone = getIntent().getStringExtra("phone");
        mEtCode = findViewById(R.id.mEtCode);
        mBtnSendCode = findViewById(R.id.mBtnSendCode);
        TextView tvPhone = findViewById(R.id.mTvPhone);
        // Keeps the first three characters and everything from index 7 on, and replaces indices 3
        // to 6 with four asterisks, e.g. 12345678901 becomes 123****8901. A null number or one
        // shorter than 7 characters is shown unchanged.
        tvPhone.setText(getString(R.string.acc_code_to, mPhone != null && mPhone.length() >= 7 ? mPhone.substring(0, 3) + "****" + mPhone.substring(7) : mPhone));
        mBtnSendCode.setOnClickListener(this);
        findViewById(R.id.mTvNext).setOnClickListener(this);
    }

    @Override
    public void getInitData() {
    }

    @Override
    public void onClick(View v) {
        // This check comes before the branch, so it guards both sending a code and submitting.
        if (TextUtils.isEmpty(mPhone)) {
            HnToastUtils.showToastShort(getString(R.string.acc_no_phone));
            return;
        }
        if (v.getId() == R.id.mBtnSendCode) {
            // The code request uses the full number, not the masked text.
            HnRegistActivity.sendCode("/account/verifycode/verifyPhone", mPhone, mBtnSendCode);
            return;
        }
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            HnToastUtils.showToastShort(getString(R.string.acc_please_input_code));
            return;
        }
        RequestParams param = new RequestParams();
        param.put("phone", mPhone);
        param.put("code", code);
        HnHttpUtils.postRequest("/account/login/verifyPhone", param, "验证手机号", new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The number is passed on so the change screen can show it as the old number.
                startActivity(new Intent(HnVerifyPhoneActivity.this, HnChangeBindPhoneActivity.class).putExtra("phone", mPhone));
                // Finishing means back from the change screen does not return to this verification
                // step.
                finish();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }
}
