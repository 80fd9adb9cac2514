package com.live.shoplib.ui.frag;

/**
 * 店铺商品点赞
 */
public interface StoreGoodsThumbListener {

    /**
     * @param isThumb true 点赞，false 取消点赞
     */
    void setDirectBackThumb(String id, int position, boolean isThumb);
}
