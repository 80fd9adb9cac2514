package com.selvitec.live.newdata;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * The look of an order row's refund button as first bound: text colours, background and padding.
 * A reused row that was turned into a flat refund label gets the button look back from it.
 */
class RefundButtonLook {
    private final ColorStateList textColors;
    private final Drawable.ConstantState background;
    private final int[] padding;

    RefundButtonLook(TextView button) {
        textColors = button.getTextColors();
        Drawable drawable = button.getBackground();
        background = drawable == null ? null : drawable.getConstantState();
        padding = new int[]{button.getPaddingLeft(), button.getPaddingTop(), button.getPaddingRight(), button.getPaddingBottom()};
    }

    void applyTo(TextView button) {
        button.setTextColor(textColors);
        button.setBackground(background == null ? null : background.newDrawable());
        button.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }
}
