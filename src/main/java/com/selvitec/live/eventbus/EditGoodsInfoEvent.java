package com.selvitec.live.eventbus;

/**
 * 编辑商品信息发出的EventBus
 */

public class EditGoodsInfoEvent
{
}
