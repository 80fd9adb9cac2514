/*
 * Loads the user's profile and changes the avatar, reporting to one optional listener.
 * updateHeader hands picking and uploading to HnAnchorAuthenticationBiz; when that succeeds, it
 * chains into saveAvatar, which posts the returned url as user_avatar. A successful change
 * therefore reports requesting from the uploader and then one "save_avator" success. Upload
 * failures are passed on with the uploader's own type.
 */
package com.selvitec.live.biz.user.userinfo;

import android.app.Activity;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.model.HnLoginModel;
import com.live.shoplib.other.HnAnchorAuthenticationBiz;
import com.loopj.android.http.RequestParams;

/**
 * 个人资料：读取资料（type "user_info"，obj 为 HnLoginModel）与换头像。
 * 头像先选图上传（失败为 "upload_pic_file"），再存为资料（成功为 "save_avator"，obj 为图片地址）
 */
public class HnMineFragmentBiz {
    private final Activity mActivity;
    private BaseRequestStateListener mListener;

    public HnMineFragmentBiz(Activity activity) {
        mActivity = activity;
    }

    public void setBaseRequestStateListener(BaseRequestStateListener listener) {
        mListener = listener;
    }

    public void requestToUserInfo() {
        HnHttpUtils.postRequest("/user/profile/index", null, "user_info", new HnResponseHandler<HnLoginModel>(mActivity, HnLoginModel.class) {
            @Override
            public void hnSuccess(String response) {
                // model is the response handler's parsed HnLoginModel, passed as obj.
                if (mListener != null) mListener.requestSuccess("user_info", response, model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                if (mListener != null) mListener.requestFail("user_info", errCode, msg);
            }
        });
    }

    /**
     * 拍照或从相册选图，上传后保存为头像
     */
    public void updateHeader() {
        HnAnchorAuthenticationBiz upload = new HnAnchorAuthenticationBiz(mActivity);
        upload.setRequestStateListener(new BaseRequestStateListener() {
            @Override
            public void requesting() {
                // Forwarded so the caller can show progress during picking and upload; saveAvatar
                // itself sends no requesting call.
                if (mListener != null) mListener.requesting();
            }

            @Override
            public void requestSuccess(String type, String url, Object obj) {
                // The uploader's success type is dropped and only the url continues, so the caller
                // hears nothing until the profile update answers.
                saveAvatar(url);
            }

            @Override
            public void requestFail(String type, int code, String msg) {
                if (mListener != null) mListener.requestFail(type, code, msg);
            }
        });
        upload.uploadPicFile("avatar");
    }

    private void saveAvatar(final String url) {
        RequestParams param = new RequestParams();
        param.put("user_avatar", url);
        HnHttpUtils.postRequest("/user/profile/update", param, "save_avator", new HnResponseHandler<BaseResponseModel>(mActivity, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // url is final so this callback can return the address that was saved.
                if (mListener != null) mListener.requestSuccess("save_avator", response, url);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                if (mListener != null) mListener.requestFail("save_avator", errCode, msg);
            }
        });
    }
}
