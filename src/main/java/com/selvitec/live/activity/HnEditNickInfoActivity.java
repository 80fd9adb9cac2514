/*
 * Edits the user's intro text, capped at MAX characters and prefilled from the content extra
 * passed to launcher. A counter shows the current length as count/MAX. Saving posts the trimmed
 * text; on success it shows a toast, posts an EventBus event with the new text and closes.
 * Failures only show the server message and keep the screen open.
 */
package com.selvitec.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.EventBusBean;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.loopj.android.http.RequestParams;
import com.selvitec.live.R;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

/**
 * 编辑个性签名（最多 MAX 字），保存到 /user/profile/update 后通知资料页刷新
 */
public class HnEditNickInfoActivity extends BaseActivity {

    private static final int MAX = 30;

    @BindView(R.id.mEdSign)
    EditText mEdSign;
    @BindView(R.id.mTvNum)
    TextView mTvNum;
    @BindView(R.id.btn_user_save_sign)
    Button mUserSaveSign;

    public static void launcher(Activity activity, String content) {
        activity.startActivity(new Intent(activity, HnEditNickInfoActivity.class).putExtra("content", content));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_nick_info;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(R.string.sign_title);
    }

    @Override
    public void getInitData() {
        // The length filter also cuts longer prefilled content, since setText runs after it; for
        // example, a 40-character extra shows only its first 30 characters.
        mEdSign.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX)});
        mEdSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvNum.setText(s.length() + "/" + MAX);
            }
        });
        // The watcher is added before the prefill, so later edits keep the counter current; the
        // explicit set below gives the first value whether or not setText triggers the watcher.
        mEdSign.setText(getIntent().getStringExtra("content"));
        mTvNum.setText(mEdSign.length() + "/" + MAX);
        mUserSaveSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before saving, so leading and trailing spaces count toward
                // the 30 in the field but are not sent.
                save(mEdSign.getText().toString().trim());
            }
        });
    }

    private void save(final String sign) {
        RequestParams param = new RequestParams();
        param.put("user_intro", sign);
        HnHttpUtils.postRequest("/user/profile/update", param, "SAVE_USER_INFO", new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnToastUtils.showToastShort(getString(R.string.sign_success));
                // Receivers identify this update by the Update_User_Intro string, and the saved
                // text travels with the event.
                EventBus.getDefault().post(new EventBusBean(0, "Update_User_Intro", sign));
                finish();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }
}
