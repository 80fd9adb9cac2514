/*
 * Changes the bound phone: the user enters a new number, requests a code for it, and submits the
 * number and code. The old number comes from the "phone" extra and is only displayed. Both buttons
 * share one handler that validates the new number before it branches, so neither a code request
 * nor a submit is made with an empty or malformed number. On success a toast is shown and the
 * screen closes. On error the server message is shown.
 */
package com.selvitec.live.activity.bindPhone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnRegexUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.HnEditText;
import com.hn.library.view.HnSendVerifyCodeButton;
import com.loopj.android.http.RequestParams;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnRegistActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 更换绑定手机：新手机号收验证码后提交
 */
public class HnChangeBindPhoneActivity extends BaseActivity {

    @BindView(R.id.mTvOldPhone)
    TextView mTvOldPhone;
    @BindView(R.id.mEtPhone)
    HnEditText mEtPhone;
    @BindView(R.id.mBtnSendCode)
    HnSendVerifyCodeButton mBtnSendCode;
    @BindView(R.id.mEtCode)
    HnEditText mEtCode;
    @BindView(R.id.mTvBind)
    Button mTvBindView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_change_bind_phone;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(R.string.acc_change_phone);
        // The old number is only displayed and is not part of the change request.
        mTvOldPhone.setText(getString(R.string.acc_old_phone, getIntent().getStringExtra("phone")));
    }

    @Override
    public void getInitData() {
    }

    @OnClick({R.id.mBtnSendCode, R.id.mTvBind})
    public void onClick(View view) {
        // Validation runs before the branch, so the send-code button also needs a valid new
        // number.
        String phone = mEtPhone.getText().toString().trim();
        if (!HnRegexUtils.isMobileSimple(phone)) {
            // An empty field gets the "please input" message, and any other rejected text gets the
            // format-error message.
            HnToastUtils.showToastShort(getString(TextUtils.isEmpty(phone) ? R.string.acc_please_input_phone : R.string.acc_phone_error));
            return;
        }
        if (view.getId() == R.id.mBtnSendCode) {
            // The code goes to the new number being typed, not to the old one.
            HnRegistActivity.sendCode("/account/verifycode/changePhone", phone, mBtnSendCode);
            return;
        }
        // A blank code stops the submit after the phone check has passed.
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            HnToastUtils.showToastShort(getString(R.string.acc_please_input_code));
            return;
        }
        RequestParams param = new RequestParams();
        // Only the new number and the code are sent.
        param.put("phone", phone);
        param.put("code", code);
        HnHttpUtils.postRequest("/account/login/changePhone", param, "更换手机号", new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnToastUtils.showToastShort(getString(R.string.acc_change_success));
                finish();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }
}
