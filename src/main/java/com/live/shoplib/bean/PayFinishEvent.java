package com.live.shoplib.bean;

/**
 * 商城支付结束（关闭支付页）；支付页 UserPayDetailActivity 等订阅的是 app 的 PayFinishEvent，故继承它
 */
public class PayFinishEvent extends com.selvitec.live.eventbus.PayFinishEvent {
}
