/*
 * Lets the user enter an invite code and submit it. An empty field only shows a toast. Otherwise
 * the code is posted, and on reply code 0 an event announces it and the screen closes.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.eventbus.InviteCodeEvent;
import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 填写邀请码
 */
public class InputInviteCodeActivity extends BaseActivity implements View.OnClickListener {


    private EditText edt_put_invite_code;

    private TextView tv_sure_invite_code;

    @Override
    public int getContentViewId() {
        return R.layout.activity_input_invite_code;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

        setTitle("填写邀请码");
        setShowBack(true);

        // Views are looked up by hand here. The click listener attached in getInitData relies on
        // these fields already being set.
        edt_put_invite_code = findViewById(R.id.edt_put_invite_code);
        tv_sure_invite_code = findViewById(R.id.tv_sure_invite_code);
    }

    @Override
    public void getInitData() {
        tv_sure_invite_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The text is read at click time, so each tap sends the current field content.
        String inviteCode = edt_put_invite_code.getText().toString();
        // Only an empty string is rejected; input made only of spaces is sent as it is.
        if(TextUtils.isEmpty(inviteCode)){
            HnToastUtils.showToastShort("请输入邀请码");

        }else {
            RequestParams params = new RequestParams();
            params.put("invite_code",inviteCode);

            HnHttpUtils.postRequest("/user/invite/add", params, TAG, new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {

                @Override
                public void hnSuccess(String response) {
                    if (model.getC() == 0) {
                        HnToastUtils.showToastShort("邀请码填写成功");
                        // Posted before finishing so that subscribed screens can react. A nonzero
                        // reply code shows no toast and leaves the screen open.
                        EventBus.getDefault().post(new InviteCodeEvent());
                        InputInviteCodeActivity.this.finish();
                    }
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    HnToastUtils.showToastShort(msg);

                }
            });
        }
    }
}
