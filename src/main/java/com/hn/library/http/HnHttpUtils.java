/*
 * Both request methods follow the same path: resolve the address, add the token, log the tag and
 * the address, then hand the call to one shared AsyncHttpClient. The given HnResponseHandler
 * receives the result.
 */
package com.hn.library.http;

import android.text.TextUtils;
import android.util.Log;

import com.hn.library.global.HnUrl;
import com.hn.library.utils.HnPrefUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * desc：接口请求。url 为相对路径时拼在 HnUrl.BASE_URL 之后，完整地址原样使用；
 * 已登录时每个请求带上 access_token（本地保存的 TOKEN），调用方已给出的不覆盖。
 */
public class HnHttpUtils {
    private static final String TAG = "HnHttpUtils";
    /**
     * A single static client for all requests, so any client settings apply to every call.
     */
    private static final AsyncHttpClient sClient = new AsyncHttpClient();

    public static void getRequest(String url, RequestParams params, String tag, HnResponseHandler handler) {
        String fullUrl = getUrl(url);
        RequestParams p = withToken(params);
        Log.i(TAG, "GET " + tag + " " + fullUrl);
        sClient.get(fullUrl, p, handler);
    }

    public static void postRequest(String url, RequestParams params, String tag, HnResponseHandler handler) {
        String fullUrl = getUrl(url);
        RequestParams p = withToken(params);
        Log.i(TAG, "POST " + tag + " " + fullUrl);
        sClient.post(fullUrl, p, handler);
    }

    private static String getUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // For example, "user/info" and "/user/info" both become BASE_URL + "/user/info".
        return HnUrl.BASE_URL + (url.startsWith("/") ? url : "/" + url);
    }

    private static RequestParams withToken(RequestParams params) {
        // A null params object is replaced by a new one, so the token can still be attached.
        if (params == null) {
            params = new RequestParams();
        }
        String token = HnPrefUtils.getString("TOKEN", "");
        // An empty token adds nothing. Otherwise the token goes into the caller's own params
        // object, which therefore keeps it afterwards.
        if (!TextUtils.isEmpty(token) && !params.has("access_token")) {
            params.put("access_token", token);
        }
        return params;
    }
}
