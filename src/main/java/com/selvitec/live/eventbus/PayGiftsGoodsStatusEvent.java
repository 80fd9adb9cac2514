/*
 * Field-less class using the default constructor; only its type carries meaning.
 */
package com.selvitec.live.eventbus;

public class PayGiftsGoodsStatusEvent
{
}
