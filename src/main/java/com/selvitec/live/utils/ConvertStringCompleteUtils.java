/*
 * Pads or cuts decimal strings to fixed fraction widths for display.
 */
package com.selvitec.live.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ConvertStringCompleteUtils {

    //补全字符串，使其保留两位小数
    public static String completeString(String str) {
        if (str.contains(".")) {
            int num = str.indexOf(".");
            String dianAfter = str.substring((num + 1), str.length());
            if (dianAfter.length() < 2) {
                str = str + "0";
            } else if (dianAfter.length() == 2) {
            } else {
                // Cuts rather than rounds: "3.456" becomes "3.45", while "3.4" gets one zero and
                // "3" gets ".00".
                str = str.substring(0, (num + 3));
            }
        } else {
            str = str + ".00";
        }
        return str;
    }

    //补全字符串，使其保留四位小数
    public static String completeStringPass(String str){
        String s = "";
        if (str.contains(".")) {
            DecimalFormat df = new DecimalFormat("0.0000");
            // DOWN truncates toward zero, so "1.23456" gives "1.2345"; strings without a dot are
            // padded, not parsed.
            df.setRoundingMode(RoundingMode.DOWN);
            s = df.format(Double.parseDouble(str));
        } else {
            s = str + ".0000";
        }
        return s;
    }

}
