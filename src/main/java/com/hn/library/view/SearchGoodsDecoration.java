/*
 * Forwards the spacing to GridSpaceDecoration, always with the flag set to true.
 */
package com.hn.library.view;

/**
 * 搜索结果商品网格
 */
public class SearchGoodsDecoration extends GridSpaceDecoration {
    public SearchGoodsDecoration(int space) {
        super(space, true);
    }
}
