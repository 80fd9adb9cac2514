/*
 * Empty marker class; it carries no result data beyond its type.
 */
package com.selvitec.live.eventbus;

/**
 * 微信API支付成功时发出的事件--Gifts
 */

public class PayWxGiftsSucceedEvent
{
    public PayWxGiftsSucceedEvent()
    {
    }
}
