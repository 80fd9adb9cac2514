/*
 * Declares the callbacks for a file upload: completion with the OkHttp call and response, progress
 * as bytes written against total length with a done flag, and failure, which by default passes the
 * throwable to L.e.
 */
package com.itheima.retrofitutils.listener;

import com.itheima.retrofitutils.L;

import okhttp3.Call;
import okhttp3.Response;

public abstract class UploadListener {

    /**
     * 上传完成
     */
    public abstract void onResponse(Call call, Response response);

    /**
     * 上传进行中
     */
    public abstract void onProgress(long bytesWritten, long contentLength, boolean done);

    /**
     * 上传错误
     */
    public void onFailure(Call call, Throwable throwable) {
        L.e(throwable);
    }
}
