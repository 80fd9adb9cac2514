/*
 * Lets the user pay an already submitted order by Alipay or WeChat. getInitData reads the order id
 * and amount from the Intent and closes the screen at once when the id is empty; otherwise it
 * wires up the two payment checkboxes and the pay button. Both payment paths post the order id
 * with a payment type to the same goPay endpoint. The Alipay path runs the SDK on a worker thread
 * and hands the result to mHandler on the UI thread, which opens SellerPayResponseActivity; the
 * WeChat path builds a PayReq from the reply and sends it to the WeChat app. The screen stays
 * registered with EventBus from onCreateNew to onDestroy, so a PayFinishEvent closes it.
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
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.R;
import com.selvitec.live.eventbus.PayFinishEvent;
import com.live.shoplib.bean.AliPayModel;
import com.live.shoplib.bean.OrderRefreshEvent;
import com.live.shoplib.bean.WxPayModel;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.MessageFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单支付界面
 */
public class SellerPayDetailActivity extends BaseActivity {




    private TextView mTvMoney;
    private CheckBox mBoxAli;
    private CheckBox mBoxWx;
    private TextView mTvCommitPay;

    /**
     * Order being paid, read from the Intent in getInitData; an empty value means there is nothing
     * to pay.
     */
    private String order_id = "";
    /**
     * Message code that marks an Alipay result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    private IWXAPI mWxapi;

    /**
     * Public and static, so the amount from the most recently opened instance can be read through
     * the class, even after the screen closes.
     */
    public static String money;

    @Override
    public int getContentViewId() {
        return R.layout.activity_seller_pay_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        // Registration lets onFinishEvent close this screen; onDestroy undoes it.
        EventBus.getDefault().register(this);

        mTvMoney = (TextView) findViewById(R.id.mTvMoney);
        mBoxAli = (CheckBox) findViewById(R.id.mBoxAli);
        mBoxWx = (CheckBox) findViewById(R.id.mBoxWx);
        mTvCommitPay = (TextView) findViewById(R.id.mTvCommitPay);
        // This view only closes the screen, without paying.
        TextView tv_seller_pay_detail = (TextView) findViewById(R.id.tv_seller_pay_detail);
        tv_seller_pay_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    @Override
    public void getInitData() {
        order_id = getIntent().getStringExtra("order_id");
        money = getIntent().getStringExtra("money");
        mTvMoney.setText(MessageFormat.format("￥{0}", StringCompleteUtils.completeString(money)));
        // The amount is set before this check, so it is shown even on a screen that closes at
        // once.
        if (TextUtils.isEmpty(order_id)) {
            HnToastUtils.showToastShort("暂无订单信息");
            finish();
        } else {
            mBoxWx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click has already toggled this box, and setting the other box to the
                    // opposite leaves exactly one of the two checked after any click. For example,
                    // clicking a checked WeChat box unchecks it and checks Alipay.
                    mBoxWx.setChecked(mBoxWx.isChecked());
                    mBoxAli.setChecked(!mBoxWx.isChecked());
                }
            });
            mBoxAli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBoxAli.setChecked(mBoxAli.isChecked());
                    mBoxWx.setChecked(!mBoxAli.isChecked());
                }
            });
            mTvCommitPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any state without Alipay checked, including neither box checked, pays by
                    // WeChat.
                    if (mBoxAli.isChecked()) {//如果选择支付宝，则调用该方法
                        toAliPay(order_id);
                    } else {//选择微信，则调用该类
                        toWxPay(order_id);
                    }
                }
            });
        }
    }

    /**
     * Asks the server for a signed Alipay order string, then runs PayTask.payV2 on a new thread
     * because that call blocks until the Alipay flow ends; the result map comes back as an
     * SDK_PAY_FLAG message.
     */
    public void toAliPay(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        param.put("type", "aliPay");
        HnHttpUtils.postRequest("/shop/payment/goPay", param, "去支付", new HnResponseHandler<AliPayModel>(AliPayModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Skips the payment if the screen is closing or the reply has no data.
                if (isFinishing() || model.getD() == null)
                    return;
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(SellerPayDetailActivity.this);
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

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Built with the default constructor while the activity is being constructed, so it handles
     * messages on the main thread, where starting activities and showing toasts is allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Ignores the result when the screen is already finishing.
                    if (!isFinishing()) {
                        Intent intent = new Intent();
                        intent.setClass(SellerPayDetailActivity.this, SellerPayResponseActivity.class);
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("type", "aliPay");
                        intent.putExtra("money", getIntent().getStringExtra("money"));
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            EventBus.getDefault().post(new PayFinishEvent());
                            // The PayFinishEvent posted just above reaches onFinishEvent of this
                            // registered activity and finishes it, so the success path needs no
                            // finish call of its own.
                            EventBus.getDefault().post(new OrderRefreshEvent(-1));
                            intent.putExtra("state", true);
                            startActivity(intent);
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            HnToastUtils.showToastShort("订单支付失败!");
                            // On failure the result screen still opens, with state false, and this
                            // screen closes directly.
                            intent.putExtra("state", false);
                            startActivity(intent);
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

    /**
     * Sends the same goPay request with type "wxPay"; the data fields of the reply are copied into
     * a PayReq that the WeChat SDK sends to the WeChat app.
     */
    public void toWxPay(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        param.put("type", "wxPay");
        HnHttpUtils.postRequest("/shop/payment/goPay", param, "去支付", new HnResponseHandler<WxPayModel>(WxPayModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (isFinishing() || model.getD() == null)
                    return;
                // Keeps the order id in preferences, since this class does not handle the WeChat
                // result itself.
                HnPrefUtils.setString("order_id", order_id);
                WxPayModel.DEntity payBean = model.getD();
                if (param != null) {
                    String appid = payBean.getData().getAppid();
                    String noncestr = payBean.getData().getNoncestr();
                    String packageX = payBean.getData().getPackageX();
                    String partnerid = payBean.getData().getPartnerid();
                    String prepayid = payBean.getData().getPrepayid();
                    // The timestamp is turned into a string because PayReq.timeStamp is a String.
                    String timestamp = payBean.getData().getTimestamp() + "";
                    String sign = payBean.getData().getSign();

                    final PayReq req = new PayReq();
                    req.appId = appid;
                    req.nonceStr = noncestr;
                    req.packageValue = packageX;
                    req.partnerId = partnerid;
                    req.prepayId = prepayid;
                    req.timeStamp = timestamp;
                    // extData travels with the request and comes back with the WeChat response,
                    // marking it as a supplier-goods payment.
                    req.extData = "paySuppliedGoods";

                    req.sign = sign;
                    // The API object is created and registered with the appid from the server
                    // reply before the request is sent.
                    mWxapi = WXAPIFactory.createWXAPI(HnUiUtils.getContext(), appid);
                    // 将该app注册到微信
                    mWxapi.registerApp(appid);
                    mWxapi.sendReq(req);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * With the default thread mode the event is delivered on the posting thread; this closes the
     * screen once a payment is reported finished.
     */
    @Subscribe
    public void onFinishEvent(PayFinishEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery to this destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
