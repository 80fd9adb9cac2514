/*
 * Empty marker type; its no-argument constructor does nothing at all.
 */
package com.selvitec.live.eventbus;

public class RefreshListEvent {

    public RefreshListEvent(){

    }

}
