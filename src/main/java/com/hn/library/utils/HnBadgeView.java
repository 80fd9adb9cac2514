/*
 * TextView that styles itself as a small red rounded badge with centred white text, using a shape
 * drawable built in code.
 */
package com.hn.library.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * desc：消息角标：红底白字的圆角小标签
 */
public class HnBadgeView extends TextView {

    public HnBadgeView(Context context) {
        this(context, null);
    }

    public HnBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#FF3B30"));
        // A 9dp radius fully rounds the ends when the badge is about 18dp tall or less.
        bg.setCornerRadius(HnDimenUtil.dp2px(context, 9));
        setBackground(bg);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int pad = HnDimenUtil.dp2px(context, 4);
        // Horizontal padding only; the height comes from the text size and the layout.
        setPadding(pad, 0, pad, 0);
    }
}
