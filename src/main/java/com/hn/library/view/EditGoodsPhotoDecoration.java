/*
 * Photo grid spacing with gaps only between cells and no outer margin.
 */
package com.hn.library.view;

/**
 * 编辑商品时的图片网格
 */
public class EditGoodsPhotoDecoration extends GridSpaceDecoration {
    public EditGoodsPhotoDecoration(int space) {
        super(space, false);
    }
}
