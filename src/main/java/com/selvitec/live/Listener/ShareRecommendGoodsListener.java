package com.selvitec.live.Listener;

/**
 * Single abstract method. goodsUrl is a String and type is an int.
 */
public interface ShareRecommendGoodsListener {

    void shareRecommendGoods(String goodsUrl, int type);
}
