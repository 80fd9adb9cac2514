package com.selvitec.live.Listener;

/**
 * Both methods are abstract. Only playDirectVideo also receives a time String.
 */
public interface ShopPlayVideoListener {

    void playDirectVideo(String directUrl, String directTitle, String directCoverUrl, String directTime);

    void playCompanyVideo(String comVideoUrl, String comVideoTitle, String comVideoCoverUrl);
}
