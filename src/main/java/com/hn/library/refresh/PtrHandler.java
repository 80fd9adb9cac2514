package com.hn.library.refresh;

import android.view.View;

/**
 * Callbacks of a PtrFrameLayout: whether the content may be pulled at the top or the bottom,
 * and what a released pull starts.
 */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content);

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content);

    void onRefreshBegin(PtrFrameLayout frame);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
