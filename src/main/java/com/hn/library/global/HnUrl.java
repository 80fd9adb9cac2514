/*
 * Holds the API base address and turns image paths from responses into full addresses.
 */
package com.hn.library.global;

import android.net.Uri;
import android.text.TextUtils;

/**
 * desc：服务端地址
 */
public class HnUrl {
    /**
     * 接口基础地址：相对路径的请求都拼在它后面。可用系统属性 hn.base.url 指定
     */
    public static final String BASE_URL = System.getProperty("hn.base.url", "http://api.shop.example/v3");

    /**
     * 图片地址：完整地址原样返回，相对路径补上接口主机（scheme://host），空内容返回 ""
     */
    public static String setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        int end = BASE_URL.indexOf('/', BASE_URL.indexOf("//") + 2);
        String host = end < 0 ? BASE_URL : BASE_URL.substring(0, end);
        return url.startsWith("/") ? host + url : host + "/" + url;
    }

    public static Uri setImageUri(String url) {
        return Uri.parse(setImageUrl(url));
    }
}
