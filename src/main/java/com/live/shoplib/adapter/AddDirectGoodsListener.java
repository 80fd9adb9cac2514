/*
 * Lets a goods list report each toggled row to its host.
 */
package com.live.shoplib.adapter;

public interface AddDirectGoodsListener {
    //商品选中状态切换后回调，传入商品id
    void toggleGoods(String goodsId);
}
