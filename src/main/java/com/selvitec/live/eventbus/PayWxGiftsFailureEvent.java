/*
 * Stateless marker class; it holds no payment details, only its type.
 */
package com.selvitec.live.eventbus;

/**
 * 微信API支付失败时发出的事件--Gifts
 */

public class PayWxGiftsFailureEvent
{
    public PayWxGiftsFailureEvent()
    {
    }
}
