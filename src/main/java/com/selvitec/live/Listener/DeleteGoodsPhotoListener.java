/*
 * Callback that receives only an int position and returns nothing to the caller.
 */
package com.selvitec.live.Listener;

public interface DeleteGoodsPhotoListener {

    void deletePositionPhoto(int position);
}
