/*
 * Four callbacks; only setDirectBackThumb carries an id and a position, and the others take at
 * most a boolean.
 */
package com.selvitec.live.Listener;

public interface DirectGoodsThumbListener {

    void setDirectBackThumb(String id, int position, boolean isThumb);

    void setFollowUser(boolean isFollow);
    void showUserInfo();
    void finishActivity();
}
