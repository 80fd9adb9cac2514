/*
 * Formats a millisecond timestamp as relative text for recent times and as a date for older ones.
 */
package com.selvitec.livelibrary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示
 */
public class DataTimeUtils {

    /**
     * 毫秒时间戳转为相对时间：刚刚、N分钟前、N小时前，今年内 MM-dd HH:mm，更早 yyyy-MM-dd
     */
    public static String getTimestampString2(long time) {
        // A timestamp in the future makes diff negative, which falls into the first branch.
        // Integer division floors, so 90 minutes gives 5,400,000 / 3,600,000 = 1 hour.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern = now.get(Calendar.YEAR) != then.get(Calendar.YEAR) ? "yyyy-MM-dd" : "MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
