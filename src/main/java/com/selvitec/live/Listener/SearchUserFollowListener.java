package com.selvitec.live.Listener;

/**
 * userId is passed as a String, while userType is an int.
 */
public interface SearchUserFollowListener {

    void showUserInfo(String userId);

    void followUser(String userId,int userType,boolean isFollow);
}
