/*
 * Formats numeric strings for display by padding or cutting the digits after the decimal point,
 * and tests for zero amounts.
 */
package com.hn.library.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class StringCompleteUtils {

    /**
     * Pads to two decimals by string work, without rounding: '5' gives '5.00', '5.1' gives '5.10',
     * '5.123' is cut to '5.12', and '5.' gives '5.0'.
     */
    public static String completeString(String string) {
        if (string.contains(".")) {
            int num = string.indexOf(".");
            String dianAfter = string.substring(num + 1, string.length());
            if (dianAfter.length() < 2) {
                return string + "0";
            } else if (dianAfter.length() == 2) {
                return string;
            } else {
                return string.substring(0, num + 3);
            }
        } else {
            return string + ".00";
        }
    }

    /**
     * With a point, the value is parsed and formatted to four decimals rounding down, e.g.
     * '1.23456' gives '1.2345'.
     */
    public static String completeStringPass(String string) {
        if (string.contains(".")) {

            java.text.DecimalFormat df = new java.text.DecimalFormat("0.0000");
            df.setRoundingMode(RoundingMode.DOWN);
            return df.format(Double.parseDouble(string));
        } else {
            return string + ".0000";
        }
    }

    /**
     * Only the exact texts '0', '0.0' and '0.00' count as empty; '0.000' does not.
     */
    public static boolean completeEmpty(String string) {
        // 空内容判断
        return string.equals("0") || string.equals("0.00") || string.equals("0.0");
    }
}
