/*
 * Stateless marker class; receivers learn nothing except that it occurred.
 */
package com.selvitec.live.eventbus;

public class RefreshGoodsStatusEvent
{
    public RefreshGoodsStatusEvent()
    {
    }
}
