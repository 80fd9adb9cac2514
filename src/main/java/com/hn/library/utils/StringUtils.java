/*
 * Sets text on a view that must be a TextView, else the cast throws.
 */
package com.hn.library.utils;

import android.view.View;
import android.widget.TextView;

public class StringUtils {

    public static void setNum(View view,String string){
        ((TextView)view).setText(string);
    }
}
