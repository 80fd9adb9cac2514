/*
 * Fetches the current user's profile with a POST to /user/profile/index and reports the result
 * through OnUserInfoListener. Success carries the user id, the whole parsed model and the token
 * read from local preferences. An error carries the code and message.
 */
package com.selvitec.livelibrary.control;

import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.model.HnLoginModel;
import com.hn.library.utils.HnPrefUtils;

/**
 * 当前用户资料
 */
public class HnUserControl {

    public interface OnUserInfoListener {
        void onSuccess(String uid, HnLoginModel userBean, String token);

        void onError(int errCode, String errMsg);
    }

    /**
     * 请求 /user/profile/index，成功时带上用户 id 与本地保存的 TOKEN
     */
    public static void getProfile(final OnUserInfoListener listener) {
        HnHttpUtils.postRequest("/user/profile/index", null, "/user/profile/index", new HnResponseHandler<HnLoginModel>(HnLoginModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A response without d is turned into error code -1, so onSuccess is only ever
                // called when d is present.
                if (model.getD() == null) {
                    listener.onError(-1, "用户信息为空");
                } else {
                    // The token is read from preferences under "TOKEN", not from the response, and
                    // is an empty string when none is saved.
                    listener.onSuccess(model.getD().getUser_id(), model, HnPrefUtils.getString("TOKEN", ""));
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                listener.onError(errCode, msg);
            }
        });
    }
}
