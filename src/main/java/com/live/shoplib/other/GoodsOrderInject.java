/*
 * Turns an order's three status codes into a single state from 1 to 7, or -1, then picks that
 * state's label from the buyer or seller table and writes the label, shop icon and shop name into
 * a card view. Views the layout lacks are skipped, so cards with fewer views still work.
 */
package com.live.shoplib.other;

import android.view.View;
import android.widget.TextView;

import com.hn.library.view.FrescoImageView;
import com.live.shoplib.R;

/**
 * 订单状态计算与订单卡片头部（店铺头像、名称、状态）
 */
public class GoodsOrderInject {

    /**
     * 由订单、支付、发货状态算出订单状态 1 到 7，其余为 -1；各卡片的标签见 setUserView、setSellerView
     */
    public static int calculateState(int orderStatus, int payStatus, int shippingStatus) {
        // Example: orderStatus 0, payStatus 1, shippingStatus 0 gives 2; with shippingStatus 1 it
        // gives 3, the same state that orderStatus 4 maps to. Any orderStatus outside 0 to 5 gives
        // -1.
        switch (orderStatus) {
            case 0:
                if (payStatus == 0) return 1;
                return shippingStatus == 0 ? 2 : 3;
            case 1:
                return 4;
            case 2:
                return 6;
            case 3:
                return 7;
            case 4:
                return 3;
            case 5:
                return 5;
            default:
                return -1;
        }
    }

    /** 买家订单卡片的状态 1 到 7；-1 为无效订单 */
    private static final String[] USER_STATES = {"待付款", "待发货", "待收货", "待评价", "已评价", "已完成", "已消费/平台取消"};
    /** 卖家订单卡片的状态 1 到 7；-1 为已关闭 */
    private static final String[] SELLER_STATES = {"待付款", "已付款", "待收货", "已发货", "已经物流", "退款中", "已退款"};

    /**
     * 买家订单卡片
     */
    public static void setUserView(View itemView, String icon, String name, int state) {
        setView(itemView, icon, name, label(USER_STATES, state, "无效订单"));
    }

    /**
     * 卖家订单卡片
     */
    public static void setSellerView(View itemView, String icon, String name, int state) {
        setView(itemView, icon, name, label(SELLER_STATES, state, "已关闭"));
    }

    private static String label(String[] labels, int state, String other) {
        // The index is state minus one, so state 3 reads labels[2]; 0, -1, other negatives and
        // anything past the table length fall back to other.
        return state >= 1 && state <= labels.length ? labels[state - 1] : other;
    }

    private static void setView(View itemView, String icon, String name, String stateText) {
        FrescoImageView ivIcon = (FrescoImageView) itemView.findViewById(R.id.iv_shop_photo);
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_shop_name);
        TextView tvState = (TextView) itemView.findViewById(R.id.tv_shop_order_status);
        // A null icon leaves the current image untouched, while a null name is still passed to
        // setText.
        if (ivIcon != null && icon != null) ivIcon.setImageURI(icon);
        if (tvName != null) tvName.setText(name);
        if (tvState != null) tvState.setText(stateText);
    }
}
