/*
 * Passes the spacing to GridSpaceDecoration together with a fixed true flag.
 */
package com.hn.library.view;

/**
 * 展会商品搜索结果网格
 */
public class SearchExhibitGoodsDecoration extends GridSpaceDecoration {
    public SearchExhibitGoodsDecoration(int space) {
        super(space, true);
    }
}
