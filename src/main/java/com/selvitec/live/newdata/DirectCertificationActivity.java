/*
 * Runs the screen where a user applies for live-streaming certification by uploading an ID front
 * and back, one or two life photos and a video, and then submitting these with their name, ID
 * number and live account. Tapping an image slot records which slot is active in selectType and
 * goes through checkPermission, which either starts an upload at once or waits for
 * onRequestPermissionsResult to start it. Upload outcomes come back through the
 * BaseRequestStateListener callbacks, and updateUI stores each returned path in the matching
 * field. The submit handler posts those fields, and on success it broadcasts a
 * DirectCertificationEvent and opens the success dialog.
 */
package com.selvitec.live.newdata;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnFileUtils;
import com.hn.library.utils.HnRegexUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.eventbus.DirectCertificationEvent;
import com.selvitec.live.model.GetDModel;
import com.hn.library.utils.HnUiUtils;
import com.live.shoplib.other.HnAnchorAuthenticationBiz;
import com.live.shoplib.other.ScreenUtils;
import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe：直播认证
 */

public class DirectCertificationActivity extends BaseActivity implements BaseRequestStateListener, View.OnClickListener {
    /**
     * Upload slot keys, also passed to the upload helper and handed back in requestSuccess: one is
     * the ID front (mImgPositive), two the ID back (mImgNegative), three and four the two life
     * photos (mImgLicense, mImgLicense2), and five the video thumbnail (iv_add_video).
     */
    private static final String select_one = "select_one";
    private static final String select_two = "select_two";
    private static final String select_three = "select_three";
    private static final String select_four = "select_four";
    private static final String select_five = "select_five";
    @BindView(R.id.business_img_license)
    FrescoImageView mImgLicense;
    @BindView(R.id.business_img_license2)
    FrescoImageView mImgLicense2;
    @BindView(R.id.business_img_positive)
    FrescoImageView mImgPositive;
    @BindView(R.id.business_img_negative)
    FrescoImageView mImgNegative;
    @BindView(R.id.business_btn_submit)
    TextView mBtnSubmit;
    @BindView(R.id.edt_seller_name)
    EditText mSellerName;
    @BindView(R.id.edt_seller_number)
    EditText mSellerNumber;
    @BindView(R.id.iv_add_video)
    FrescoImageView iv_add_video;
    @BindView(R.id.edt_direct_account)
    EditText edt_direct_account;

    /**
     * Delete badges over the two life photos; updateUI shows each one once its photo is uploaded,
     * and onClick hides it and clears that photo.
     */
    @BindView(R.id.iv_life_photo_1)
    ImageView iv_life_photo_1;
    @BindView(R.id.iv_life_photo_2)
    ImageView iv_life_photo_2;
    private HnAnchorAuthenticationBiz mHnAnchorAuthenticationBiz;

    /**
     * 运行时权限数组
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * 现在选中的哪一个，可以是 select_one,select_two,select_three,select_four,select_five
     */
    private String selectType = "";
    /**
     * Paths returned by successful uploads; submit refuses to send while the ID paths, both life
     * photo paths or video_url are empty.
     */
    private String onePath;
    private String twoPath;
    private String threePath;
    private String fourPath;
    private String video_url;

    @Override
    public int getContentViewId() {
        return R.layout.activity_direct_certification;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setShowBackBule();
        setTitle("直播认证");
        // The helper reports upload progress, success and failure back to this activity through
        // the listener callbacks below.
        mHnAnchorAuthenticationBiz = new HnAnchorAuthenticationBiz(this);
        mHnAnchorAuthenticationBiz.setRequestStateListener(this);
        // Fetches the live account up front so the account field can be filled in and locked
        // before the user submits.
        getLiveAccount();
        iv_life_photo_1.setOnClickListener(this);
        iv_life_photo_2.setOnClickListener(this);
    }

    @Override
    public void getInitData() {
    }

