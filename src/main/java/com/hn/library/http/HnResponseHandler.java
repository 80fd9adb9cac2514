/*
 * Turns AsyncHttpClient results into two callbacks: hnSuccess with the raw body, or hnErr with a
 * code and a message. Both success and failure bodies are parsed with Gson into the caller's model
 * class, which stays readable in the public model field after a callback. Callbacks are dropped
 * when the Activity given as context is finishing.
 */
package com.hn.library.http;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.Charset;

import cz.msebera.android.httpclient.Header;

/**
 * desc：接口回调。回答 {"c":0,"m":"…","d":{…}} 解析到 model 后，c 为 0 调 hnSuccess(回答原文)，
 * 否则调 hnErr(c, m)；请求失败（无网络、连接出错、非 2xx 且回答不是接口格式）调 hnErr(NET_ERROR, …)。
 * 回调都在主线程；带 Context 构造时，该页面已关闭则不再回调。
 */
public abstract class HnResponseHandler<T extends BaseResponseModel> extends AsyncHttpResponseHandler {
    /** 请求未得到接口回答时的错误码 */
    private static final int NET_ERROR = 2;
    private static final Gson GSON = new Gson();

    private final Class<T> mClass;
    private Context mContext;
    public T model;

    public HnResponseHandler(Class<T> clazz) {
        // Bound to the main looper, so every callback can touch views directly.
        super(Looper.getMainLooper());
        mClass = clazz;
    }

    public HnResponseHandler(Context context, Class<T> clazz) {
        this(clazz);
        mContext = context;
    }

    public abstract void hnSuccess(String response);

    public abstract void hnErr(int errCode, String msg);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The result of a finishing Activity is discarded before parsing, so neither callback
        // runs.
        if (isGone()) {
            return;
        }
        String body = toText(responseBody);
        try {
            // An empty body parses to null, and non-JSON throws; both end in the parse error. A
            // JSON body without a c field parses with c = 0 and counts as success.
            model = GSON.fromJson(body, mClass);
        } catch (Exception e) {
            model = null;
        }
        if (model == null) {
            hnErr(NET_ERROR, "数据解析失败");
        } else if (model.getC() == 0) {
            hnSuccess(body);
        } else {
            hnErr(model.getC(), model.getM());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (isGone()) {
            return;
        }
        try {
            model = GSON.fromJson(toText(responseBody), mClass);
        } catch (Exception e) {
            model = null;
        }
        // A non-2xx answer in the API format keeps the server's code and message. Anything else,
        // including a parsed c of 0, is reported as NET_ERROR.
        if (model != null && model.getC() != 0) {
            hnErr(model.getC(), model.getM());
        } else {
            hnErr(NET_ERROR, "网络连接失败，请稍后重试");
        }
    }

    private boolean isGone() {
        // Only Activity contexts are checked; other contexts and the context-less constructor
        // always deliver.
        return mContext instanceof Activity && ((Activity) mContext).isFinishing();
    }

    private static String toText(byte[] body) {
        // A null body is treated as "", which then fails to parse.
        return body == null ? "" : new String(body, Charset.forName("UTF-8"));
    }
}
