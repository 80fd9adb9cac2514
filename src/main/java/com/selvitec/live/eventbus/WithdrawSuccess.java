/*
 * Field-less marker class; any instance is interchangeable with another.
 */
package com.selvitec.live.eventbus;

public class WithdrawSuccess
{
    public WithdrawSuccess()
    {
    }
}
