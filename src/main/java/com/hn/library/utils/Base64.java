/*
 * Converts text to and from Base64 over UTF-8 bytes with the Android codec and NO_WRAP, so encoded
 * output has no line breaks. Both methods return an empty string for null or empty input, and also
 * when the encoding exception is caught.
 */
package com.hn.library.utils;

import java.io.UnsupportedEncodingException;

/**
 * desc：Base64加密工具类
 */
public class Base64 {
    /**
     * 根据 UTF-8编码 base64加密
     *
     * @param str str
     * @return str
     */
    public static String encode(String str) {
        String result = "";
        if (str == null || str.length() == 0) {
            return result;
        }
        try {
            byte[] bytes = str.getBytes("UTF-8");
            result = new String(android.util.Base64.encode(bytes, 0, bytes.length, android.util.Base64.NO_WRAP), "UTF-8");
            result = result.trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据 UTF-8编码 base64解密
     *
     * @param str str
     * @return str
     */
    public static String decode(String str) {
        String result = "";
        if (str == null || str.length() == 0) {
            return result;
        }
        // Every space is read as '+', so input such as 'ab c' is decoded as 'ab+c'.
        str = str.replaceAll(" ", "+");
        try {
            byte[] bytes = str.getBytes("UTF-8");
            try {
                result = new String(android.util.Base64.decode(bytes, 0, bytes.length, android.util.Base64.NO_WRAP), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
