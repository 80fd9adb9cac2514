/*
 * Two callbacks that take String ids; joinLive gets a second id besides userId.
 */
package com.selvitec.live.Listener;

public interface HomeJoinLiveHomeListener {

    void joinLive(String userId, String direct_id);

    void lookDirectBack(String userId);
}
