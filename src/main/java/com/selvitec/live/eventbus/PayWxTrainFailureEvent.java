/*
 * Field-less marker type with an empty constructor; no data is carried.
 */
package com.selvitec.live.eventbus;

public class PayWxTrainFailureEvent
{
    public PayWxTrainFailureEvent()
    {

    }
}
