/*
 * Field-less marker class; instances differ only by their class type.
 */
package com.selvitec.live.eventbus;

public class DirectCertificationEvent
{
    public DirectCertificationEvent()
    {
    }
}
