/*
 * GridSpaceDecoration with the given spacing and its flag fixed to false.
 */
package com.hn.library.view;

/**
 * 店铺模块内的商品网格
 */
public class ShopGoodsModuleDecoration extends GridSpaceDecoration {
    public ShopGoodsModuleDecoration(int space) {
        super(space, false);
    }
}
