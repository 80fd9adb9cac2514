package com.selvitec.live.Listener;

/**
 * Single abstract method. The URL arrives as a plain String.
 */
public interface ShareAppListener {

    void shareApp(String shareUrl);
}