    /**
     * On Android 6.0 and later, uploads only when both camera and storage permission are held.
     * Otherwise it requests just the missing ones, using code 101 when only camera is missing, 102
     * when only storage is missing and 100 when both are missing, and onRequestPermissionsResult
     * then starts the upload. Below 6.0 it uploads at once.
     */
    private void checkPermission(String selectType) {
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)) == PackageManager.PERMISSION_GRANTED) {
                //进入到这里代表两个权限都已有
                if (selectType.equals(select_five)) {//认证视频
                    mHnAnchorAuthenticationBiz.uploadPicFileVideo("video");
                } else {
                    mHnAnchorAuthenticationBiz.uploadPicFile(selectType);
                }
                return;
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //进入到这里代表已有读取内存卡的权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 101);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                //进入到这里代表已有摄像头权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
            } else {
                //进入到这里代表没有任何权限
                ActivityCompat.requestPermissions(this, permissions, 100);
            }
        } else {
            if (selectType.equals(select_five)) {
                mHnAnchorAuthenticationBiz.uploadPicFileVideo("video");
            } else {
                mHnAnchorAuthenticationBiz.uploadPicFile(selectType);
            }
        }
    }

    @OnClick({R.id.business_btn_submit, R.id.business_img_license, R.id.business_img_license2,
            R.id.business_img_positive, R.id.business_img_negative, R.id.iv_add_video})
    public void toClick(View view) {
        // Each image view goes through the permission path after its slot key is stored in
        // selectType, because the permission callback reads that field to know which upload to
        // resume.
        switch (view.getId()) {
            case R.id.business_btn_submit: {
                String name = mSellerName.getText().toString().trim();
                String cardNumber = mSellerNumber.getText().toString().trim();
                String accountNumber = edt_direct_account.getText().toString().trim();
                // Checks run in order and stop at the first failure with a toast. The ID number
                // must also pass the 18-digit ID check before the account and upload paths are
                // examined.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(cardNumber)) {
                    Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!HnRegexUtils.isIDCard18(cardNumber)) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.incorr_idcard));
                    return;
                }
                if (TextUtils.isEmpty(accountNumber)) {
                    Toast.makeText(this, "请输入直播账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(onePath)) {
                    Toast.makeText(this, "请重新上传身份证正面照", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(twoPath)) {
                    Toast.makeText(this, "请重新上传身份证反面照", Toast.LENGTH_SHORT).show();
                    return;
                }
                // One life photo is enough; only when both slots are empty is the submit refused.
                if (TextUtils.isEmpty(threePath) && TextUtils.isEmpty(fourPath)) {
                    Toast.makeText(this, "请重新上传本人生活照", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(video_url)) {//视频不能为空
                    Toast.makeText(this, "请重新上传本人视频", Toast.LENGTH_SHORT).show();
                    return;
                }


                RequestParams param = new RequestParams();
                param.put("realname", name);
                param.put("number", cardNumber);
                param.put("live_account", accountNumber);
                param.put("video_url", video_url);//视频不为空(视频地址)

                param.put("front_img", onePath);
                param.put("back_img", twoPath);
                // Joins both life photos with a comma, e.g. "a.jpg" and "b.jpg" become
                // "a.jpg,b.jpg". When only one is set it is sent alone, and at this point at least
                // one is always set.
                if (!TextUtils.isEmpty(threePath) && !TextUtils.isEmpty(fourPath)) {//都有
                    param.put("user_img", threePath + "," + fourPath);//都有(两张生活照图片)
                } else {
                    if (!TextUtils.isEmpty(threePath)) {//三有四不
                        param.put("user_img", threePath);
                    }
                    if (!TextUtils.isEmpty(fourPath)) {//四有三不
                        param.put("user_img", fourPath);
                    }
                }
                HnHttpUtils.postRequest("/user/certification/anchorAdd", param, "认证", new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // Only code 0 counts as accepted; any other code leaves the screen open
                        // without a message from this branch.
                        if (model.getC() == 0) {
                            EventBus.getDefault().post(new DirectCertificationEvent());
                            Intent intent = new Intent(DirectCertificationActivity.this, BusinessSuccessDialogActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void hnErr(int code, String des) {
                        HnToastUtils.showToastShort(des);
                    }
                });
                break;
            }
            // The license image views are the life photo slots three and four, not ID images.
            case R.id.business_img_license:
                selectType = select_three;
                checkPermission(select_three);
                break;
            case R.id.business_img_license2:
                selectType = select_four;
                checkPermission(select_four);
                break;
            case R.id.business_img_positive:
                selectType = select_one;
                checkPermission(select_one);
                break;
            case R.id.business_img_negative:
                selectType = select_two;
                checkPermission(select_two);
                break;
            case R.id.iv_add_video:
                selectType = select_five;
                checkPermission(select_five);
                break;
        }
    }

    @Override
    public void requesting() {
        showDoing(getResources().getString(R.string.loading_photo), null);
    }

    @Override
    public void requestSuccess(String requestTag, String result, Object obj) {
        done();
        if ("upload_pic_file".equals(requestTag)) {
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.upload_succeed));
            String selectType = (String) obj;
            if (!TextUtils.isEmpty(result)) {
                updateUI(selectType, result);
            }
        }
        // This check runs for every tag and assumes obj is a String. When the key is "video", the
        // result is kept as video_url and a thumbnail (half the screen width wide, as tall as the
        // slot's layout height) is uploaded under select_five, the key updateUI uses to show it in
        // iv_add_video.
        if (((String) obj).equals("video")) {//选择的视频
            video_url = result;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_add_video.getLayoutParams();
            //上传视频截图
            Bitmap bitmap = HnFileUtils.createVideoThumbnail(result, ScreenUtils.getScreenW(this) / 2, layoutParams.height);
            mHnAnchorAuthenticationBiz.uploadBitmap(bitmap, select_five);
        }
    }

    @Override
    public void requestFail(String requestTag, int code, String des) {
        done();
        HnToastUtils.showToastShort(des);
    }

    /**
     * An empty path changes nothing. Slots one to four save the path so submit can use it, while
     * slot five only shows the thumbnail because video_url is set in requestSuccess.
     */
    private void updateUI(String selectType, String path) {
        switch (selectType) {
            case select_one:
                if (!TextUtils.isEmpty(path)) {
                    mImgPositive.setImageURI(Uri.parse(path));
                    onePath = path;
                }
                break;
            case select_two:
                if (!TextUtils.isEmpty(path)) {
                    mImgNegative.setImageURI(Uri.parse(path));
                    twoPath = path;
                }
                break;
            case select_three:
                if (!TextUtils.isEmpty(path)) {
                    // Showing the delete badge lets the user remove this life photo again through
                    // onClick.
                    iv_life_photo_1.setVisibility(View.VISIBLE);
                    mImgLicense.setImageURI(Uri.parse(path));
                    threePath = path;
                }
                break;
            case select_four:
                if (!TextUtils.isEmpty(path)) {
                    iv_life_photo_2.setVisibility(View.VISIBLE);
                    mImgLicense2.setImageURI(Uri.parse(path));
                    fourPath = path;
                }
                break;
            case select_five:
                if (!TextUtils.isEmpty(path)) {
                    iv_add_video.setImageURI(Uri.parse(path));
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_life_photo_1:
                iv_life_photo_1.setVisibility(View.GONE);
                threePath = "";
                mImgLicense.setImageURI("");
                break;
            case R.id.iv_life_photo_2:
                iv_life_photo_2.setVisibility(View.GONE);
                fourPath = "";
                mImgLicense2.setImageURI("");
                break;
        }
    }

    /**
     * 权限申请的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0) {
            return;
        }
        if (requestCode == 100) {//两个权限都是没有的时候
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                return;
            } else if (ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (requestCode == 101) {//已有读取内存卡的权限
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (requestCode == 102) {//已有摄像头权限
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (selectType.equals(select_five)) {
            mHnAnchorAuthenticationBiz.uploadPicFileVideo("video");
        } else {
            mHnAnchorAuthenticationBiz.uploadPicFile(selectType);
        }
    }

    /**
     * On success, fills the account field with the server value and removes its key listener as
     * well as disabling it, so the submitted live_account is the fetched one. On error the field
     * stays editable.
     */
    private void getLiveAccount() {
        RequestParam params = new RequestParam();
        HnHttpUtils.getRequest("/shop/activity/getLiveAccount", params, TAG,
                new HnResponseHandler<GetDModel>(mActivity, GetDModel.class) {
                    @Override
                    public void hnSuccess(String responseString) {
                        edt_direct_account.setText(model.getD());
                        edt_direct_account.setEnabled(false);
                        edt_direct_account.setKeyListener(null);
                    }

                    @Override
                    public void hnErr(int code, String des) {
                        HnToastUtils.showToastShort(des);
                    }
                });
    }
}
