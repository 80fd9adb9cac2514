/*
 * Lets a seller submit identity and business licence details for shop certification. On load it
 * fetches an earlier certification record and, if its status is "Y", prefills the name, ID number,
 * phone and both ID card images. Tapping an image slot records which slot was picked, checks
 * camera and storage permissions, and asks HnAnchorAuthenticationBiz to upload a picture. The
 * upload result comes back through the BaseRequestStateListener callbacks, and updateUI stores it
 * into onePath, twoPath or threePath. Submit validates the fields and those three paths in order,
 * then posts them and opens a success screen.
 */
package com.selvitec.live.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseFragment;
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
import com.selvitec.live.newdata.BusinessSuccessDialogActivity;
import com.hn.library.utils.HnUiUtils;
import com.loopj.android.http.RequestParams;

/**
 * 商家资格认证
 */
public class BusinessCertificationFragment extends BaseFragment implements BaseRequestStateListener{
    @BindView(R.id.business_img_license)
    FrescoImageView mImgLicense;
    @BindView(R.id.business_img_positive)
    FrescoImageView mImgPositive;
    @BindView(R.id.business_img_negative)
    FrescoImageView mImgNegative;
    @BindView(R.id.edt_seller_name)
    EditText mSellerName;
    @BindView(R.id.edt_seller_number)
    EditText mSellerNumber;
    @BindView(R.id.edt_seller_phone)
    EditText mSellerPhone;
    @BindView(R.id.cb_prot)
    ImageView cb_prot;
    @BindView(R.id.business_btn_submit)
    TextView mBtnSubmit;
    @BindView(R.id.mTvRule)
    TextView mTvRule;

    /**
     * Image keys set by uploads or by the prefill request: front of the ID card, back of the ID
     * card, and business licence. Submit requires all three to be non-empty.
     */
    private String onePath;
    private String twoPath;
    private String threePath;
    /**
     * Requested together under request code 100 when neither permission is granted.
     * onRequestPermissionsResult relies on this order, with camera at index 0 and storage at index
     * 1.
     */
    private String[] permissions = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    private boolean agreeProtocol = true;
    /**
     * Slot tags passed to uploadPicFile and handed back as the result object, which updateUI
     * matches against these constants.
     */
    private static final String select_one = "select_one";
    private static final String select_two = "select_two";
    private static final String select_three = "select_three";
    /**
     * Slot chosen by the last image tap, kept so onRequestPermissionsResult can resume the upload
     * for that slot once permission is granted. It is empty until the first tap.
     */
    private String selectTytpe = "";
    /**
     * Read from the fragment arguments and forwarded to the success screen after a successful
     * submit.
     */
    private boolean isGiftsPay;

    private HnAnchorAuthenticationBiz mHnAnchorAuthenticationBiz;

    public BusinessCertificationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param isGiftsPay 是否礼物进入
     * @return A new instance of fragment BusinessCertificationFragment.
     */

