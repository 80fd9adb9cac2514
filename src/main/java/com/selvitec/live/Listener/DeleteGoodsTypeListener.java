/*
 * Callback that receives a goods id and a list position, both as ints.
 */
package com.selvitec.live.Listener;

public interface DeleteGoodsTypeListener {

    void deleteGoodsType(int goodsId,int position);
}
