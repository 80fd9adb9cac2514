/*
 * Field-less marker class; creating one carries no data beyond its type.
 */
package com.selvitec.live.eventbus;

public class HomeDirectTabEvent
{
    public HomeDirectTabEvent()
    {

    }
}
