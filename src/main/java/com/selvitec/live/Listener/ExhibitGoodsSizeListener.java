package com.selvitec.live.Listener;

/**
 * Sizes arrive as Strings, so parse them before comparing max and min.
 */
public interface ExhibitGoodsSizeListener {

    void sendSize(String max_size,String min_size,int position);
}
