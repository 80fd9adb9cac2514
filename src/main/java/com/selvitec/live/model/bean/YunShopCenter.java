/*
 * Holds a parsed response reduced to the shop's id, read as getD().getShop().getId(); the id is an
 * int, so it reads 0 when the response leaves it out.
 */
package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

public class YunShopCenter extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private ShopEntity shop;

        public ShopEntity getShop() {
            return shop;
        }

        public static class ShopEntity {
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
