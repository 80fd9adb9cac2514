/*
 * Takes an order id and amount from the launching intent, lets the user pick one of two payment
 * boxes, and pays through Alipay or WeChat. Both paths first POST the order to the same goPay
 * endpoint, differing only in the type parameter, and use the returned payload to start the
 * matching SDK. The Alipay result comes back on a worker thread and is routed to mHandler, which
 * on status 9000 posts an OrderRefreshEvent and opens CertificationCenterActivity. The WeChat
 * result is not handled here; the activity listens on EventBus and closes only when a
 * PayWxGiftsFailureEvent arrives, so it registers in onCreateNew and unregisters in onDestroy.
 */
package com.selvitec.live.newdata;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.pay.PayResult;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.selvitec.live.R;
import com.selvitec.live.eventbus.PayGiftsGoodsStatusEvent;
import com.selvitec.live.eventbus.PayWxGiftsFailureEvent;
import com.live.shoplib.bean.AliPayModel;
import com.live.shoplib.bean.OrderRefreshEvent;
import com.live.shoplib.bean.WxPayModel;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayGiftsOrderMoneyActivity extends BaseActivity {
    /**
     * What-code of the message the Alipay worker thread sends to mHandler; handleMessage ignores
     * any other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView mTvMoney;
    private CheckBox mBoxAli, mBoxWx;
    private TextView mTvCommitPay;
    private IWXAPI mWxapi;
    /**
     * Filled by getInitData; an empty or missing id ends the activity before any listener is
     * attached, so the pay buttons never run with an empty id.
     */
    private String order_id = "";
    /**
     * Static, so the last amount received stays readable through the class after this instance is
     * gone, and each new launch overwrites it.
     */
    public static String money;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_gifts_order_money;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("支付");
        setShowBack(true);
        // Registration must happen before a WeChat failure event can arrive, and is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mTvMoney = (TextView) findViewById(R.id.mTvMoney);
        mBoxAli = (CheckBox) findViewById(R.id.mBoxAli);
        mBoxWx = (CheckBox) findViewById(R.id.mBoxWx);
        mTvCommitPay = (TextView) findViewById(R.id.mTvCommitPay);

    }

    @Override
    public void getInitData() {
        money = getIntent().getStringExtra("money");
        // The raw extra is shown as-is after the currency sign, so "12.50" becomes ￥12.50; no
        // parsing or rounding is done.
        mTvMoney.setText(String.format("￥%s", getIntent().getStringExtra("money")));
        order_id = getIntent().getStringExtra("order_id");
        if (TextUtils.isEmpty(order_id)) {
            HnToastUtils.showToastShort("暂无订单信息");
            finish();
        } else {
            mBoxWx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBoxWx.setChecked(mBoxWx.isChecked());
                    // Each box's click sets the other box to the opposite state, so after any
                    // click exactly one box is checked; clicking a checked box clears it and
                    // checks the other one.
                    mBoxAli.setChecked(mBoxWx.isChecked() ? false : true);
                }
            });
            mBoxAli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBoxAli.setChecked(mBoxAli.isChecked());
                    mBoxWx.setChecked(mBoxAli.isChecked() ? false : true);
                }
            });
            mTvCommitPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Anything other than Alipay being checked, including neither box being
                    // checked, falls through to WeChat.
                    if (mBoxAli.isChecked()) {
                        toAliPay(order_id);
                    } else {
                        toWxPay(order_id);
                    }
                }
            });
        }
    }

    public void toAliPay(String order_id) {
        RequestParams param = new RequestParams();
        param.put("mold", "1");
        param.put("order_id", order_id);
        param.put("type", "aliPay");
        HnHttpUtils.postRequest("/shop/payment/goPay", param, "去支付", new HnResponseHandler<AliPayModel>(AliPayModel.class) {
            @Override
            public void hnSuccess(String responseStr) {
                // The callback may arrive after the user has left the screen, so a finishing
                // activity skips starting the SDK.
                if (!isFinishing()) {
                    if (model.getD() == null) {
                        return;
                    }

                    // payV2 blocks until the Alipay flow ends, so it runs on its own thread and
                    // hands the result map back to the main thread through mHandler instead of
                    // touching views here.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayGiftsOrderMoneyActivity.this);
                            Map<String, String> result = alipay.payV2(model.getD().getSign(), true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg);
            }
        });
    }


    public void toWxPay(String order_id) {
        RequestParams param = new RequestParams();
        param.put("mold", "1");
        param.put("order_id", order_id);
        param.put("type", "wxPay");
        HnHttpUtils.postRequest("/shop/payment/goPay", param, "去支付", new HnResponseHandler<WxPayModel>(WxPayModel.class) {
            @Override
            public void hnSuccess(String responseStr) {
                if (!isFinishing()) {
                    if (model.getD() == null) {
                        return;
                    }
                    // The status event is posted as soon as the server returns a payload and
                    // before the WeChat request is sent, so subscribers hear of it whether or not
                    // the user completes payment.
                    EventBus.getDefault().post(new PayGiftsGoodsStatusEvent());
                    WxPayModel.DEntity payBean = model.getD();
                    if (param != null) {
                        String appid = payBean.getData().getAppid();
                        String noncestr = payBean.getData().getNoncestr();
                        String packageX = payBean.getData().getPackageX();
                        String partnerid = payBean.getData().getPartnerid();
                        String prepayid = payBean.getData().getPrepayid();
                        // The timestamp is converted to a string by concatenation because PayReq
                        // holds it in a String field.
                        String timestamp = payBean.getData().getTimestamp() + "";
                        String sign = payBean.getData().getSign();
                        PayReq req = new PayReq();
                        req.appId = appid;
                        req.nonceStr = noncestr;
                        req.packageValue = packageX;
                        req.partnerId = partnerid;
                        req.prepayId = prepayid;
                        req.timeStamp = timestamp;
                        req.sign = sign;
                        // The API object is created and registered with the appid from the server
                        // response on every payment, then sendReq hands the request to WeChat; the
                        // outcome is not returned to this callback.
                        mWxapi = WXAPIFactory.createWXAPI(HnUiUtils.getContext(), appid);
                        mWxapi.registerApp(appid);
                        mWxapi.sendReq(req);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxFailureEvent(PayWxGiftsFailureEvent event) {
        // Only the failure event closes this screen; a WeChat success leaves it open.
        finish();
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
//                    判断resultStatus 为9000则代表支付成功
                    if (!isFinishing()) {
                        if (TextUtils.equals(resultStatus, "9000")) {
                            //该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            EventBus.getDefault().post(new OrderRefreshEvent(-4));
                            Intent intent = new Intent();
                            intent.setClass(PayGiftsOrderMoneyActivity.this, CertificationCenterActivity.class);
                            startActivity(intent);
                            // Finishing after starting the next screen removes the payment screen,
                            // so Back does not return to it.
                            finish();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from holding and calling a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
