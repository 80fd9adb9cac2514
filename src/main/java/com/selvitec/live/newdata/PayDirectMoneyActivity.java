/*
 * Collects a live-streaming certification deposit through Alipay or WeChat Pay. onCreateNew
 * registers with EventBus and binds the views, and getInitData wires the agreement toggle and the
 * pay button. Once agreeProtocol is true, the pay button asks /shop/payment/anchorDeposit for
 * signed payment data for the chosen channel. The Alipay path runs the SDK on a worker thread and
 * hands its result map to mHandler on the main thread. On success that opens
 * DirectDepositActivity; otherwise it shows a toast and finishes, and the WeChat path instead
 * relies on a PayFinishEvent reaching onFinishEvent to close the screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.pay.PayResult;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.selvitec.live.Listener.DirectDepositListener;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnWebActivity;
import com.selvitec.live.eventbus.DirectCertificationEvent;
import com.selvitec.live.eventbus.PayFinishEvent;
import com.live.shoplib.bean.AliPayModel;
import com.live.shoplib.bean.WxPayModel;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播认证 缴纳押金
 */
public class PayDirectMoneyActivity extends BaseActivity implements View.OnClickListener, DirectDepositListener {


    /**
     * Starts true, so paying is allowed until the user unticks the agreement image; the pay button
     * refuses to proceed while it is false.
     */
    private boolean agreeProtocol = true;
    private boolean isWxPay;
    private CheckBox mBoxAli;
    private CheckBox mBoxWx;
    private TextView mTvCommitPay;
    private ImageView iv_direct_protocol;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_direct_money;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Registration has to come before any payment so onFinishEvent can close this screen; it
        // is undone in onDestroy.
        EventBus.getDefault().register(this);
        setShowBack(true);
        setShowBackBule();
        setTitle("缴纳押金");
        mBoxAli = (CheckBox) findViewById(R.id.mBoxAli);
        TextView tv_direct_deposit_money = (TextView) findViewById(R.id.tv_direct_deposit_money);
        mBoxWx = (CheckBox) findViewById(R.id.mBoxWx);
        mTvCommitPay = (TextView) findViewById(R.id.mTvCommitPay);
        iv_direct_protocol = (ImageView) findViewById(R.id.iv_direct_protocol);

        LinearLayout ll_direct_pay_ali = (LinearLayout) findViewById(R.id.ll_direct_pay_ali);
        LinearLayout ll_direct_pay_wx = (LinearLayout) findViewById(R.id.ll_direct_pay_wx);


