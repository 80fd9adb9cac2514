package com.selvitec.live.Listener;

/**
 * Colour and size arrive as Strings, and the count as an int.
 */
public interface ExhibitGoodsSizeListener {

    void sendSize(String color,String size,int count);
}
