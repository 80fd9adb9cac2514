/*
 * Subclass of AppCompatEditText that adds no behaviour of its own: each of its three constructors
 * passes the context, XML attributes and default style attribute straight to the matching
 * superclass constructor.
 */
package com.hn.library.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's input field (search boxes, phone and code fields).
 */
public class HnEditText extends AppCompatEditText {
    public HnEditText(Context context) {
        super(context);
    }

    public HnEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
