/*
 * Collects a name, an 18-digit ID number and two ID photos, then posts them to
 * /user/certification/add. Tapping a photo records which side is being picked, checks camera and
 * storage permissions, and hands the side to HnAnchorAuthenticationBiz. The biz reports back
 * through the BaseRequestStateListener callbacks; this code expects the side back as obj, then
 * stores and shows the returned URL. A successful submit opens the status screen and closes this
 * one.
 */
package com.selvitec.live.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnRegexUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.loopj.android.http.RequestParams;
import com.selvitec.live.R;
import com.live.shoplib.other.HnAnchorAuthenticationBiz;

/**
 * 个人实名认证：姓名、身份证号与身份证正反面照片，提交后进入审核状态页 HnAuthStateActivity
 */
public class HnAuthenticationActivity extends BaseActivity implements View.OnClickListener, BaseRequestStateListener {

    private static final String FRONT = "front", BACK = "back";
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    private EditText mEtName, mEtNumber;
    private FrescoImageView mIvFront, mIvBack;
    private String mFrontUrl, mBackUrl;
    /**
     * 正在选择的照片（FRONT/BACK），授权回来后继续
     */
    private String mSelect;
    /**
     * Created once in onCreateNew, with this activity as its request-state listener.
     */
    private HnAnchorAuthenticationBiz mBiz;

    @Override
    public int getContentViewId() {
        return R.layout.activity_authentication;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(R.string.hn_auth_title);
        mEtName = findViewById(R.id.et_auth_name);
        mEtNumber = findViewById(R.id.et_auth_number);
        mIvFront = findViewById(R.id.iv_auth_front);
        mIvBack = findViewById(R.id.iv_auth_back);
        mIvFront.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        findViewById(R.id.tv_auth_submit).setOnClickListener(this);
        mBiz = new HnAnchorAuthenticationBiz(this);
        mBiz.setRequestStateListener(this);
    }

    @Override
    public void getInitData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_auth_submit) {
            submit();
            return;
        }
        // Any click other than submit or the front image counts as the back image.
        mSelect = v.getId() == R.id.iv_auth_front ? FRONT : BACK;
        if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED) {
            mBiz.uploadPicFile(mSelect);
        } else {
            // The pick resumes in onRequestPermissionsResult, which reuses the mSelect stored
            // above.
            ActivityCompat.requestPermissions(this, PERMISSIONS, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the permission request is interrupted, does nothing.
        if (grantResults.length == 0) return;
        // A single denied permission stops the pick with a toast; every permission must be
        // granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                HnToastUtils.showToastShort(getString(R.string.hn_auth_no_permission));
                return;
            }
        }
        mBiz.uploadPicFile(mSelect);
    }

    private void submit() {
        String name = mEtName.getText().toString().trim();
        String number = mEtNumber.getText().toString().trim();
        // The checks run in the order name, ID, front, back, and only the first failing one is
        // toasted.
        if (TextUtils.isEmpty(name)) {
            HnToastUtils.showToastShort(getString(R.string.hn_auth_name_hint));
        } else if (!HnRegexUtils.isIDCard18(number)) {
            HnToastUtils.showToastShort(getString(R.string.hn_auth_id_error));
        } else if (TextUtils.isEmpty(mFrontUrl)) {
            HnToastUtils.showToastShort(getString(R.string.hn_auth_need_front));
        } else if (TextUtils.isEmpty(mBackUrl)) {
            HnToastUtils.showToastShort(getString(R.string.hn_auth_need_back));
        } else {
            RequestParams param = new RequestParams();
            param.put("realname", name);
            param.put("number", number);
            // The photos are sent as the URLs returned by the earlier uploads, not as files.
            param.put("front_img", mFrontUrl);
            param.put("back_img", mBackUrl);
            HnHttpUtils.postRequest("/user/certification/add", param, "实名认证", new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    openActivity(HnAuthStateActivity.class);
                    finish();
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    HnToastUtils.showToastShort(msg);
                }
            });
        }
    }

    @Override
    public void requesting() {
        // Shows a progress dialog for the upload; both requestSuccess and requestFail call done()
        // to dismiss it.
        showDoing(getString(R.string.hn_auth_uploading), null);
    }

    @Override
    public void requestSuccess(String type, String response, Object obj) {
        done();
        // An empty URL leaves the previous photo and URL unchanged.
        if (TextUtils.isEmpty(response)) return;
        // Anything other than FRONT, including null, is taken as the back photo.
        if (FRONT.equals(obj)) {
            mFrontUrl = response;
            mIvFront.setImageURI(response);
        } else {
            mBackUrl = response;
            mIvBack.setImageURI(response);
        }
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        done();
        HnToastUtils.showToastShort(msg);
    }
}
