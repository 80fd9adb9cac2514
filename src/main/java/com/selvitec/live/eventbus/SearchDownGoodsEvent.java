/*
 * Field-less marker class; its type is its only distinguishing information.
 */
package com.selvitec.live.eventbus;

public class SearchDownGoodsEvent {

    public SearchDownGoodsEvent(){

    }

}
