/*
 * Callbacks for a request in progress, its success with response and object, or its failure with
 * code and message.
 */
package com.hn.library.base;

/**
 * desc：业务请求（上传、资料读取等）的状态回调；type 区分是哪一个请求
 */
public interface BaseRequestStateListener {

    void requesting();

    void requestSuccess(String type, String response, Object obj);

    void requestFail(String type, int code, String msg);
}
