package com.hn.library.refresh;

import android.view.View;
import android.view.ViewGroup;

/**
 * Allows a pull at the top when the content (or any visible list inside it) cannot scroll up any
 * more, and a load-more pull when it cannot scroll down any more.
 */
public abstract class PtrDefaultHandler2 implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content) {
        return !canScroll(content, -1);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content) {
        return !canScroll(content, 1);
    }

    static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }
}
