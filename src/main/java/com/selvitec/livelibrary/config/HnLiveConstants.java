package com.selvitec.livelibrary.config;

/**
 * 直播模块常量
 */
public class HnLiveConstants {

    /**
     * HnLiveEvent 的类型
     */
    public static class EventBus {
        /**
         * 关注状态变化：pos 0 关注、1 取消关注，obj 为用户 id
         */
        public static final String Follow = "Follow";
        /**
         * 点击公屏消息里的用户，obj 为用户 id
         */
        public static final String Click_Public_Message = "Click_Public_Message";
    }
}
