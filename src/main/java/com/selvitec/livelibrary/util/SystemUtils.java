/*
 * Soft keyboard helpers: one judges from window geometry whether the keyboard is up, and the
 * others ask the input method to show or hide it for an edit field.
 */
package com.selvitec.livelibrary.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class SystemUtils {

    /**
     * 可见区域比窗口矮出屏幕高度的 1/4 以上时，认为软键盘正在显示
     */
    public static boolean isKeyBoardShow(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        int height = decor.getRootView().getHeight();
        // Example: a root height of 1920 and a visible bottom of 1200 give 720, which is more than
        // 1920 / 4 = 480, so the result is true.
        return height - rect.bottom > height / 4;
    }

    public static void showKeyBoard(EditText editText) {
        // The input method shows only for a focused view, so focus is requested first.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyBoard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes through the field's window token; flag 0 hides the keyboard however it was
        // shown.
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
