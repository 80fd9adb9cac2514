/*
 * Five callbacks; four take an int position, and selectModuleGoods also takes three Strings.
 */
package com.selvitec.live.Listener;

public interface SelectShopModuleGoodsListener {

    void SelectShopGoodsModule();

    void selectCompanyVideo(int position);

    void selectModuleDirect(int position);

    void selectModuleBackground(int position);

    void selectModuleGoods(int position,String goodsIds,String goodsImgs,String actIds);
}
