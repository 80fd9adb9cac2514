/*
 * Builds the same SKU and quantity picker as GoodsSelDialog from an exhibition product's details.
 * It uses the first gallery image as the picture, or an empty string when there is none. This path
 * never sets a discount price.
 */
package com.live.shoplib.ui.dialog;

import com.live.shoplib.bean.ExhibitGoodsDetailModel;

import java.util.List;

/**
 * 展会（云仓）商品的规格选择，与 GoodsSelDialog 相同，数据取自展会商品详情
 */
public class ExhibitGoodsSelDialog extends GoodsSelDialog {

    /**
     * @param supplierPrice 按供货价（批发）显示
     */
    public static ExhibitGoodsSelDialog newInstance(ExhibitGoodsDetailModel.DEntity bean, String go, OnSureClick listener, boolean supplierPrice) {
        ExhibitGoodsSelDialog dialog = new ExhibitGoodsSelDialog();
        List<String> imgs = bean.getGoods_imgs();
        dialog.init(bean.getGoods_name(), imgs == null || imgs.isEmpty() ? "" : imgs.get(0), bean.getSku(), go, listener, supplierPrice);
        return dialog;
    }
}
