/*
 * Item decoration that reserves a gap right of and below every child and fills those gaps with two
 * drawables in onDraw, underneath the children; offsets and drawing bounds use the same two sizes,
 * so the lines fill the gaps exactly.
 */
package com.hykj.base.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines: the horizontal drawable (hSize high) under each cell and the vertical drawable
 * (vSize wide) right of it.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mHorizontal, mVertical;
    private final int mHSize, mVSize;

    public DividerGridItemDecoration(Context context, int horizontalRes, int verticalRes, int hSize, int vSize) {
        mHorizontal = ContextCompat.getDrawable(context, horizontalRes);
        mVertical = ContextCompat.getDrawable(context, verticalRes);
        mHSize = hSize;
        mVSize = vSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every child, including those in the last column and last row, gets vSize on the right
        // and hSize below, so the outer edges get lines too.
        outRect.set(0, 0, mVSize, mHSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The horizontal strip runs vSize past the child's right edge to fill the corner where
            // the lines meet; e.g. left 0, right 100, vSize 2 gives a strip from 0 to 102.
            mHorizontal.setBounds(child.getLeft(), child.getBottom(), child.getRight() + mVSize, child.getBottom() + mHSize);
            mHorizontal.draw(c);
            mVertical.setBounds(child.getRight(), child.getTop(), child.getRight() + mVSize, child.getBottom());
            mVertical.draw(c);
        }
    }
}
