package com.selvitec.live.eventbus;

public class PurchaseOrderRefreshEvent {
}
