package com.hn.library.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a GridLayoutManager list; with edge the outer sides get the gap
 * too. The named goods/photo decorations of this package are its settings.
 */
abstract class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean edge;

    GridSpaceDecoration(int space, boolean edge) {
        this.space = space;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos < 0) return;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int span = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int col = pos % span;
        if (edge) {
            out.left = space - col * space / span;
            out.right = (col + 1) * space / span;
            if (pos < span) out.top = space;
        } else {
            out.left = col * space / span;
            out.right = space - (col + 1) * space / span;
            if (pos >= span) out.top = space;
        }
        out.bottom = edge ? space : 0;
    }
}
