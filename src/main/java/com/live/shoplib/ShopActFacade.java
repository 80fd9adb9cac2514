/*
 * Each open method builds an Intent through intent(), adds the extras its screen takes, and starts
 * it through start(); both helpers get their context from HnUiUtils.getContext, and every Intent
 * carries FLAG_ACTIVITY_NEW_TASK. Overloads fill defaults and delegate: openPayDetails passes
 * false for isGifts and again, and both openPayResponse forms build their Intent in payResponse.
 */
package com.live.shoplib;

import android.content.Intent;

import com.hn.library.utils.HnUiUtils;
import com.live.shoplib.ui.AddressListAct;
import com.live.shoplib.ui.GoodsEvaAct;
import com.live.shoplib.ui.GoodsLogisticsAct;
import com.selvitec.live.activity.HnPlayBackVideoActivity;
import com.selvitec.live.activity.HnPrivateChatActivity;
import com.selvitec.live.newdata.PayGiftsOrderMoneyActivity;
import com.selvitec.live.newdata.UserPayDetailActivity;
import com.selvitec.live.newdata.UserPayResponseActivity;

/**
 * 商城页面跳转入口（无 Context 的调用方也可使用，以应用上下文新开任务栈）
 */
public class ShopActFacade {

    /**
     * 物流详情
     *
     * @param id        订单 id（退货物流时为退款 id）
     * @param isExpress 是否快递发货（有物流轨迹可查），否则只提示无需物流
     * @param isRefund  退货物流
     * @param isSeller  卖家查看
     */
    public static void openGoodsLogistics(String id, String skuId, boolean isExpress, boolean isRefund, boolean isSeller) {
        // The flags go in as boolean extras, so the screen reads them with getBooleanExtra; skuId
        // travels under the key sku_id.
        start(intent(GoodsLogisticsAct.class).putExtra("id", id).putExtra("sku_id", skuId)
                .putExtra("isExpress", isExpress).putExtra("isRefund", isRefund).putExtra("isSeller", isSeller));
    }

    /**
     * 私信聊天
     */
    public static void openPrivateChat(String uid, String name, String charId) {
        start(intent(HnPrivateChatActivity.class).putExtra("uid", uid).putExtra("name", name).putExtra("charId", charId));
    }

    /**
     * 支付结果页
     */
    public static void openPayResponse(String orderId, boolean state, String type, String money) {
        start(payResponse(orderId, state, type, money));
    }

    /**
     * 支付结果页，fromList 为从订单列表发起的支付
     */
    public static void openPayResponse(String orderId, boolean state, String type, String money, boolean fromList) {
        // fromList is added only by this form; after the four-argument form a reader of fromList
        // gets its default value.
        start(payResponse(orderId, state, type, money).putExtra("fromList", fromList));
    }

    /**
     * 收货地址列表，isSelect 为选择地址（选中后发 AddressSelEvent 并关闭）
     */
    public static void openAddressReceiving(boolean isSelect) {
        start(intent(AddressListAct.class).putExtra("isSelect", isSelect));
    }

    /**
     * 采购下单页的入口，地址列表对买家、卖家相同
     */
    public static void openAddressReceiving(boolean isSelect, boolean isSeller) {
        openAddressReceiving(isSelect);
    }

    /**
     * 订单支付页（UserPayDetailActivity 只读 order_id、money、again，fromDetail 不影响支付）
     */
    public static void openPayDetails(String orderId, String money, boolean fromDetail) {
        openPayDetails(orderId, money, fromDetail, false, false);
    }

    /**
     * Four-argument form; again is passed as false.
     */
    public static void openPayDetails(String orderId, String money, boolean fromDetail, boolean isGifts) {
        openPayDetails(orderId, money, fromDetail, isGifts, false);
    }

    /**
     * @param isGifts 礼包订单，由 PayGiftsOrderMoneyActivity 支付，成功后进入认证
     * @param again   再来一单生成的订单，支付页会发出 AgainOrderEvent
     */
    public static void openPayDetails(String orderId, String money, boolean fromDetail, boolean isGifts, boolean again) {
        // isGifts only picks the activity class; both targets get the same order_id, money and
        // again extras.
        start(intent(isGifts ? PayGiftsOrderMoneyActivity.class : UserPayDetailActivity.class).putExtra("order_id", orderId).putExtra("money", money).putExtra("again", again));
    }

    /**
     * 直播回放
     */
    public static void openNewPlayBack(String id, String url, String share, String number) {
        // The id, URL and number go under anchor_live_log_ keys, while share keeps its own key.
        start(intent(HnPlayBackVideoActivity.class).putExtra("anchor_live_log_id", id)
                .putExtra("anchor_live_log_playback_url", url).putExtra("share", share)
                .putExtra("anchor_live_log_number", number));
    }

    /**
     * 商品评价列表
     */
    public static void openEvaGoods(String goodsId) {
        start(intent(GoodsEvaAct.class).putExtra("goods_id", goodsId));
    }

    private static Intent payResponse(String orderId, boolean state, String type, String money) {
        return intent(UserPayResponseActivity.class).putExtra("order_id", orderId).putExtra("state", state)
                .putExtra("type", type).putExtra("money", money);
    }

    private static Intent intent(Class<?> cls) {
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws AndroidRuntimeException.
        return new Intent(HnUiUtils.getContext(), cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static void start(Intent intent) {
        HnUiUtils.getContext().startActivity(intent);
    }
}
