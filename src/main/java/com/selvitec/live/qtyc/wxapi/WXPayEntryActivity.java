/*
 * Receives payment results from the IWXAPI SDK and turns each into the app's follow-up: toasts,
 * EventBus posts and navigation to a result or next screen. onCreateNew builds the API with an app
 * id from preferences and passes the launching intent to handleIntent, which calls back onResp.
 * onNewIntent does the same for a later intent. onResp picks a flow by the extData tag on the
 * response, then by errCode, treating 0 as success, -2 as cancel and anything else as failure.
 * Several flows read the pending order id from preferences and a static money field on another
 * screen, so both must be set before payment starts. Each recognised flow finishes this activity
 * once it has handled a type 5 response.
 */
package com.selvitec.live.qtyc.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hn.library.base.BaseActivity;
import com.hn.library.manager.HnAppManager;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.Listener.DirectDepositListener;
import com.selvitec.live.eventbus.DirectCertificationEvent;
import com.selvitec.live.eventbus.PayFinishEvent;
import com.selvitec.live.eventbus.PayGiftsGoodsStatusEvent;
import com.selvitec.live.eventbus.PayWxGiftsFailureEvent;
import com.selvitec.live.eventbus.PayWxGiftsSucceedEvent;
import com.selvitec.live.eventbus.PayWxTrainFailureEvent;
import com.selvitec.live.newdata.CertificationCenterActivity;
import com.selvitec.live.newdata.DirectDepositActivity;
import com.selvitec.live.newdata.SellerPayDetailActivity;
import com.selvitec.live.newdata.SellerPayResponseActivity;
import com.selvitec.live.qtyc.R;
import com.hn.library.utils.HnUiUtils;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.bean.OrderRefreshEvent;
import com.selvitec.live.newdata.UserPayDetailActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    private boolean isGifts = false;
    /**
     * Static, so it is shared by every instance and outlives any one of them; setListener fills it
     * and onDestroy clears it.
     */
    public static DirectDepositListener sListener;


    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_entey;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Registration lets onEvent receive PayGiftsGoodsStatusEvent. It must stay paired with the
        // unregister in onDestroy, or EventBus keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        // The app id is read from preferences under WEIXINPAY_APPID, so it has to be saved there
        // before the SDK sends a result here.
        api = WXAPIFactory.createWXAPI(this, HnPrefUtils.getString("WEIXINPAY_APPID", ""));
        // Parses the result the SDK packed into the launch intent and calls onReq or onResp on
        // this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent, and handleIntent then sends
        // that result to onResp, just as onCreateNew does.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    //判断是否购买礼品
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayGiftsGoodsStatusEvent event) {
        isGifts = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field stops it from holding the listener, and whatever that listener
        // references, after this screen is gone.
        if (sListener != null)
            sListener = null;
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResp(BaseResp baseResp) {
        // Only PayResp is handled; its extData echoes the string attached to the original pay
        // request, and that string selects the flow below.
        PayResp payResp = ((PayResp) baseResp);

        // 5 为微信支付回调类型
        String payType = payResp.extData;
        // A null or empty tag goes to the final else branch, the generic shop order handling.
        if (!TextUtils.isEmpty(payType)) {
            // A tag that matches no case gets no handling at all.
            switch (payType) {
                // Gift goods bought from home: success opens CertificationCenterActivity. Cancel
                // and other errors show a toast and, when an order id is stored, open the failed
                // pay result page with UserPayDetailActivity.money and a trailing true flag.
                case "payGiftsGoodsHome":
                    if (baseResp.getType() == 5) {
                        // The order id is read from preferences under "order_id"; when it is empty
                        // the result page is skipped, but the activity still finishes.
                        String order_id = HnPrefUtils.getString("order_id", "");
                        if (baseResp.errCode == 0) {
                            startActivity(new Intent(WXPayEntryActivity.this, CertificationCenterActivity.class));
                            finish();
                        } else if (baseResp.errCode == -2) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_on_cancel));
                            if (!TextUtils.isEmpty(order_id)) {
                                //打开支付异常结果页
                                ShopActFacade.openPayResponse(order_id, false, "wxPay", UserPayDetailActivity.money, true);

                            }
                            finish();
                        } else {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_fail));
                            if (!TextUtils.isEmpty(order_id)) {
                                ShopActFacade.openPayResponse(order_id, false, "wxPay", UserPayDetailActivity.money, true);

                            }
                            finish();

                        }

                    }
                    break;
                // Unlike the home flow, any non-zero code, cancel included, is reported only by
                // posting PayWxGiftsFailureEvent, with no toast here.
                case "payGiftsGoods":
                    if (baseResp.getType() == 5) {
                        if (baseResp.errCode == 0) {
                            Intent intent = new Intent();
                            intent.setClass(WXPayEntryActivity.this, CertificationCenterActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            EventBus.getDefault().post(new PayWxGiftsFailureEvent());
                            finish();
                        }

                    }
                    break;
                // Trace: errCode 0 shows the success toast, posts PayWxGiftsSucceedEvent, shows a
                // second toast and finishes. errCode -2 shows only the cancel toast. Any other
                // value, e.g. -1, shows the failure toast.
                case "payGift":
                    if (baseResp.getType() == 5) {
                        if (baseResp.errCode == 0) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_succeed));
                            EventBus.getDefault().post(new PayWxGiftsSucceedEvent());
                            HnToastUtils.showToastShort("\u5f00\u4ed3\u6210\u529f");
                            finish();
                        } else if (baseResp.errCode == -2) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_on_cancel));
                            finish();
                        } else {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_fail));
                            finish();

                        }
                    }

                    break;
                // Training order: success returns to HnMainActivity, and every non-zero code posts
                // PayWxTrainFailureEvent instead of showing a toast.
                case "buyTrainOrder":
                    if (baseResp.getType() == 5) {
                        if (baseResp.errCode == 0) {
                            Intent intent = new Intent();
                            intent.setClass(WXPayEntryActivity.this, HnMainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            EventBus.getDefault().post(new PayWxTrainFailureEvent());
                            finish();
                        }

                    }
                    break;
                // Direct deposit: success posts two events and opens DirectDepositActivity; cancel
                // and failure only show a toast.
                case "payDirect":
                    if (baseResp.getType() == 5) {
                        if (baseResp.errCode == 0) {

                            EventBus.getDefault().post(new DirectCertificationEvent());
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_succeed));

                            // This PayFinishEvent is the app's com.selvitec.live.eventbus type,
                            // not the shoplib one posted by the order flows, so each reaches only
                            // its own subscribers.
                            EventBus.getDefault().post(new PayFinishEvent());
                            Intent intent = new Intent(WXPayEntryActivity.this, DirectDepositActivity.class);
                            startActivity(intent);

                            finish();

                        } else if (baseResp.errCode == -2) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_on_cancel));
                            finish();
                        } else {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_fail));

                            finish();
                        }
                    }
                    break;
                // Order list payment: the shoplib PayFinishEvent is posted before errCode is
                // checked, so the pay page is told to close on success, cancel and failure alike.
                case "payGoodsOrderList":
                    Log.e("====two", "two");
                    if (baseResp.getType() == 5) {
                        //订单支付完成，关闭支付页面
                        EventBus.getDefault().post(new com.live.shoplib.bean.PayFinishEvent());
                        String order_id = HnPrefUtils.getString("order_id", "");

                        if (baseResp.errCode == 0) {
                            EventBus.getDefault().post(new OrderRefreshEvent(-1));
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_succeed));
                            // The success page is opened through ARouter by its path, and only
                            // when an order id is stored.
                            if (!TextUtils.isEmpty(order_id)) {
                                ARouter.getInstance().build("/app/PayOrderSuccessActivity").navigation();
                            }
                            finish();
                        } else if (baseResp.errCode == -2) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_on_cancel));
                            if (!TextUtils.isEmpty(order_id)) {
                                ShopActFacade.openPayResponse(order_id, false, "wxPay", UserPayDetailActivity.money, true);

                            }
                            finish();
                        } else {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_fail));
                            if (!TextUtils.isEmpty(order_id)) {
                                ShopActFacade.openPayResponse(order_id, false, "wxPay", UserPayDetailActivity.money, true);

                            }
                            finish();
                        }

                    }
                    break;
                // Supplier goods: builds the SellerPayResponseActivity intent here instead of
                // going through ShopActFacade, passing state, order_id, type and
                // SellerPayDetailActivity.money. Success opens it even with an empty order id,
                // while cancel and failure open it only when an id is stored.
                case "paySuppliedGoods":
                    if (baseResp.getType() == 5) {
                        String order_id = HnPrefUtils.getString("order_id", "");

                        if (baseResp.errCode == 0) {
                            Intent intent = new Intent();
                            intent.setClass(WXPayEntryActivity.this, SellerPayResponseActivity.class);
                            // state true marks success; the two failure paths below send false
                            // with otherwise identical extras.
                            intent.putExtra("state", true);
                            intent.putExtra("order_id", order_id);
                            intent.putExtra("type", "wxPay");
                            intent.putExtra("money", SellerPayDetailActivity.money);
                            startActivity(intent);
                            finish();
                        } else if (baseResp.errCode == -2) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_on_cancel));
                            if (!TextUtils.isEmpty(order_id)) {
                                Intent intent = new Intent();
                                intent.setClass(WXPayEntryActivity.this, SellerPayResponseActivity.class);
                                intent.putExtra("state", false);
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("type", "wxPay");
                                intent.putExtra("money", SellerPayDetailActivity.money);
                                startActivity(intent);
                            }
                            finish();
                        } else {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_fail));
                            if (!TextUtils.isEmpty(order_id)) {
                                Intent intent = new Intent();
                                intent.setClass(WXPayEntryActivity.this, SellerPayResponseActivity.class);
                                intent.putExtra("state", false);
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("type", "wxPay");
                                intent.putExtra("money", SellerPayDetailActivity.money);
                                startActivity(intent);
                            }
                            finish();
                        }

                    }
                    break;
            }
        } else {
            // With no tag, handling matches payGoodsOrderList, except that success opens the
            // success page without checking the order id and openPayResponse is called without the
            // trailing boolean.
            if (baseResp.getType() == 5) {
                //订单支付完成，关闭支付页面
                EventBus.getDefault().post(new com.live.shoplib.bean.PayFinishEvent());
                String order_id = HnPrefUtils.getString("order_id", "");

                if (baseResp.errCode == 0) {
                    EventBus.getDefault().post(new OrderRefreshEvent(-1));
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_succeed));
                    ARouter.getInstance().build("/app/PayOrderSuccessActivity").navigation();
                    finish();
                } else if (baseResp.errCode == -2) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_on_cancel));
                    if (!TextUtils.isEmpty(order_id)) {
                        ShopActFacade.openPayResponse(order_id, false, "wxPay", UserPayDetailActivity.money);

                    }
                    finish();
                } else {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_fail));
                    if (!TextUtils.isEmpty(order_id)) {
                        ShopActFacade.openPayResponse(order_id, false, "wxPay", UserPayDetailActivity.money);

                    }
                    finish();
                }

            }
        }
    }


    public void finishMe() {
        HnAppManager.getInstance().finishActivity(WXPayEntryActivity.class);
    }

    /**
     * Replaces any earlier listener in the static field; it stays until an instance's onDestroy
     * clears it.
     */
    public static void setListener(DirectDepositListener listener) {
        sListener = listener;
    }
}
