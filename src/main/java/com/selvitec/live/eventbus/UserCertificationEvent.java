/*
 * Empty marker type carrying no data beyond its own class.
 */
package com.selvitec.live.eventbus;

public class UserCertificationEvent
{
    public UserCertificationEvent()
    {

    }
}
