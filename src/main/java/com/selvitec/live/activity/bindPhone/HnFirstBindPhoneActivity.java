/*
 * First step of phone binding: it collects a phone number and a login password, checks them
 * locally, and passes both as the "phone" and "password" extras to the second step, which sends
 * the code and performs the bind. No request is made here. The eye icon switches the password
 * between masked and visible, and its selected state serves as the flag.
 */
package com.selvitec.live.activity.bindPhone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.utils.HnRegexUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.HnEditText;
import com.selvitec.live.R;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 绑定手机第一步：手机号与登录密码，下一步收验证码（HnBindPhoneSecondActivity）
 */
public class HnFirstBindPhoneActivity extends BaseActivity {

    @BindView(R.id.mEtPhone)
    HnEditText mEtPhone;
    @BindView(R.id.mEtPwd)
    HnEditText mEtPwd;
    @BindView(R.id.mIvEye)
    ImageView mIvEye;
    @BindView(R.id.mEtBind)
    TextView mTvBindView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_first_bind_phone;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(R.string.acc_bind_phone);
    }

    @Override
    public void getInitData() {
    }

    @OnClick({R.id.mIvEye, R.id.mEtBind})
    public void onClick(View view) {
        if (view.getId() == R.id.mIvEye) {
            // The icon's selected state serves as the "password visible" flag.
            mIvEye.setSelected(!mIvEye.isSelected());
            // When selected the text is shown plainly, otherwise it is masked.
            mEtPwd.setTransformationMethod(mIvEye.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Puts the cursor at the end of the text after the transformation changes.
            mEtPwd.setSelection(mEtPwd.getText().length());
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        // The password is trimmed, so spaces at either end do not count toward its length.
        String pwd = mEtPwd.getText().toString().trim();
        if (!HnRegexUtils.isMobileSimple(phone)) {
            HnToastUtils.showToastShort(getString(TextUtils.isEmpty(phone) ? R.string.acc_please_input_phone : R.string.acc_phone_error));
        } else if (pwd.length() < 6) {
            HnToastUtils.showToastShort(getString(R.string.acc_pwd_length));
        } else {
            // This screen stays open. The second step finishes it after the bind succeeds.
            startActivity(new Intent(this, HnBindPhoneSecondActivity.class).putExtra("phone", phone).putExtra("password", pwd));
        }
    }
}
