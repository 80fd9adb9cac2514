/*
 * Lets a user certify by entering an enterprise code, either typed or read with the QR scanner.
 * Tapping the scan row checks the camera permission and launches CaptureActivity. The scanned text
 * comes back in onActivityResult and is written into the code field. Submit posts the code with
 * certification type "user_shop" and, on a zero response code, shows UserFreeCouponFragment as a
 * child dialog.
 */
package com.selvitec.live.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.widget.UserFreeCouponFragment;
import com.selvitec.live.zxing.android.CaptureActivity;
import com.selvitec.live.zxing.bean.ZxingConfig;
import com.loopj.android.http.RequestParams;

/**
 * 企业资格认证
 */
public class CompanyCertificationFragment extends BaseFragment {
    @BindView(R.id.edt_invite_code)
    EditText edt_invite_code;
    @BindView(R.id.iv_store_rule)
    ImageView iv_store_rule;
    private boolean agreeProtocol = true;

    public CompanyCertificationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param isGiftsPay 是否礼物进入
     * @return A new instance of fragment CompanyCertificationFragment.
     */
    public static CompanyCertificationFragment newInstance(boolean isGiftsPay) {
        // Stores the flag under "isGiftsPay" in the arguments Bundle.
        Bundle args = new Bundle();
        args.putBoolean("isGiftsPay", isGiftsPay);
        CompanyCertificationFragment fragment = new CompanyCertificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_company_certification;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.ll_scan_code, R.id.tv_submit_certification, R.id.iv_store_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_scan_code://扫一扫
                // Before Android 6.0 the camera permission is granted at install, so the scanner
                // opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {//检查相机权限
                        intent();
                    } else {
                        // Code 100 here is answered in onRequestPermissionsResult. It does not
                        // clash with the 100 passed to startActivityForResult, because those
                        // results arrive in onActivityResult.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                    }
                } else {
                    intent();
                }
                break;
            case R.id.tv_submit_certification://提交认证

                String code = edt_invite_code.getText().toString().trim();
                // Only emptiness after trimming is checked here; any error message the server
                // returns is shown by hnErr.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(mActivity, "请输入企业识别码", Toast.LENGTH_SHORT).show();
                    return;
                }

                RequestParams param = new RequestParams();

                param.put("code", code);
                param.put("certification_type", "user_shop");
                // Uses the same endpoint as BusinessCertificationFragment, told apart by the
                // certification_type value.
                HnHttpUtils.postRequest("/shop/certification/add1", param, "认证", new HnResponseHandler<BaseResponseModel>(mActivity, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String responses) {
                        // The dialog is shown through getChildFragmentManager, so it belongs to
                        // this fragment; a non-zero code shows nothing.
                        if (model.getC() == 0) {
                            UserFreeCouponFragment fragment = UserFreeCouponFragment.newInstance();
                            fragment.show(getChildFragmentManager(), "优惠券");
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
    private void intent() {
        Intent intent = new Intent();
        intent.setClass(mActivity, CaptureActivity.class);
        // Beep, vibration, barcode decoding and full-screen scanning are all switched off before
        // the config is passed to the scanner as the "zxingConfig" extra.
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(false);//是否播放扫描声音
        config.setShake(false);//是否震动
        config.setDecodeBarCode(false);//是否扫描条形码
        config.setFullScreenScan(false);//是否全屏扫描
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. The field changes only when data carries a non-empty
        // "codedContent" string, so a null intent or empty text leaves the typed code in place.
        switch (requestCode) {
            case 100:
                if (data != null) {
                    String content = data.getStringExtra("codedContent");
                    if (!TextUtils.isEmpty(content)) {
                        edt_invite_code.setText(content);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty array means the permission request was interrupted, so the scanner is not
        // opened.
        if (permissions.length == 0) {
            return;
        }
        if (requestCode == 100) {
            // The current permission state is re-checked instead of reading grantResults; a
            // refusal shows a message pointing to system settings.
            if (ContextCompat.checkSelfPermission(mActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mActivity, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached when the camera permission is granted, and also for any request code other than
        // 100, opening the scanner.
        intent();
    }
}
