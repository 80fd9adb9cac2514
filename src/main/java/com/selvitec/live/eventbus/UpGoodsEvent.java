/*
 * Stateless marker class; the constructor body is empty and fields absent.
 */
package com.selvitec.live.eventbus;

public class UpGoodsEvent {
    // 商品上架事件
    public UpGoodsEvent() {

    }

}
