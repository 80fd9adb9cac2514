/*
 * Empty marker type; instances hold no state of any kind.
 */
package com.selvitec.live.eventbus;

public class ShowEditGoodsGuideEvent
{
    public ShowEditGoodsGuideEvent()
    {

    }
}
