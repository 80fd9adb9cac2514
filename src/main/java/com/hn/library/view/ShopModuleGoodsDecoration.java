/*
 * Spacing-only constructor over GridSpaceDecoration, whose flag is fixed at true.
 */
package com.hn.library.view;

/**
 * 店铺首页模块商品网格
 */
public class ShopModuleGoodsDecoration extends GridSpaceDecoration {
    public ShopModuleGoodsDecoration(int space) {
        super(space, true);
    }
}
