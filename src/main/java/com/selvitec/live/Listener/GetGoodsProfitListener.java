package com.selvitec.live.Listener;

/**
 * Price and SKU id arrive as Strings; the price needs parsing before arithmetic.
 */
public interface GetGoodsProfitListener {

    void getGoodsProfit(String goodsPrice,String skuId,int position);
}
