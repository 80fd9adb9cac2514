/*
 * Five callbacks, each taking only an int position and returning nothing.
 */
package com.selvitec.live.Listener;

public interface ManageSellerGoodsListener {

    void stickSellerGoods(int position);
    void setGoodsEdit(int position);
    void downSellerGoods(int position);
    void deleteSellerGoods(int position);
    void setGoodsType(int position);
}
