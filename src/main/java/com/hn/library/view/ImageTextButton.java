package com.hn.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.R;

/**
 * Bottom tab of the main screen: an icon over a label (android:src, android:text in XML).
 * changeState swaps the icon and the label colour when the tab is selected or left.
 */
public class ImageTextButton extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mText;

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        mIcon = new ImageView(context);
        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
        mIcon.setImageDrawable(a.getDrawable(R.styleable.ImageTextButton_android_src));
        mText.setText(a.getText(R.styleable.ImageTextButton_android_text));
        a.recycle();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(mIcon, new LayoutParams(size, size));
        addView(mText);
    }

    public void changeState(int iconRes, int textColor) {
        if (iconRes != 0) mIcon.setImageResource(iconRes);
        mText.setTextColor(textColor);
    }
}
