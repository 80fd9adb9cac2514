/*
 * Stateless marker class with an empty constructor and no members.
 */
package com.selvitec.live.eventbus;

public class ShopCarsLookEvent
{
    public ShopCarsLookEvent()
    {
    }
}
