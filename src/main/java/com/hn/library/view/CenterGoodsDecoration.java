/*
 * Grid spacing with gaps only between cells and no outer margin.
 */
package com.hn.library.view;

/**
 * 两列商品卡片之间的间隔，外侧不留边
 */
public class CenterGoodsDecoration extends GridSpaceDecoration {
    public CenterGoodsDecoration(int space) {
        super(space, false);
    }
}
