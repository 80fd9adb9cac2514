/*
 * Validates mobile numbers and 18-digit ID numbers by matching the whole string against a regex.
 */
package com.hn.library.utils;

import java.util.regex.Pattern;

/**
 * desc：常用格式校验
 */
public class HnRegexUtils {
    /** 1 开头的 11 位手机号 */
    private static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";
    /** 18 位身份证号：地区码、出生日期、顺序码、校验位（数字或 X） */
    private static final String REGEX_ID_CARD18 =
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$";

    public static boolean isMobileSimple(String input) {
        // null returns false; Pattern.matches needs the whole input to match, so a leading space
        // makes an otherwise valid number fail.
        return input != null && Pattern.matches(REGEX_MOBILE_SIMPLE, input);
    }

    public static boolean isIDCard18(String input) {
        return input != null && Pattern.matches(REGEX_ID_CARD18, input);
    }
}
