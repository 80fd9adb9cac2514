/*
 * Submits a company identification code to enroll the user as a shop by the company route. The
 * code in the text field is trimmed and must not be empty; it is posted with certification_type
 * "user_shop". A zero result code opens BusinessSuccessDialogActivity and closes this screen.
 * Errors show the server message and leave the screen open.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.loopj.android.http.RequestParams;

public class CompanyCertificationActivity extends BaseActivity {

    @BindView(R.id.iv_store_rule)
    ImageView iv_store_rule;
    @BindView(R.id.edt_invite_code)
    EditText edt_invite_code;
    private boolean agreeProtocol = true;

    @Override
    public int getContentViewId() {
        return R.layout.activity_company_certification;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
    }

    @Override
    public void getInitData() {

    }

    /**
     * One handler serves the back view, the submit button and the rule image. The rule image id
     * has no case, so tapping it does nothing here.
     */
    @OnClick({R.id.mIvBack, R.id.tv_submit_certification, R.id.iv_store_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.tv_submit_certification:
                String inviteNumber = edt_invite_code.getText().toString().trim();
                // Because the text is trimmed first, a field of only spaces counts as empty and
                // sends no request.
                if (TextUtils.isEmpty(inviteNumber)) {
                    Toast.makeText(this,"请输入企业识别码",Toast.LENGTH_SHORT).show();
                    return;
                }
                RequestParams param = new RequestParams();
                param.put("code", inviteNumber);
                param.put("certification_type", "user_shop");
                HnHttpUtils.postRequest("/shop/certification/add1", param, "认证", new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // A nonzero code in a successful response does nothing and leaves the user
                        // on this screen with no message.
                        if (model.getC() == 0) {
                            Intent intent = new Intent(CompanyCertificationActivity.this, BusinessSuccessDialogActivity.class);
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
        }
    }
}
