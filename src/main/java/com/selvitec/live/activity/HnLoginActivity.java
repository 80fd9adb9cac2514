/*
 * Logs a user in with a phone number plus either a verification code or a password; isPwdLogin
 * picks the mode, the fields shown and the endpoint. After a success response carrying a token,
 * the token is saved and the user id is handed to the application login. If the screen was opened
 * with a "selType" or "type" extra, a login-type event is posted so the screen that started the
 * login can continue. The main screen is reopened when this is the only activity left in the task,
 * and then this screen closes. The screen also links to registration and password recovery.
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
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnRegexUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.HnEditText;
import com.loopj.android.http.RequestParams;
import com.selvitec.live.HnApplication;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.eventbus.StartLoginTypeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录：手机号 + 验证码，或手机号 + 密码。成功后保存 TOKEN、UID；带 "type" 打开时
 * 发出 StartLoginTypeEvent(type)（带 "selType" 时为 "selType"），让发起登录的页面继续原来的操作
 */
public class HnLoginActivity extends BaseActivity implements View.OnClickListener {

    private HnEditText mEtPhone, mEtCode, mEtPwd;
    private TextView mBtnSendCode;
    private ImageView mIvEye;
    private TextView mTvLoginType;
    private View mLlCode, mLlPwd;
    /**
     * true：密码登录；false：验证码登录
     */
    private boolean isPwdLogin;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(R.string.acc_login);
        mEtPhone = findViewById(R.id.mEtPhone);
        mEtCode = findViewById(R.id.mEtCode);
        mEtPwd = findViewById(R.id.mEtPwd);
        mBtnSendCode = findViewById(R.id.mBtnSendCode);
        mIvEye = findViewById(R.id.mIvEye);
        mTvLoginType = findViewById(R.id.mTvLoginType);
        mLlCode = findViewById(R.id.ll_login_code);
        mLlPwd = findViewById(R.id.ll_login_pwd);
        // All six clickable views share the single onClick switch below.
        for (int id : new int[]{R.id.mBtnSendCode, R.id.mIvEye, R.id.mTvLoginType, R.id.mTvLogin, R.id.mTvRegist, R.id.mTvForget}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void getInitData() {
    }

    @Override
    public void onClick(View v) {
        String phone = mEtPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.mBtnSendCode:
                // The code is requested only after the phone passes the same check that login
                // uses.
                if (checkPhone(phone)) HnRegistActivity.sendCode("/account/verifycode/login", phone, mBtnSendCode);
                break;
            case R.id.mIvEye:
                // The current state is read from the transformation method, not from the icon: if
                // the password is hidden now, show becomes true and the text is revealed.
                boolean show = !(mEtPwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
                mEtPwd.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                mIvEye.setSelected(show);
                mEtPwd.setSelection(mEtPwd.getText().length());
                break;
            case R.id.mTvLoginType:
                // The field starts false, so code login is the default mode; each tap swaps which
                // input row is visible and relabels the link to name the other mode.
                isPwdLogin = !isPwdLogin;
                mLlPwd.setVisibility(isPwdLogin ? View.VISIBLE : View.GONE);
                mLlCode.setVisibility(isPwdLogin ? View.GONE : View.VISIBLE);
                mTvLoginType.setText(isPwdLogin ? R.string.acc_login_by_code : R.string.acc_login_by_pwd);
                break;
            case R.id.mTvLogin:
                login(phone);
                break;
            case R.id.mTvRegist:
                openActivity(HnRegistActivity.class);
                break;
            case R.id.mTvForget:
                openActivity(HnForgetPasswordActivity.class);
                break;
        }
    }

    /**
     * Returns false and shows a toast for an empty or malformed phone; the toast text tells those
     * two cases apart.
     */
    private boolean checkPhone(String phone) {
        if (!HnRegexUtils.isMobileSimple(phone)) {
            HnToastUtils.showToastShort(getString(TextUtils.isEmpty(phone) ? R.string.acc_please_input_phone : R.string.acc_phone_error));
            return false;
        }
        return true;
    }

    private void login(String phone) {
        if (!checkPhone(phone)) return;
        RequestParams param = new RequestParams();
        param.put("phone", phone);
        String url;
        // Only the field for the current mode is read and sent, so a password typed while in code
        // mode is never submitted, and the reverse also holds.
        if (isPwdLogin) {
            String pwd = mEtPwd.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                HnToastUtils.showToastShort(getString(R.string.acc_please_input_pwd));
                return;
            }
            param.put("password", pwd);
            url = "/account/login/login";
        } else {
            String code = mEtCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                HnToastUtils.showToastShort(getString(R.string.acc_please_input_code));
                return;
            }
            param.put("code", code);
            url = "/account/login/codeLogin";
        }
        // The progress dialog is dismissed by done() in both callbacks, so success and error each
        // close it.
        showDoing(getString(R.string.acc_logining), null);
        HnHttpUtils.postRequest(url, param, "登录", new HnResponseHandler<LoginModel>(this, LoginModel.class) {
            @Override
            public void hnSuccess(String response) {
                done();
                // A response that parses as success but has no data or an empty token is still
                // treated as a failed login.
                if (model.d == null || TextUtils.isEmpty(model.d.access_token)) {
                    HnToastUtils.showToastShort(getString(R.string.acc_login_fail));
                    return;
                }
                onLoginSuccess(model.d);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                done();
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * 保存登录态并关闭；强制重新登录时首页已关闭，此时重新打开首页
     */
    private void onLoginSuccess(LoginModel.D d) {
        HnPrefUtils.setString("TOKEN", d.access_token);
        HnApplication.login(d.user_id);
        // If "selType" is present, the event carries the literal string "selType", not that
        // extra's value. Otherwise the "type" extra is used. If neither is present, no event is
        // posted.
        String type = getIntent().hasExtra("selType") ? "selType" : getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            EventBus.getDefault().post(new StartLoginTypeEvent(type));
        }
        // isTaskRoot is true when no other activity sits below this one, for example after a
        // forced re-login closed the main screen. In that case the main screen is started again
        // before closing.
        if (isTaskRoot()) {
            openActivity(HnMainActivity.class);
        }
        finish();
    }

    /**
     * 登录接口的回答：d 带用户 id 与登录令牌
     */
    static class LoginModel extends BaseResponseModel {
        /**
         * Null when the server sends no data object; the success callback checks this before
         * reading the token.
         */
        D d;

        static class D {
            String user_id, access_token;
        }
    }
}
