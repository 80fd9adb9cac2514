package com.selvitec.live.Listener;

/**
 * All five values arrive as Strings, including directId and anchorLiveLogNumber.
 */
public interface SelectShopDirectListener {

    void selectShopDirect(String directUrl, String directImg, String directId, String share, String anchorLiveLogNumber);
}
