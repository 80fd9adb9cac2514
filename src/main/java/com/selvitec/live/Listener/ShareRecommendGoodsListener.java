package com.selvitec.live.Listener;

/**
 * Single abstract method. platform is a String and position is an int.
 */
public interface ShareRecommendGoodsListener {

    void shareRecommendGoods(String platform, int position);
}
