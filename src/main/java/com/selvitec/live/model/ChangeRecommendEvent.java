package com.selvitec.live.model;

/**
 * 在搜索界面切换关注时触发到主页更新数据
 */

public class ChangeRecommendEvent {
}
