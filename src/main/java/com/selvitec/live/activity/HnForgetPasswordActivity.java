/*
 * Lets a user reset a forgotten password: they enter a phone number, ask for a verification code,
 * then send that code and a new password to the server. One click handler serves all three
 * clickable views, and it checks input in a fixed order. The eye toggle needs nothing. The code
 * button needs a valid phone. Submit also needs a non-empty code and a trimmed password of at
 * least six characters. On success a toast is shown and the screen closes; on a server error the
 * server's message is shown.
 */
package com.selvitec.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnRegexUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.HnEditText;
import com.loopj.android.http.RequestParams;
import com.selvitec.live.R;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 找回密码：手机号收验证码后设置新密码
 */
public class HnForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.for_phone_et)
    HnEditText mForPhoneEt;
    @BindView(R.id.for_code_btn)
    TextView mForCodeBtn;
    @BindView(R.id.for_code_et)
    HnEditText mForCodeEt;
    @BindView(R.id.for_password_et)
    HnEditText mForPasswordEt;
    @BindView(R.id.iv_check)
    ImageView mIvCheck;
    @BindView(R.id.for_longin_btn)
    TextView mForLonginBtn;

    @Override
    public int getContentViewId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(R.string.acc_forget_pwd);
    }

    @Override
    public void getInitData() {
    }

    @OnClick({R.id.for_code_btn, R.id.iv_check, R.id.for_longin_btn})
    public void onClick(View view) {
        // The phone is read before any branching because both the code path and the submit path
        // validate it; the eye path ignores it.
        String phone = mForPhoneEt.getText().toString().trim();
        // The eye toggle is handled before the phone check, so showing or hiding the password
        // works even when the phone field is empty.
        if (view.getId() == R.id.iv_check) {
            mIvCheck.setSelected(!mIvCheck.isSelected());
            mForPasswordEt.setTransformationMethod(mIvCheck.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the transformation method is
            // swapped.
            mForPasswordEt.setSelection(mForPasswordEt.getText().length());
            return;
        }
        if (!HnRegexUtils.isMobileSimple(phone)) {
            // An empty field gets the "please enter phone" message; a non-empty value that fails
            // the simple mobile pattern gets the "phone error" message.
            HnToastUtils.showToastShort(getString(TextUtils.isEmpty(phone) ? R.string.acc_please_input_phone : R.string.acc_phone_error));
            return;
        }
        if (view.getId() == R.id.for_code_btn) {
            // Reuses the shared code-sending helper from the registration screen with the
            // forget-password endpoint; login calls the same helper with its own path.
            HnRegistActivity.sendCode("/account/verifycode/forget", phone, mForCodeBtn);
            return;
        }
        String code = mForCodeEt.getText().toString().trim();
        String pwd = mForPasswordEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            HnToastUtils.showToastShort(getString(R.string.acc_please_input_code));
            return;
        }
        // Length is counted after trimming, so "  abc12 " counts as five characters and is
        // rejected.
        if (pwd.length() < 6) {
            HnToastUtils.showToastShort(getString(R.string.acc_pwd_length));
            return;
        }
        RequestParams param = new RequestParams();
        param.put("phone", phone);
        param.put("code", code);
        param.put("password", pwd);
        HnHttpUtils.postRequest("/account/login/forgetPassword", param, "找回密码", new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnToastUtils.showToastShort(getString(R.string.acc_pwd_reset_success));
                finish();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }
}
