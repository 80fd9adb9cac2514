/*
 * Empty marker type with a no-argument constructor and no state.
 */
package com.selvitec.live.eventbus;

public class DownGoodsEvent {

    public DownGoodsEvent(){

    }

}
