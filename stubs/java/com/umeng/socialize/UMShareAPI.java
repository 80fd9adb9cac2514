// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI). Sign-in reaches no platform:
// doOauthVerify completes only with the identity given by the system properties umeng.oauth.uid
// (optional umeng.oauth.name, umeng.oauth.token), else it is cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final UMShareAPI sInstance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String uid = System.getProperty("umeng.oauth.uid");
        final Map<String, String> data = new HashMap<>();
        if (!TextUtils.isEmpty(uid)) {
            data.put("uid", uid);
            data.put("openid", uid);
            data.put("access_token", System.getProperty("umeng.oauth.token", ""));
            String name = System.getProperty("umeng.oauth.name");
            if (name != null) {
                data.put("name", name);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (data.isEmpty()) {
                    listener.onCancel(platform, ACTION_AUTHORIZE);
                } else {
                    listener.onComplete(platform, ACTION_AUTHORIZE, data);
                }
            }
        });
    }

    /**
     * The body is empty in this stub, whereas in the Umeng SDK this method hands the platform's
     * activity result on to the sign-in or share still waiting for it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
