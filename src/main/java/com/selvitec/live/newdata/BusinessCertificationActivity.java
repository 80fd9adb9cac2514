/*
 * Collects a seller's name, ID number and phone plus three uploaded images (ID front, ID back,
 * business licence) and submits them to certification/add1 as a flagship_shop request. getInitData
 * first creates HnAnchorAuthenticationBiz with this activity as its listener. It then queries
 * ckBeforeWithdraw; when the status there is "Y", the text fields are filled and locked and the
 * two ID images are filled in. Tapping an image stores its slot key in selectType and calls
 * checkPermission, which either uploads right away or asks for the missing permissions.
 * onRequestPermissionsResult then resumes the upload for the same slot. Upload results come back
 * through requestSuccess, and updateUI saves the returned path into onePath, twoPath or threePath,
 * all three of which submit requires.
 */
package com.selvitec.live.newdata;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnRegexUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.live.shoplib.other.HnAnchorAuthenticationBiz;
import com.selvitec.live.model.CheckBindPhoneModel;
import com.hn.library.utils.HnUiUtils;
import com.loopj.android.http.RequestParams;

public class BusinessCertificationActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(R.id.edt_seller_name)
    EditText mSellerName;
    @BindView(R.id.edt_seller_number)
    EditText mSellerNumber;
    @BindView(R.id.edt_seller_phone)
    EditText mSellerPhone;
    @BindView(R.id.business_img_positive)
    FrescoImageView mImgPositive;
    @BindView(R.id.business_img_negative)
    FrescoImageView mImgNegative;
    @BindView(R.id.business_img_license)
    FrescoImageView mImgLicense;
    @BindView(R.id.cb_prot)
    ImageView cb_prot;
    /**
     * Slot keys passed to the upload call and read back from requestSuccess's obj to route the
     * result to the right image view and path field.
     */
    private static final String select_one = "select_one";
    private static final String select_two = "select_two";
    private static final String select_three = "select_three";
    /**
     * Created in getInitData; checkPermission and onRequestPermissionsResult both call it, so
     * image taps rely on getInitData having run.
     */
    private HnAnchorAuthenticationBiz mHnAnchorAuthenticationBiz;
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Upload results per slot; an empty value means that slot still needs an image. onePath and
     * twoPath can also come from the earlier certification.
     */
    private String onePath,twoPath,threePath;
    private boolean agreeProtocol = true;
    /**
     * Holds the last tapped slot across the permission dialog, because the permission callback
     * carries no slot information.
     */
    private String selectType = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_business_certification;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
    }

    @Override
    public void getInitData() {
        mHnAnchorAuthenticationBiz = new HnAnchorAuthenticationBiz(this);
        mHnAnchorAuthenticationBiz.setRequestStateListener(this);

        getBeforeCertification();
    }

    private void getBeforeCertification() {

        RequestParam param = new RequestParam();
        HnHttpUtils.getRequest("/user/withdraw/ckBeforeWithdraw", param,
                "认证",
                new HnResponseHandler<CheckBindPhoneModel>(BusinessCertificationActivity.this, CheckBindPhoneModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // The model must report code 0 and a non-empty status equal to "Y" before
                        // any field is filled.
                        if (model.getC() == 0 && !TextUtils.isEmpty(model.getD().getCer_status()) && model.getD().getCer_status().equals("Y")) {
                            mSellerName.setText(model.getD().getCer_name());
                            mSellerNumber.setText(model.getD().getCer_number());
                            mSellerPhone.setText(model.getD().getCer_phone());

                            // Fields filled from an existing certification are locked so those
                            // values cannot be edited.
                            mSellerName.setEnabled(false);
                            mSellerNumber.setEnabled( false);
                            mSellerPhone.setEnabled(false);

                            // Only the two ID images are prefilled; threePath stays empty, so
                            // submit still needs a licence upload.
                            if (!TextUtils.isEmpty(model.getD().getUser_front_img())){
                                onePath = model.getD().getUser_front_img();
                                mImgPositive.setImageURI( onePath);
                                mImgPositive.setEnabled(false);
                            }
                            if (!TextUtils.isEmpty(model.getD().getUser_back_img())){
                                twoPath = model.getD().getUser_back_img();
                                mImgNegative.setImageURI(twoPath);
                                mImgNegative.setEnabled(false);
                            }
                        }
                    }

                    // On failure the form simply stays blank and editable.
                    @Override
                    public void hnErr(int errCode, String msg) {
                    }
                });
    }

    @OnClick({R.id.mIvBack, R.id.business_btn_submit, R.id.business_img_positive, R.id.business_img_negative, R.id.business_img_license, R.id.mTvRule})
    public void toClick(View v) {
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mTvRule:
                Intent intent = new Intent();
                intent.putExtra("type","businessCertification");
                intent.setClass(this, NewsUserReadingActivity.class);
                startActivity(intent);
                break;
            case R.id.business_btn_submit:
                // Checks run in order, and the first failure shows a toast and leaves the switch
                // without sending anything.
                String sellerName = mSellerName.getText().toString().trim();
                String sellerNumber = mSellerNumber.getText().toString().trim();
                String sellerPhone = mSellerPhone.getText().toString().trim();

                if (TextUtils.isEmpty(sellerName)) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(sellerPhone)) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    break;
                }
                // A number shorter than 11 characters stops here; for example, 10 digits fails.
                if (sellerPhone.length() < 11) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(sellerNumber)) {
                    Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The ID number must pass the 18-character ID card check in HnRegexUtils.
                if (!HnRegexUtils.isIDCard18(sellerNumber)) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.incorr_idcard));
                    break;
                }
                if (TextUtils.isEmpty(onePath)) {
                    Toast.makeText(this, "请重新上传身份证正面照", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(twoPath)) {
                    Toast.makeText(this, "请重新上传身份证反面照", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(threePath)) {
                    Toast.makeText(this, "请重新上传营业执照", Toast.LENGTH_SHORT).show();
                    break;
                }

                RequestParams param = new RequestParams();
                param.put("realname", sellerName);
                param.put("number", sellerNumber);
                param.put("phone", sellerPhone);
                param.put("front_img",onePath);
                param.put("back_img",twoPath);
                param.put("business_licence_img", threePath);
                // Every submission from this screen uses the fixed certification type
                // flagship_shop.
                param.put("certification_type", "flagship_shop");

                HnHttpUtils.postRequest("/shop/certification/add1", param,"认证",
                        new HnResponseHandler<BaseResponseModel>(this,BaseResponseModel.class) {
                            @Override
                            public void hnSuccess(String response) {
                                // Only code 0 opens the success screen and closes this one; any
                                // other code in a success reply does nothing.
                                if (model.getC() == 0) {
                                    Intent intent = new Intent(BusinessCertificationActivity.this, BusinessSuccessDialogActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }

                            @Override
                            public void hnErr(int errCode, String msg) {
                                HnToastUtils.showToastShort(msg);
                            }
                        });
                break;
            case R.id.business_img_positive:
                // The slot is stored before the permission check so a granted-permission callback
                // can resume the same slot.
                selectType = select_one;
                checkPermission(select_one);
                break;
            case R.id.business_img_negative:
                selectType = select_two;
                checkPermission(select_two);
                break;
            case R.id.business_img_license:
                selectType = select_three;
                checkPermission(select_three);
                break;
            default:
                break;
        }
    }

    /**
     * On API 23 and later, if both permissions are granted it uploads at once; with only storage
     * it asks for camera (101); with only camera it asks for storage (102); with neither it asks
     * for both (100). Older versions upload directly.
     */
    private void checkPermission(String type){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                mHnAnchorAuthenticationBiz.uploadPicFile(type);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{Manifest.permission.CAMERA},101);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},102);
            } else {
                requestPermissions(permissions, 100);
            }
        } else {
            mHnAnchorAuthenticationBiz.uploadPicFile(type);
        }
    }

    @Override
    public void requesting() {
        // Shows a progress dialog; both requestSuccess and requestFail dismiss it through done().
        showDoing(getResources().getString(R.string.loading_photo), null);
    }

    @Override
    public void requestSuccess(String type, String response, Object obj) {
        done();
        // Only the upload_pic_file type is handled; any other type just dismisses the dialog.
        if ("upload_pic_file".equals(type)) {
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.upload_succeed));
            String select = (String) obj;
            // An empty response still shows the success toast but leaves the slot unchanged.
            if (!TextUtils.isEmpty(response)) {
                updateUI(select, response);
            }
        }
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        done();
    }

    /**
     * Maps a slot key to its image view and path field; an unknown key or an empty result changes
     * nothing.
     */
    private void updateUI(String object, String result) {
        switch (object) {
            case select_one:
                if (!TextUtils.isEmpty(result)) {
                    mImgPositive.setImageURI(Uri.parse(result));
                    onePath = result;
                }
                break;
            case select_two:
                if (!TextUtils.isEmpty(result)) {
                    mImgNegative.setImageURI(Uri.parse(result));
                    twoPath = result;
                }
                break;
            case select_three:
                if (!TextUtils.isEmpty(result)) {
                    mImgLicense.setImageURI(Uri.parse(result));
                    threePath = result;
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permissions are checked by name because the arrays can be empty when the request is
        // interrupted. Any denial shows a toast and returns without uploading.
        if (requestCode == 100) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                return;
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if(requestCode == 101){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (requestCode == 102){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Reached once the permissions for that request code are granted, or for any other code.
        // Code 101 checks only the camera because checkPermission sends it only when storage is
        // already granted.
        mHnAnchorAuthenticationBiz.uploadPicFile(selectType);
    }
}
