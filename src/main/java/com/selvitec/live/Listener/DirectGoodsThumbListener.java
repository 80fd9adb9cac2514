package com.selvitec.live.Listener;

/**
 * Four abstract methods with no defaults, so implementers must define all of them.
 */
public interface DirectGoodsThumbListener {

    void setDirectBackThumb(String random_id, int flag, boolean is_look);

    void setFollowUser(boolean isFollow);
    void showUserInfo();
    void finishActivity();
}
