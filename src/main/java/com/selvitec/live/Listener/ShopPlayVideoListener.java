package com.selvitec.live.Listener;

/**
 * Both methods are abstract. playDirectVideo also gets the share value and live log number.
 */
public interface ShopPlayVideoListener {

    void playDirectVideo(String directId, String directUrl, String share, String liveLogNumber);

    void playCompanyVideo(String comVideoUrl, String comVideoCoverUrl, String comVideoTitle);
}