        ll_direct_pay_ali.setOnClickListener(this);
        ll_direct_pay_wx.setOnClickListener(this);
        tv_direct_deposit_money.setOnClickListener(this);





    }

    @Override
    public void getInitData() {


        // Each tap flips agreeProtocol and swaps the icon to match, so the image always mirrors
        // the flag.
        iv_direct_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!agreeProtocol) {
                    agreeProtocol = true;
                    iv_direct_protocol.setImageDrawable(getResources().getDrawable(R.drawable.img_selected_protocol));
                } else {
                    agreeProtocol = false;
                    iv_direct_protocol.setImageDrawable(getResources().getDrawable(R.drawable.img_unselected_protocol));
                }
            }
        });

        mTvCommitPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!agreeProtocol) {
                    HnToastUtils.showToastShort("请选择押金协议");
                    return;
                }
                // Only the Alipay box is consulted: when it is unchecked, including when neither
                // box is checked, the WeChat path is taken.
                if (mBoxAli.isChecked()) {
                    toAliPay();
                } else {
                    toWxPay();
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // A row tap checks its own box and clears the other, so after any row tap exactly one
            // channel is ticked.
            case R.id.ll_direct_pay_ali:
                isWxPay = false;
                mBoxWx.setChecked(false);
                mBoxAli.setChecked(true);
                break;
            case R.id.ll_direct_pay_wx:
                isWxPay = true;
                mBoxWx.setChecked(true);
                mBoxAli.setChecked(false);
                break;
            case R.id.tv_direct_deposit_money:
                // Opens the deposit agreement in the in-app web screen, titled with the
                // direct_rule string.
                HnWebActivity.luncher(this, getString(R.string.direct_rule), "http://api.host.example/v3/user/app/depositAgreement", "direct_deposit");
                break;

        }
    }


    @Override
    public void setDeposit() {

    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * 支付宝支付
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the main thread, because the Handler is created during the activity's field
        // initialisation with that thread's looper; this is how the worker thread's Alipay result
        // gets back to the UI.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast is unchecked because msg.obj is an Object; toAliPay's worker stores
                    // the Map returned by payV2 there.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    if (isFinishing()) {
                        // A result that arrives after the user has left is dropped, so no toast,
                        // event or new screen follows.
                        return;
                    }
                    payResult.getMemo();
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EventBus.getDefault().post(new PayFinishEvent());
                        // Under EventBus's default thread mode, the PayFinishEvent posted just
                        // above is delivered synchronously to onFinishEvent, so this activity is
                        // already finishing when DirectDepositActivity is started;
                        // DirectCertificationEvent goes to other subscribers.
                        EventBus.getDefault().post(new DirectCertificationEvent());
                        startActivity(new Intent(PayDirectMoneyActivity.this,DirectDepositActivity.class));
                    } else {
                        // Every status other than 9000 ends the same way, with a toast naming the
                        // case and then finish(); unlisted codes get the generic unknown-error
                        // toast.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            HnToastUtils.showToastShort("支付结果未知!");
                            finish();
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            HnToastUtils.showToastShort("订单支付失败!");
                            finish();
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            HnToastUtils.showToastShort("重复请求!");
                            finish();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            HnToastUtils.showToastShort("支付已取消!");
                            finish();
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            HnToastUtils.showToastShort("网络异常!");
                            finish();
                        } else {
                            HnToastUtils.showToastShort("未知错误!");
                            finish();
                        }
                    }
                    break;
                }
                default:
            }
        }
    };
    private IWXAPI mWxapi;


    /**
     * The server response, not this method, supplies the signed Alipay order string; only the type
     * differs from the request in toWxPay.
     */
    public void toAliPay() {
        RequestParam param = new RequestParam();
        param.put("type", "aliPay");
        HnHttpUtils.getRequest("/shop/payment/anchorDeposit", param, "去支付", new HnResponseHandler<AliPayModel>(AliPayModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The network response can arrive after the screen closed, and starting a payment
                // then is skipped.
                if (isFinishing()) {
                    return;
                }

                // A response without a payload is ignored with no message, and the user stays on
                // this screen.
                if (model.getD() == null) return;
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(PayDirectMoneyActivity.this);
                        // payV2 blocks until the Alipay flow ends, which is why it runs on this
                        // new thread; the map it returns reaches handleMessage through mHandler.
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
                // Request failures only show the message; the screen stays open so the user can
                // try again.
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    public void toWxPay() {
        RequestParam param = new RequestParam();
        param.put("type", "wxPay");
        HnHttpUtils.getRequest("/shop/payment/anchorDeposit", param, "去支付", new HnResponseHandler<WxPayModel>(WxPayModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (isFinishing()) {
                    return;
                }

                if (model.getD() == null) return;
                WxPayModel.DEntity payBean = model.getD();
                if (param == null) return;
                String appid = payBean.getData().getAppid();
                String noncestr = payBean.getData().getNoncestr();
                String packageX = payBean.getData().getPackageX();
                String partnerid = payBean.getData().getPartnerid();
                String prepayid = payBean.getData().getPrepayid();
                // PayReq.timeStamp is a String, so the numeric timestamp is converted by
                // concatenation.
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
                // extData travels to WeChat and comes back in the payment response, letting the
                // result be matched to this deposit flow rather than the gift flow, which uses
                // payGift.
                req.extData = "payDirect";// 标识

                // The API object is built with the appid from the server and registered before
                // sendReq, since WeChat accepts requests only from a registered app id.
                mWxapi = WXAPIFactory.createWXAPI(HnUiUtils.getContext(), appid);
                mWxapi.registerApp(appid);
                mWxapi.sendReq(req);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    //收到这个渠道的支付结果的话，finish
    @Subscribe
    public void onFinishEvent(PayFinishEvent event) {
        // Besides the event this screen posts itself on Alipay success, any PayFinishEvent posted
        // elsewhere in the app also closes it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreateNew; without it EventBus would
        // keep holding, and delivering to, the destroyed activity.
        EventBus.getDefault().unregister(this);
    }


}
