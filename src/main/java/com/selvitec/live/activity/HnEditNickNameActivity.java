/*
 * Nickname editor that opens, through launcher, with the current nickname in the "content" extra.
 * A text watcher holds the input to 16 characters. Saving posts "user_nickname" to
 * "/user/profile/update", and on success it posts an EventBusBean and closes. The profile screen
 * subscribes to such events and refetches, which is how the new nickname shows up there.
 */
package com.selvitec.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.EventBusBean;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

public class HnEditNickNameActivity extends BaseActivity {


    @BindView(R.id.edt_user_nick_name)
    EditText mUserNickName;
    @BindView(R.id.btn_save_nick_name)
    Button mSaveNickName;
    /**
     * onTextChanged stores the latest text in temp, and afterTextChanged trims it when it is
     * longer than 16 characters. Example: typing a 17th character with the cursor at 17 calls
     * delete(16, 17), which removes that character and leaves 16.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mUserNickName.getSelectionStart();
            editEnd = mUserNickName.getSelectionEnd();
            if (temp.length() > 16) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                mUserNickName.setText(s);
                mUserNickName.setSelection(tempSelection);
            }
        }
    };

    /**
     * The content extra is read back in getInitData to prefill the field.
     */
    public static void launcher(Activity activity, String content) {
        Intent intent = new Intent(activity, HnEditNickNameActivity.class);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_nick_name;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle("昵称");
    }

    @Override
    public void getInitData() {

        // Prefilling happens before the watcher is added, so a stored nickname longer than 16
        // characters is not trimmed on open.
        mUserNickName.setText(getIntent().getStringExtra("content"));

        mUserNickName.addTextChangedListener(mTextWatcher);

        mSaveNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty nickname is ignored silently, and no request is sent.
                if (!TextUtils.isEmpty(mUserNickName.getText().toString()))
                    saveMessage(mUserNickName.getText().toString());
            }
        });
    }

    public void saveMessage(String content) {
        RequestParams param = new RequestParams();
        param.put("user_nickname", content);
        // "SAVE_USER_INFO" is the request tag. The screen closes only on success; on an error it
        // stays open and shows the server message followed by a try-later note.
        HnHttpUtils.postRequest("/user/profile/update", param, "SAVE_USER_INFO", new HnResponseHandler<BaseResponseModel>(HnEditNickNameActivity.this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String responseMsg) {
                EventBus.getDefault().post(new EventBusBean(0, "Update_User_Nick", ""));
                HnEditNickNameActivity.this.finish();
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg + ",请稍后再试~");
            }
        });
    }
}
