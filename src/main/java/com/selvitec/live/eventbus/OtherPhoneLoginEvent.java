/*
 * Stateless marker class with an empty constructor and no fields.
 */
package com.selvitec.live.eventbus;

public class OtherPhoneLoginEvent
{
    public OtherPhoneLoginEvent()
    {

    }
}
