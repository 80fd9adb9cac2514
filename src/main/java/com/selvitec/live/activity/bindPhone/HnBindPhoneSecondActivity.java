/*
 * Second step of phone binding: it asks the server to send a verification code to the phone number
 * from the first step, then posts that number, the password and the typed code to bind the phone.
 * The number and password arrive as the "phone" and "password" extras from the first step. On
 * success it has the app manager finish the first-step screen and then closes itself, so both
 * steps leave the back stack together. Server errors are shown as a toast.
 */
package com.selvitec.live.activity.bindPhone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.manager.HnAppManager;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.HnEditText;
import com.hn.library.view.HnSendVerifyCodeButton;
import com.loopj.android.http.RequestParams;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnRegistActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 绑定手机第二步：向第一步的手机号发验证码，提交绑定（手机号、密码、验证码）
 */
public class HnBindPhoneSecondActivity extends BaseActivity {

    @BindView(R.id.mBtnSendCode)
    HnSendVerifyCodeButton mBtnSendCode;
    @BindView(R.id.mEtCode)
    HnEditText mEtCode;
    @BindView(R.id.mEtBind)
    TextView mTvBindView;
    @BindView(R.id.mTvPhone)
    TextView mTvPhone;

    /**
     * Read once from the "phone" extra in onCreateNew; used both for sending the code and for the
     * bind request.
     */
    private String mPhone;

    @Override
    public int getContentViewId() {
        return R.layout.activity_bind_phone_second;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(R.string.acc_bind_phone);
        mPhone = getIntent().getStringExtra("phone");
        // The destination number is shown as the argument of acc_code_to.
        mTvPhone.setText(getString(R.string.acc_code_to, mPhone));
    }

    @Override
    public void getInitData() {
    }

    /**
     * One handler serves both views, and any click that is not on the send-code button counts as
     * the bind button.
     */
    @OnClick({R.id.mBtnSendCode, R.id.mEtBind})
    public void onClick(View view) {
        if (view.getId() == R.id.mBtnSendCode) {
            // The return keeps a code request from also submitting the bind.
            HnRegistActivity.sendCode("/account/verifycode/bindPhone", mPhone, mBtnSendCode);
            return;
        }
        // The code is trimmed, and a blank code stops here before any request is made.
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            HnToastUtils.showToastShort(getString(R.string.acc_please_input_code));
            return;
        }
        RequestParams param = new RequestParams();
        param.put("phone", mPhone);
        // The password is not kept in a field; it is read again from the intent on each submit.
        param.put("password", getIntent().getStringExtra("password"));
        param.put("code", code);
        HnHttpUtils.postRequest("/account/login/bindPhone", param, "绑定手机", new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnToastUtils.showToastShort(getString(R.string.acc_bind_success));
                // The first step is not finished when it starts this screen, so it is closed here
                // only after the bind succeeds.
                HnAppManager.getInstance().finishActivity(HnFirstBindPhoneActivity.class);
                finish();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }
}
