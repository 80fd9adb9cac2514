/*
 * Callback that receives an int goods id, a boolean flag and an int position.
 */
package com.selvitec.live.Listener;

public interface SellerExhibitGoodsListener {

    void sellerExhibitGoods(int goods_id,boolean isExhibit,int position);
}
