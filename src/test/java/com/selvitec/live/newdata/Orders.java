/*
 * Builds JSON answers for order screens as plain string concatenation. WX is a pay-order answer
 * carrying WeChat pay fields. line makes one goods entry, storeDetail wraps any number of such
 * entries into a full order detail with fixed store, consignee and dialogue blocks, and detail
 * fixes the store status to "1".
 */
package com.selvitec.live.newdata;

/** Backend answers shared by the buyer tests: order details and a WeChat pay order. */
final class Orders {
    static final String WX = "{\"c\":0,\"m\":\"ok\",\"d\":{\"data\":{\"appid\":\"wx1\",\"noncestr\":\"n\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"timestamp\":\"1\",\"sign\":\"s\"}}}";

    /**
     * The four arguments are pasted in between quotes without escaping, so a value holding a quote
     * or backslash breaks the JSON. The price is fixed at 40 per item.
     */
    static String line(String status, String number, String refund, String refundId) {
        return "{\"goods_img\":\"a.png\",\"goods_name\":\"茶杯\",\"goods_attr\":\"黑色\",\"goods_price\":\"40\",\"goods_number\":\"" + number
                + "\",\"goods_id\":\"g1\",\"act_catid\":\"0\",\"status\":\"" + status + "\",\"refund_number\":\"" + refund
                + "\",\"refund_id\":\"" + refundId + "\",\"is_evaluate\":\"1\",\"details_id\":\"d1\",\"discount_price\":\"\"}";
    }

    /**
     * The entries are joined with commas inside the details array, so passing no lines gives an
     * empty array. goods_amount 80 plus shop_fee 10 makes order_amount 90.
     */
    static String storeDetail(String orderStatus, String storeStatus, String... lines) {
        return "{\"c\":0,\"m\":\"ok\",\"d\":{\"order_status\":\"" + orderStatus + "\",\"supplier_id\":\"s3\",\"details\":{\"store_id\":\"7\","
                + "\"store_icon\":\"i.png\",\"postscript\":\"快点发\",\"goods_amount\":\"80\",\"order_amount\":\"90\",\"shop_fee\":\"10\","
                + "\"store_name\":\"好店\",\"store_status\":\"" + storeStatus + "\",\"details\":[" + String.join(",", lines) + "]},"
                + "\"dialogue\":{\"name\":\"店主\",\"store_uid\":\"u9\",\"charId\":\"c9\"},"
                + "\"consignee\":{\"name\":\"李四\",\"phone\":\"138\",\"address\":\"杭州西湖\"},\"order\":{\"order_sn\":\"SN1\",\"time\":\"2024-01-01\"}}}";
    }

    /**
     * Same as storeDetail with store_status "1".
     */
    static String detail(String orderStatus, String... lines) {
        return storeDetail(orderStatus, "1", lines);
    }
}
