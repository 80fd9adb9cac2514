package com.hn.library.http;

import com.loopj.android.http.RequestParams;

/**
 * desc：请求参数，与 RequestParams 相同，HnHttpUtils 两种都接受
 */
public class RequestParam extends RequestParams {
}
