/*
 * Field-less marker class; only its type tells receivers what happened.
 */
package com.selvitec.live.eventbus;

public class StartDirectTrailerEvent
{

    public StartDirectTrailerEvent()
    {

    }

}
