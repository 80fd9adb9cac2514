/*
 * A ScrollView that passes each scroll-position change to one optional listener after the
 * framework has handled it, so a screen can react to the current offset.
 */
package com.live.shoplib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 商品详情页的滚动容器，把滚动位置交给监听者（用于渐变标题栏）
 */
public class GoodsDetailScrollview extends ScrollView {

    /**
     * Only one listener is held; a new call to setScrollViewListener replaces it, and null turns
     * forwarding off.
     */
    private ScrollViewListener mListener;

    public GoodsDetailScrollview(Context context) {
        super(context);
    }

    public GoodsDetailScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Skipped when no listener is set, so the plain scrolling still works.
        if (mListener != null) {
            mListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(GoodsDetailScrollview scrollView, int x, int y, int oldx, int oldy);
    }
}