    public static BusinessCertificationFragment newInstance(boolean isGiftsPay) {
        // The flag travels in the arguments Bundle rather than a field, so it is restored along
        // with the fragment when the system recreates it.
        Bundle args = new Bundle();
        args.putBoolean("isGiftsPay", isGiftsPay);
        BusinessCertificationFragment fragment = new BusinessCertificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built through the empty constructor, which
        // leaves isGiftsPay false.
        if (getArguments() != null) {
            isGiftsPay = getArguments().getBoolean("isGiftsPay");
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_business_certification;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers this fragment as the listener, so upload progress and results arrive in
        // requesting, requestSuccess and requestFail.
        mHnAnchorAuthenticationBiz = new HnAnchorAuthenticationBiz(mActivity);
        mHnAnchorAuthenticationBiz.setRequestStateListener(this);
    }

    @Override
    protected void initData() {
        getBeforeCertification();
    }

    /**
     * Prefills the form only when the response code is 0 and cer_status equals "Y". Any other
     * status, a non-zero code or an error leaves the form empty. The licence slot is never
     * prefilled, so threePath stays empty until the user uploads a licence.
     */
    private void getBeforeCertification() {
        RequestParam param = new RequestParam();
        HnHttpUtils.getRequest("/user/withdraw/ckBeforeWithdraw", param, "认证", new HnResponseHandler<CheckBindPhoneModel>(mActivity, CheckBindPhoneModel.class) {
            @Override
            public void hnSuccess(String responses) {
                if (model.getC() == 0) {
                    if (!TextUtils.isEmpty(model.getD().getCer_status()) && model.getD().getCer_status().equals("Y")) {
                        mSellerName.setText(model.getD().getCer_name());
                        mSellerNumber.setText(model.getD().getCer_number());
                        mSellerPhone.setText(model.getD().getCer_phone());
                        // Each image is copied only when present. A record with a front image but
                        // no back image therefore still needs the back image uploaded before
                        // submit.
                        if (!TextUtils.isEmpty(model.getD().getUser_front_img())){
                            onePath = model.getD().getUser_front_img();
                            mImgPositive.setImageURI(onePath);
                        }
                        if (!TextUtils.isEmpty(model.getD().getUser_back_img())){
                            twoPath = model.getD().getUser_back_img();
                            mImgNegative.setImageURI(twoPath);
                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {

            }
        });
    }
    /**
     * 检查应用权限
     */
    private void checkPermission(String select) {
        // Runtime permissions exist only from Android 6.0 (API 23). Older versions grant them at
        // install, so the upload starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                ) {
                mHnAnchorAuthenticationBiz.uploadPicFile(select);
            } else {
                // Only the missing permission is requested, each combination under its own code.
                // If storage is granted but camera is not, code 101 asks for CAMERA alone. If
                // camera is granted but storage is not, code 102 asks for storage alone. If
                // neither is granted, code 100 asks for both.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
                } else if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                } else {
                    requestPermissions(permissions, 100);
                }

            }
        } else {
            mHnAnchorAuthenticationBiz.uploadPicFile(select);
        }
    }
    @OnClick({R.id.business_img_positive, R.id.business_img_negative
    , R.id.business_img_license, R.id.business_btn_submit, R.id.mTvRule})
    public void toClick(View v) {
        switch (v.getId()) {
            case R.id.business_img_positive:
                // The slot is stored before the permission check because a permission dialog ends
                // this call, and the result callback needs to know which slot to upload.
                selectTytpe = select_one;
                checkPermission(select_one);
                break;
            case R.id.business_img_negative:
                selectTytpe = select_two;
                checkPermission(select_two);
                break;
            case R.id.business_img_license:
                selectTytpe = select_three;
                checkPermission(select_three);
                break;

            case R.id.business_btn_submit:
                // Checks run in a fixed order, and the first failure shows a message and breaks
                // out of the switch, so no request is sent until every check passes.
                String name = mSellerName.getText().toString().trim();
                String cardNumber = mSellerNumber.getText().toString().trim();
                String phone = mSellerPhone.getText().toString().trim();

                if (TextUtils.isEmpty(name)){
                    Toast.makeText(getContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(phone)){
                    Toast.makeText(getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only a lower bound on length is enforced. For example, "1380013800" with 10
                // digits is rejected, while any string of 11 or more characters passes.
                if (phone.length() < 11){
                    Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(cardNumber)){
                    Toast.makeText(getContext(), "请输入身份证号", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The ID number must also pass HnRegexUtils.isIDCard18; a non-empty number that
                // fails it shows the incorr_idcard message.
                if (!HnRegexUtils.isIDCard18(cardNumber)) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.incorr_idcard));
                    break;
                }

                // These paths are filled only by updateUI after an upload or by the prefill
                // request. An upload that returned an empty key therefore leaves its slot blocking
                // submit.
                if (TextUtils.isEmpty(onePath)) {
                    Toast.makeText(getContext(), "请重新上传身份证正面照", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(twoPath)) {
                    Toast.makeText(getContext(), "请重新上传身份证反面照", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(threePath)) {
                    Toast.makeText(getContext(), "请重新上传营业执照", Toast.LENGTH_SHORT).show();
                    break;
                }

                RequestParams param = new RequestParams();
                param.put("realname", name);
                param.put("number", cardNumber);
                param.put("phone", phone);
                param.put("front_img", onePath);
                param.put("back_img", twoPath);
                param.put("business_licence_img", threePath);
                // The certification type sent by this form. CompanyCertificationFragment posts to
                // the same endpoint with "user_shop" instead.
                param.put("certification_type", "flagship_shop");
                HnHttpUtils.postRequest("/shop/certification/add1", param, "认证", new HnResponseHandler<BaseResponseModel>(mActivity, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String responses) {
                        // A response code other than 0 reaching hnSuccess shows no message and
                        // leaves the form as it is.
                        if (model.getC() == 0) {
                            Intent intent = new Intent(getActivity(),BusinessSuccessDialogActivity.class);
                            intent.putExtra("isGiftsPay",isGiftsPay);
                            startActivity(intent);
                            // Finishing the host activity means back navigation from the success
                            // screen does not return to this form.
                            mActivity.finish();
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String errMsg) {
                        HnToastUtils.showToastShort(errMsg);
                    }
                });

                break;
            default:
                break;
        }
    }
    @Override
    public void requesting() {
        // Shows a loading dialog while an upload runs; requestSuccess and requestFail both dismiss
        // it with done().
        mActivity.showDoing(getResources().getString(R.string.loading_photo), null);
    }

    @Override
    public void requestSuccess(String type, String body, Object obj) {
        mActivity.done();
        // Only results of type "upload_pic_file" are handled. For them the body is used as the
        // image key and the result object as the slot tag, and an empty body leaves the slot
        // unchanged.
        if ("upload_pic_file".equals(type)) {
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.upload_succeed));
            final String key = body;
            final String select = (String) obj;
            if (!TextUtils.isEmpty(key))
                updateUI(select, key);
        }
    }

    @Override
    public void requestFail(String type, int code, String errorMessage) {
        mActivity.done();
    }

    /**
     * Puts an uploaded key into the slot named by select and shows it in that slot's image view.
     * select must not be null, since switching on a null String throws NullPointerException; an
     * unknown tag does nothing.
     */
    private void updateUI(String select, String key) {
        switch (select) {

            case select_one:
                if (!TextUtils.isEmpty(key)) {
                    mImgPositive.setImageURI(Uri.parse(key));
                    onePath = key;
                }
                break;
            case select_two:
                if (!TextUtils.isEmpty(key)) {
                    mImgNegative.setImageURI(Uri.parse(key));
                    twoPath = key;
                }
                break;
            case select_three:
                if (!TextUtils.isEmpty(key)) {
                    mImgLicense.setImageURI(Uri.parse(key));
                    threePath = key;
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array means the request was interrupted before the user answered,
        // so nothing is uploaded.
        if (permissions.length == 0) {
            return;
        }
        // Results are judged by re-checking the current permission state rather than by
        // grantResults. For code 100 the indexes follow the permissions field, camera first and
        // storage second, so a missing camera permission is reported before a missing storage one.
        if (requestCode == 100) {
            if (ContextCompat.checkSelfPermission(mActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mActivity, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                return;
            } else if (ContextCompat.checkSelfPermission(mActivity, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mActivity, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (requestCode == 101) {
            if (ContextCompat.checkSelfPermission(mActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mActivity, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (requestCode == 102) {
            if ( ContextCompat.checkSelfPermission(mActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mActivity, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
                return;

            }
        }
        // Reached when every permission for the request code is granted, and also for any request
        // code other than 100, 101 or 102. It resumes the upload for the slot stored in
        // selectTytpe.
        mHnAnchorAuthenticationBiz.uploadPicFile(selectTytpe);
    }
}
