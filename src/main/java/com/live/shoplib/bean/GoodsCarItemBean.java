/*
 * One cart line: goods identity, image, spec text, float prices and a count, plus two UI booleans.
 * Only showCount, num and check have setters, so these are the only fields client code can change
 * after the bean is built.
 */
package com.live.shoplib.bean;

public class GoodsCarItemBean {
    private boolean showCount;
    private String act_catid;
    private String goods_img;
    private String goods_name;
    private String goods_spec_details;
    /**
     * Prices are float, so a value like 19.9 is held only approximately, and a line total such as
     * num × price carries that rounding.
     */
    private float discount_price;
    private float price;
    /**
     * setNum stores any int as given; this class enforces no lower or upper bound.
     */
    private int num;
    private boolean check;
    private String cart_id;
    private String goods_id;
    private String sku_id;

    public boolean isShowCount() {
        return showCount;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    public String getAct_catid() {
        return act_catid;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_spec_details() {
        return goods_spec_details;
    }

    public float getDiscount_price() {
        return discount_price;
    }

    public float getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getCart_id() {
        return cart_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getSku_id() {
        return sku_id;
    }
}
