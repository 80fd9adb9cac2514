package com.selvitec.live.Listener;

/**
 * userId is passed as a String, while position is an int.
 */
public interface SearchUserFollowListener {

    void showUserInfo(String userId);

    void followUser(String userId,int position,boolean isFollow);
}
