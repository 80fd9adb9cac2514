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
     * 由订单、支付、发货状态算出订单状态 1 到 7，其余为 -1；各卡片的标签见 setUserView、setUserView2
     */
    public static int calculateState(int orderStatus, int payStatus, int shippingStatus) {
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

    /**
     * 买家订单卡片：1 待付款 2 待发货 3 待收货 4 待评价 5 已评价 6 已完成 7 已消费/平台取消 -1 无效订单
     */
    public static void setUserView(View itemView, String icon, String name, int state) {
        setView(itemView, icon, name, userText(state));
    }

    /**
     * 卖家订单卡片：1 待付款 2 已付款 3 待收货 4 已发货 5 已经物流 6 退款中 7 已退款 -1 已关闭
     */
    public static void setUserView2(View itemView, String icon, String name, int state) {
        setView(itemView, icon, name, sellerText(state));
    }

    private static String userText(int state) {
        switch (state) {
            case 1:
                return "待付款";
            case 2:
                return "待发货";
            case 3:
                return "待收货";
            case 4:
                return "待评价";
            case 5:
                return "已评价";
            case 6:
                return "已完成";
            case 7:
                return "已消费/平台取消";
            default:
                return "无效订单";
        }
    }

    private static String sellerText(int state) {
        switch (state) {
            case 1:
                return "待付款";
            case 2:
                return "已付款";
            case 3:
                return "待收货";
            case 4:
                return "已发货";
            case 5:
                return "已经物流";
            case 6:
                return "退款中";
            case 7:
                return "已退款";
            default:
                return "已关闭";
        }
    }

    private static void setView(View itemView, String icon, String name, String stateText) {
        FrescoImageView ivIcon = (FrescoImageView) itemView.findViewById(R.id.iv_shop_photo);
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_shop_name);
        TextView tvState = (TextView) itemView.findViewById(R.id.tv_shop_order_status);
        if (ivIcon != null && icon != null) ivIcon.setImageURI(icon);
        if (tvName != null) tvName.setText(name);
        if (tvState != null) tvState.setText(stateText);
    }
}
