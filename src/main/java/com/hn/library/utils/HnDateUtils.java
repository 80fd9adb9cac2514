/*
 * Static helpers that format timestamp strings and millisecond counts as text, using the CHINA
 * locale.
 */
package com.hn.library.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * desc：时间格式化
 */
public class HnDateUtils {

    /**
     * 秒级时间戳（13 位按毫秒）按 pattern 格式化；非数字内容原样返回，空内容返回 ""
     */
    public static String stampToDate(String stamp, String pattern) {
        if (TextUtils.isEmpty(stamp)) {
            return "";
        }
        if (!TextUtils.isDigitsOnly(stamp)) {
            return stamp;
        }
        long time = Long.parseLong(stamp);
        // Strings shorter than 13 digits count as seconds; "1700000000" (10 digits) becomes
        // 1700000000000 ms before formatting.
        if (stamp.length() < 13) {
            time *= 1000;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 同 stampToDate
     */
    public static String dateFormat(String stamp, String pattern) {
        return stampToDate(stamp, pattern);
    }

    /**
     * 倒计时毫秒数转为 "HH:mm:ss"（小时可超过 24）
     */
    public static String getHoursTime(long millis) {
        // Example: 3725000 ms gives 3725 s, which formats as 01:02:05; any remainder under one
        // second is dropped.
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 秒级时间戳当天已过去的秒数（本地时区），即距当天 0 点的秒数
     */
    public static long getSecondsOfDay(long stampSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stampSeconds * 1000);
        // Example: a stamp at 08:30:15 local time gives 8*3600 + 30*60 + 15 = 30615.
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600L + calendar.get(Calendar.MINUTE) * 60L
                + calendar.get(Calendar.SECOND);
    }
}
