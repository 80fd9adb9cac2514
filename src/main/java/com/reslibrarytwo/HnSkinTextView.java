/*
 * AppCompatTextView subclass that adds no behaviour of its own; its three constructors pass
 * straight to the parent, so it can be built in code or inflated from layout XML with a style.
 */
package com.reslibrarytwo;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView of the skinnable layouts (empty hints, follow buttons).
 */
public class HnSkinTextView extends AppCompatTextView {
    public HnSkinTextView(Context context) {
        super(context);
    }

    public HnSkinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnSkinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
