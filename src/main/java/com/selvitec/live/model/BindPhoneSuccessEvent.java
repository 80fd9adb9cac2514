package com.selvitec.live.model;

/**
 * 绑定手机号成功
 */

public class BindPhoneSuccessEvent {
}
