/*
 * Application that sets up ARouter and Fresco at start and holds two process-wide statics: the
 * current user's profile and a video cache proxy created on first use. login stores the uid in
 * preferences and fetches the profile only when the cached user differs. logout clears only the
 * cached profile.
 */
package com.selvitec.live;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.model.HnLoginBean;
import com.hn.library.model.HnLoginModel;
import com.hn.library.utils.HnPrefUtils;

/**
 * 应用：启动时初始化路由、图片库；保存本次会话登录的用户（登录态的 TOKEN 存在本地，不随 logout 清除）
 */
public class HnApplication extends Application {

    private static HnLoginBean mUserBean;
    private static HttpProxyCacheServer mProxy;

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
        Fresco.initialize(this);
    }

    /**
     * 本次会话的用户资料，未登录或尚未取到时为 null
     */
    public static HnLoginBean getmUserBean() {
        return mUserBean;
    }

    /**
     * 以 uid 登录本次会话：记下 UID，并取用户资料
     */
    public static void login(final String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        HnPrefUtils.setString("UID", uid);
        // Skips the request when the cached profile already belongs to this uid.
        if (mUserBean != null && uid.equals(mUserBean.getUser_id())) {
            return;
        }
        HnHttpUtils.postRequest("/user/profile/index", null, "/user/profile/index", new HnResponseHandler<HnLoginModel>(HnLoginModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The uid check drops a late reply if a newer login has since stored a different
                // UID.
                if (model.getD() != null && uid.equals(HnPrefUtils.getString("UID", ""))) {
                    mUserBean = model.getD();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    /**
     * 退出本次会话
     */
    public static void logout() {
        mUserBean = null;
    }

    /**
     * 视频缓存代理（全局一个）
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // Created on the first call with the application context, so an activity passed in is not
        // held.
        if (mProxy == null) {
            mProxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return mProxy;
    }
}
