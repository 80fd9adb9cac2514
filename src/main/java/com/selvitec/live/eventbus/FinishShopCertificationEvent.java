/*
 * Stateless marker class; receivers can only tell it apart by type.
 */
package com.selvitec.live.eventbus;

public class FinishShopCertificationEvent {
    // 完成店铺认证事件
    public FinishShopCertificationEvent() {
    }

}
