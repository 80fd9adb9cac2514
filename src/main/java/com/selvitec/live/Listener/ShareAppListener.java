package com.selvitec.live.Listener;

/**
 * Single abstract method. The platform key arrives as a plain String.
 */
public interface ShareAppListener {

    void shareApp(String platform);
}
