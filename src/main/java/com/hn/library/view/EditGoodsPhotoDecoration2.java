/*
 * Grid spacing that also puts the gap on the outer sides and below every row.
 */
package com.hn.library.view;

/**
 * 折扣商品网格
 */
public class EditGoodsPhotoDecoration2 extends GridSpaceDecoration {
    public EditGoodsPhotoDecoration2(int space) {
        super(space, true);
    }
}
