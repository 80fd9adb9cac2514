package com.selvitec.live.Listener;

/**
 * All five values arrive as Strings, including startTime and endTime.
 */
public interface SelectShopDirectListener {

    void selectShopDirect(String videoId, String videoTitle, String videoCover, String startTime, String endTime);
}
