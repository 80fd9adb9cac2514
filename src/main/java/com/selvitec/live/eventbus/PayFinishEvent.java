/*
 * Empty marker type; any instance is equivalent to any other.
 */
package com.selvitec.live.eventbus;

public class PayFinishEvent
{
    public PayFinishEvent()
    {
    }
}
