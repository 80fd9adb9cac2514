/*
 * Flat, read-only goods record kept top-level so DirectGoodsDetailsListModel can list it; all six
 * fields, including price and stock, are strings.
 */
package com.live.shoplib.bean;

public class DirectGoodsAttrBean {
    private String goods_img;
    private String goods_name;
    private String act_catid;
    private String goods_price;
    private String goods_id;
    /**
     * Stock is text, so parse it before comparing; as strings, "10" sorts before "9".
     */
    private String goods_stock;

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getAct_catid() {
        return act_catid;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_stock() {
        return goods_stock;
    }
}
