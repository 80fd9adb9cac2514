/*
 * GridSpaceDecoration with its flag fixed to true; callers choose only the spacing.
 */
package com.hn.library.view;

/**
 * 首页商品网格，四周与卡片之间留同样的间隔
 */
public class HomeGoodsDecoration extends GridSpaceDecoration {
    public HomeGoodsDecoration(int space) {
        super(space, true);
    }
}
