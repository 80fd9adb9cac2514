/*
 * Event carrying a user id and the new follow state. HnAudienceActivity posts it after a follow or
 * unfollow request succeeds.
 */
package com.selvitec.livelibrary.model.event;

public class HnFollowEvent {
    private String uid;
    private boolean follow;

    public HnFollowEvent(String uid, boolean follow) {
        this.uid = uid;
        this.follow = follow;
    }

    public String getUid() {
        return uid;
    }

    public boolean isFollow() {
        return follow;
    }
}
