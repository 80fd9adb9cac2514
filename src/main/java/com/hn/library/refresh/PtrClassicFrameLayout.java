/*
 * Adds two gray text labels to the pull frame: one slides down above the content and one slides up
 * below it. Both are updated from each position change the base class reports.
 */
package com.hn.library.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * PtrFrameLayout with a text header above the content and a text footer below it that say what
 * the pull will do.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    private TextView mHeader, mFooter;

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeader = addIndicator(Gravity.TOP);
        mFooter = addIndicator(Gravity.BOTTOM);
    }

    private TextView addIndicator(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setVisibility(GONE);
        // Added after super.onFinishInflate has already taken child 0 as the content, so inserting
        // at index 0 leaves mContent unchanged and draws the label beneath it.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mTrigger, gravity));
        return view;
    }

    @Override
    protected void onPositionChange(int offset, boolean busy) {
        // Position changes can arrive before inflation finishes, and there is nothing to update
        // then.
        if (mHeader == null) return;
        mHeader.setVisibility(offset > 0 ? VISIBLE : GONE);
        mFooter.setVisibility(offset < 0 ? VISIBLE : GONE);
        // Each label starts one trigger height outside the frame and moves with the offset; with
        // trigger 60 and offset 60, the header reaches 0.
        mHeader.setTranslationY(offset - mTrigger);
        mFooter.setTranslationY(offset + mTrigger);
        // Past the trigger the text switches to release wording, the same threshold at which
        // release starts a refresh or load.
        boolean over = Math.abs(offset) >= mTrigger;
        mHeader.setText(busy ? "正在刷新..." : over ? "松开刷新" : "下拉刷新");
        mFooter.setText(busy ? "正在加载..." : over ? "松开加载更多" : "上拉加载更多");
    }
}
