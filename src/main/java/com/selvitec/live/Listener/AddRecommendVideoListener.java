/*
 * Two no-argument callbacks; implementers must supply both, and neither returns anything.
 */
package com.selvitec.live.Listener;

public interface AddRecommendVideoListener {

    void checkPermissions();

    void selectVideo();
}
