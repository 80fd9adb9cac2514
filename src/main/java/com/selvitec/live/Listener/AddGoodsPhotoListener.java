/*
 * Single-method callback whose checkPermissions takes no input and returns nothing.
 */
package com.selvitec.live.Listener;

public interface AddGoodsPhotoListener {

    void checkPermissions();
}
