/*
 * Callbacks keyed by an id String plus an int position; two of them also carry a boolean.
 */
package com.selvitec.live.Listener;

public interface DeleteBackListListener {


    void deleteBack(String list_id,int position);

    void setShareDirect(String list_id,int position,boolean isShare);

    void setDirectBackThumb(String id,int position,boolean isThumb);
}
