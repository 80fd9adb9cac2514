package com.selvitec.live.Listener;

/**
 * Price and profit arrive as Strings and need parsing before arithmetic.
 */
public interface GetGoodsProfitListener {

    void getGoodsProfit(String goodsPrice,String supplierProfit,int type);
}
