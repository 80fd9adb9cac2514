/*
 * Drives the account registration screen: the user enters a phone number, requests a verification
 * code, sets a password, optionally adds an invite code, and then posts the form. Clicks on the
 * bound views all go through one onClick switch, which trims the phone field and validates it with
 * checkPhone before sending a code or registering. register checks the fields in a fixed order and
 * stops at the first failure with a toast, so only one message appears per tap. sendCode is public
 * and static so other screens can request codes, and it starts the button countdown only after the
 * server accepts the request.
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
import com.hykj.base.utils.time.VerifyCodeCountDownTimer;
import com.loopj.android.http.RequestParams;
import com.selvitec.live.R;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 注册：手机号、验证码、密码、邀请码（选填），须勾选服务协议
 */
public class HnRegistActivity extends BaseActivity {

    @BindView(R.id.mEtPhone)
    HnEditText mEtPhone;
    @BindView(R.id.mBtnSendCode)
    TextView mBtnSendCode;
    @BindView(R.id.mEtYzm)
    HnEditText mEtYzm;
    @BindView(R.id.et_pwd)
    HnEditText mEtPwd;
    @BindView(R.id.mIvEye)
    ImageView mIvEye;
    @BindView(R.id.mEtYqm)
    HnEditText mEtYqm;
    @BindView(R.id.cb_prot)
    ImageView mCbProt;
    @BindView(R.id.mTvRule)
    TextView mTvRule;
    @BindView(R.id.mTvRegister)
    TextView mTvRegister;

    @Override
    public int getContentViewId() {
        return R.layout.activity_regist;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(R.string.acc_regist);
        // The agreement starts ticked, so register passes its agreement check unless the user
        // unticks it.
        mCbProt.setSelected(true);
    }

    @Override
    public void getInitData() {
    }

    @OnClick({R.id.mBtnSendCode, R.id.mIvEye, R.id.cb_prot, R.id.mTvRule, R.id.mTvRegister})
    public void onClick(View view) {
        // Read on every click, even for the eye and agreement toggles that ignore it.
        String phone = mEtPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.mBtnSendCode:
                if (checkPhone(phone)) sendCode("/account/verifycode/register", phone, mBtnSendCode);
                break;
            case R.id.mIvEye:
                mIvEye.setSelected(!mIvEye.isSelected());
                // Selected means visible: HideReturnsTransformationMethod shows plain text, while
                // PasswordTransformationMethod masks it.
                mEtPwd.setTransformationMethod(mIvEye.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Keeps the cursor at the end of the password after the transformation is swapped.
                mEtPwd.setSelection(mEtPwd.getText().length());
                break;
            case R.id.cb_prot:
                mCbProt.setSelected(!mCbProt.isSelected());
                break;
            case R.id.mTvRule:
                // isContent is true, so HnWebActivity fetches this address as an API and renders
                // the returned content HTML instead of opening it as a page.
                HnWebActivity.luncher(this, "服务协议", "http://api.app.example/v3/user/app/aboutUsDetail?about_us_id=4", "about", true);
                break;
            case R.id.mTvRegister:
                register(phone);
                break;
        }
    }

    private void register(String phone) {
        String code = mEtYzm.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        // checkPhone already shows its own toast, so returning here adds none.
        if (!checkPhone(phone)) return;
        if (TextUtils.isEmpty(code)) {
            HnToastUtils.showToastShort(getString(R.string.acc_please_input_code));
        } else if (pwd.length() < 6) {
            HnToastUtils.showToastShort(getString(R.string.acc_pwd_length));
        } else if (!mCbProt.isSelected()) {
            HnToastUtils.showToastShort(getString(R.string.acc_please_agree_protocol));
        } else {
            RequestParams param = new RequestParams();
            param.put("phone", phone);
            param.put("code", code);
            param.put("password", pwd);
            String invite = mEtYqm.getText().toString().trim();
            // Left out when blank, so the request carries no invite_code key at all rather than an
            // empty one.
            if (!TextUtils.isEmpty(invite)) param.put("invite_code", invite);
            HnHttpUtils.postRequest("/account/login/register", param, "注册", new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    HnToastUtils.showToastShort(getString(R.string.acc_regist_success));
                    // Closes the screen only on success; on error the form stays filled for
                    // another try.
                    finish();
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    HnToastUtils.showToastShort(msg);
                }
            });
        }
    }

    private boolean checkPhone(String phone) {
        if (!HnRegexUtils.isMobileSimple(phone)) {
            // Empty input and malformed input get different messages: "" shows the input prompt,
            // "123" shows the format error.
            HnToastUtils.showToastShort(getString(TextUtils.isEmpty(phone) ? R.string.acc_please_input_phone : R.string.acc_phone_error));
            return false;
        }
        return true;
    }

    /**
     * 向 phone 发送验证码，成功后按钮倒计时
     */
    public static void sendCode(String url, String phone, final TextView button) {
        RequestParams param = new RequestParams();
        param.put("phone", phone);
        // The button's context builds the handler and the toast strings, because this static
        // method has no activity of its own.
        HnHttpUtils.postRequest(url, param, "验证码", new HnResponseHandler<BaseResponseModel>(button.getContext(), BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnToastUtils.showToastShort(button.getContext().getString(R.string.acc_code_sent));
                // Runs for 60 * 1000 ms with 1000 ms ticks, and only on success, so a failed
                // request leaves the button as it was for a retry.
                new VerifyCodeCountDownTimer(60 * 1000, 1000).start(button);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }
}
