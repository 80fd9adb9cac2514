/*
 * Holds a parsed goods search response nested as d → goods → items.
 */
package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class SearchGoodsModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private GoodsEntity goods;

        public GoodsEntity getGoods() {
            return goods;
        }

        public static class GoodsEntity {
            private List<ItemsEntity> items;

            public List<ItemsEntity> getItems() {
                return items;
            }

            /**
             * ItemsEntity adds nothing to HomeFactoryGoodsBean's GoodsBean, so search items expose
             * the same image, name, price and id getters as the home goods list.
             */
            public static class ItemsEntity extends HomeFactoryGoodsBean.DBean.HomeGoodsBean.GoodsBean {
            }
        }
    }
}
