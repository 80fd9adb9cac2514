/*
 * Two callbacks; setCoverPhoto receives a file path String, and checkPermissions receives nothing.
 */
package com.selvitec.live.Listener;

public interface EditOwnGoodsPhotoListener {

    void checkPermissions();

    void setCoverPhoto(String filePath);
}
