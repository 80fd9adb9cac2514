/*
 * Scroll view that pins the descendant tagged "sticky" at the top once the content has scrolled
 * past it. onLayout finds that view, and dispatchDraw draws a copy of it at the visible top and
 * records its content top in mStickyTop. dispatchTouchEvent reads mStickyTop to shift touches that
 * land on the copy onto the real view. Touch handling therefore depends on the value left by the
 * most recent draw.
 */
package com.selvitec.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * desc: 吸顶的 NestedScrollView。内容里 android:tag="sticky" 的 View 滚到顶部后停在顶部显示，
 * 点在停住的 View 上的触摸交给它本身
 */
public class StickyScrollView extends NestedScrollView {

    private static final String STICKY_TAG = "sticky";

    /**
     * First descendant carrying the sticky tag, or null when there is none or no children.
     */
    private View mStickyView;
    /**
     * 当前停在顶部的 View 在内容中的 top；-1 表示没有
     */
    private int mStickyTop = -1;
    /**
     * Y shift chosen on ACTION_DOWN and applied to every event of that gesture.
     */
    private int mTouchOffset;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Looked up again after every layout, so a view that is added, removed or retagged is
        // picked up on the next pass.
        mStickyView = getChildCount() > 0 ? findViewWithTag(STICKY_TAG) : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Reset on every frame, so a hidden view, or one not scrolled past, never captures
        // touches.
        mStickyTop = -1;
        if (mStickyView == null || mStickyView.getVisibility() != VISIBLE) {
            return;
        }
        // View 在内容中的位置
        int left = 0;
        int top = 0;
        // Adds up the left and top of each ancestor until this view is reached. For example, a
        // view at top 40 inside a child at top 300 gives top 340.
        for (View v = mStickyView; v != this && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            left += v.getLeft();
            top += v.getTop();
        }
        // Pins only when the view is strictly above the visible top. With top 340, scrollY 400
        // pins it and scrollY 340 does not.
        if (getScrollY() > top) {
            mStickyTop = top;
            // 画布已随滚动平移，可见区域的顶部在 scrollY 处
            canvas.save();
            canvas.translate(left, getScrollY());
            mStickyView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // 按下时决定整个手势是否交给停住的 View，偏移量在手势内不变
            boolean onSticky = mStickyTop >= 0 && ev.getY() <= mStickyView.getHeight();
            // Redirects a touch within the pinned view's height onto the real view. With
            // mStickyTop 340 and scrollY 400 the offset is -60, so a touch at y 10 lands 10 px
            // inside the real view at content y 350.
            mTouchOffset = onSticky ? mStickyTop - getScrollY() : 0;
        }
        // Also applied to move and up events so the whole gesture stays consistent. An offset of 0
        // leaves the event unchanged.
        ev.offsetLocation(0, mTouchOffset);
        return super.dispatchTouchEvent(ev);
    }
}
