package com.hn.library.utils;

/**
 * desc：列表请求的方向：TOP 下拉刷新（第一页），BOTH 上拉加载更多
 */
public enum HnRefreshDirection {
    TOP, BOTH
}
