package com.selvitec.live.utils;

import android.text.TextUtils;

/**
 * desc: 杂项工具
 */
public class HnMyUitls {

    /**
     * 是否含有英文字母，如快递公司编码 "SF"、"YTO"；null 或空串为 false
     */
    public static boolean judgeContainsStr(String str) {
        return !TextUtils.isEmpty(str) && str.matches("(?s).*[a-zA-Z].*");
    }
}
