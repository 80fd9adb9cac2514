/*
 * Each public method fills RequestParams for one shop endpoint and sends them through the private
 * post, which passes the tag text along with the request. On success post calls finishs if a
 * listener was given; on error it only shows the server message as a short toast, so callers get
 * no callback when a request fails. The listener may be null.
 */
package com.live.shoplib;

import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.loopj.android.http.RequestParams;

/**
 * 订单操作请求：取消、确认收货、删除订单，删除失效商品。
 * order_type 与订单列表一致："1" 用户订单，"2" 采购订单。
 */
public class ShopRequest {

    public interface OnRespondNothing {
        /**
         * 请求成功（c == 0）后回调；失败只提示服务器的消息
         */
        void finishs();
    }

    public static void cancelOrder(String orderId, String orderType, OnRespondNothing listener) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        params.put("order_type", orderType);
        post("/shop/buyorder/cancelOrder", params, "取消订单", listener);
    }

    public static void sureOrder(String orderId, String orderType, OnRespondNothing listener) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        params.put("order_type", orderType);
        post("/shop/buyorder/sureOrder", params, "确认收货", listener);
    }

    /**
     * 用户订单列表里的确认收货，与 sureOrder 同一接口
     */
    public static void sureUserOrder(String orderId, String orderType, OnRespondNothing listener) {
        sureOrder(orderId, orderType, listener);
    }

    public static void deleteOrder(String orderId, OnRespondNothing listener) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        // Unlike cancel and confirm, deletion sends only order_id, with no order_type.
        post("/shop/buyorder/delOrder", params, "删除订单", listener);
    }

    /**
     * 删除购物车中的失效商品，cartId 可为逗号分隔的多个
     */
    public static void deleteLoseGoods(String cartId, OnRespondNothing listener) {
        RequestParams params = new RequestParams();
        // The string is sent unchanged as a single cartList value.
        params.put("cartList", cartId);
        post("/shop/cart/delFailure", params, "删除失效商品", listener);
    }

    private static void post(String url, RequestParams params, String tag, final OnRespondNothing listener) {
        // The response is parsed as a plain BaseResponseModel, and nothing from it is passed on to
        // the listener.
        HnHttpUtils.postRequest(url, params, tag, new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (listener != null) listener.finishs();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }
}
