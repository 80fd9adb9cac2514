/*
 * Grid spacing between cells only, leaving the outer edges flush.
 */
package com.hn.library.view;

/**
 * 推荐商品/视频选择网格
 */
public class EditRecommendGoodsDecoration extends GridSpaceDecoration {
    public EditRecommendGoodsDecoration(int space) {
        super(space, false);
    }
}
