/*
 * Pays for one order through Alipay or WeChat Pay. getInitData reads the order id, amount and
 * goods name from the launching intent. It closes at once when the id is empty; otherwise it wires
 * two mutually exclusive checkboxes and a pay button. Both pay paths first ask /shop/payment/goPay
 * for signed payment data. Alipay then runs on a worker thread and reports back through mHandler,
 * which opens UserPayResponseActivity, while WeChat receives a PayReq. The screen is registered
 * with EventBus from onCreateNew until onDestroy and closes on any PayFinishEvent.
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
import com.live.shoplib.bean.AgainOrderEvent;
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
 * Description:订单支付中心
 */
public class UserPayDetailActivity extends BaseActivity {
    private TextView mTvMoney;
    private CheckBox mBoxAli;
    private CheckBox mBoxWx;
    private TextView mTvCommitPay;
    /**
     * Filled from the "order_id" extra in getInitData and read again by mHandler when it builds
     * the result intent, so it must be set before any payment starts.
     */
    private String order_id = "";
    /**
     * The what value that tags Alipay results sent from the worker thread; handleMessage ignores
     * every other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView mGoodsName;
    /**
     * Static, so these hold the values from the most recently initialized instance and can be read
     * without a reference to it; getInitData overwrites them each time.
     */
    public static String money;
    public static String goodsName;

    /**
     * Created in a field initializer, so it is bound to the thread that constructs the activity,
     * the main thread. handleMessage therefore runs there and can show toasts and start activities
     * after payV2 returns on the worker thread.
     */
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
                    // 判断resultStatus 为9000则代表支付成功
                    Intent intent = new Intent();
                    // Every branch starts the same result screen with the order id, the pay type
                    // and the amount from the launching intent; only the state flag and the toast
                    // differ.
                    intent.setClass(UserPayDetailActivity.this, UserPayResponseActivity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("type", "aliPay");
                    intent.putExtra("money", getIntent().getStringExtra("money"));
                    // On success this activity does not call finish itself. Posting PayFinishEvent
                    // reaches its own onFinishEvent subscriber, which finishes it synchronously
                    // under EventBus's default posting thread mode. OrderRefreshEvent(-1) is also
                    // posted for any subscribers of that event.
                    if (android.text.TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new PayFinishEvent());
                        EventBus.getDefault().post(new OrderRefreshEvent(-1));
                        intent.putExtra("state", true);
                        startActivity(intent);
                        //支付成功
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (android.text.TextUtils.equals(resultStatus, "8000")) {
                            HnToastUtils.showToastShort("支付结果未知!");
                            intent.putExtra("state", false);
                            startActivity(intent);
                            finish();
                        } else if (android.text.TextUtils.equals(resultStatus, "4000")) {
                            //订单支付失败
                            HnToastUtils.showToastShort("订单支付失败!");
                            intent.putExtra("state", false);
                            startActivity(intent);
                            finish();
                        } else if (android.text.TextUtils.equals(resultStatus, "5000")) {
                            HnToastUtils.showToastShort("重复请求!");
                            intent.putExtra("state", false);
                            startActivity(intent);
                            finish();
                        } else if (android.text.TextUtils.equals(resultStatus, "6001")) {
                            HnToastUtils.showToastShort("支付已取消!");
                            intent.putExtra("state", false);
                            startActivity(intent);
                            finish();
                        } else if (android.text.TextUtils.equals(resultStatus, "6002")) {
                            HnToastUtils.showToastShort("网络异常!");
                            intent.putExtra("state", false);
                            startActivity(intent);
                            finish();
                        } else {
                            // Any status not matched above, including null, ends here with the
                            // generic message; every non-success branch passes state false and
                            // finishes this screen.
                            HnToastUtils.showToastShort("未知错误!");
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
     * Taken from the "again" extra; when it is true, getInitData posts AgainOrderEvent once it
     * knows the order id is present.
     */
    private boolean again;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_pay_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        // Paired with unregister in onDestroy; this registration is what lets the success branch
        // of mHandler close the screen through PayFinishEvent.
        EventBus.getDefault().register(this);
        mTvMoney = (TextView) findViewById(R.id.mTvMoney);
        mBoxAli = (CheckBox) findViewById(R.id.mBoxAli);
        mBoxWx = (CheckBox) findViewById(R.id.mBoxWx);
        mTvCommitPay = (TextView) findViewById(R.id.mTvCommitPay);
        mGoodsName = (TextView) findViewById(R.id.tv_goods_name);
    }

    @Override
    public void getInitData() {
        UserPayDetailActivity.money = getIntent().getStringExtra("money");
        goodsName = getIntent().getStringExtra("goodsName");
        // This local shadows the static field just assigned and holds the same extra; it is only
        // used to format the displayed price.
        String money = getIntent().getStringExtra("money");
        again = getIntent().getBooleanExtra("again", false);
        mTvMoney.setText(MessageFormat.format("￥{0}", StringCompleteUtils.completeString(money)));
        order_id = getIntent().getStringExtra("order_id");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string; in either case
        // no listeners are attached and the screen closes.
        if (TextUtils.isEmpty(order_id)) {
            HnToastUtils.showToastShort("暂无订单信息");
            finish();
        } else {
            if (again) {
                EventBus.getDefault().post(new AgainOrderEvent());
            }
            TextView tv_seller_pay_detail = (TextView) findViewById(R.id.tv_seller_pay_detail);
            tv_seller_pay_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            if (!TextUtils.isEmpty(goodsName)) {
                mGoodsName.setText(goodsName);
            }

            // The two boxes behave as a radio pair: after a click the other box is forced to the
            // opposite state, so unchecking WeChat checks Alipay and vice versa.
            mBoxWx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                    // Alipay is used only when its box is checked; any other state, including
                    // neither box checked, falls through to WeChat.
                    if (mBoxAli.isChecked()) {
                        toAliPay(order_id);
                    } else {
                        toWxPay(order_id);
                    }
                }
            });
        }
    }

    /**
     * Asks the server for an Alipay order string for order_id, then launches the Alipay SDK; the
     * outcome arrives later in mHandler.
     */
    public void toAliPay(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        param.put("type", "aliPay");

        HnHttpUtils.postRequest("/shop/payment/goPay", param, "去支付", new HnResponseHandler<AliPayModel>(AliPayModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The response can arrive after the screen has started closing, and no payment is
                // started then. A null data block also does nothing.
                if (!UserPayDetailActivity.this.isFinishing()) {
                    if (model.getD() != null) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // payV2 blocks until the user is done in Alipay, so it runs on
                                // this new thread. Its result map travels as msg.obj and is cast
                                // back to a Map in handleMessage.
                                PayTask alipay = new PayTask(UserPayDetailActivity.this);
                                Map<String, String> result = alipay.payV2(model.getD().getSign(), true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private IWXAPI mWxapi;

    /**
     * Fetches WeChat Pay parameters for order_id from the same goPay endpoint and sends them to
     * WeChat. Nothing in this class reads the WeChat response; the screen closes only when a
     * PayFinishEvent is posted.
     */
    public void toWxPay(final String order_id) {
        final RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        param.put("type", "wxPay");
        HnHttpUtils.postRequest("/shop/payment/goPay", param, "去支付", new HnResponseHandler<WxPayModel>(WxPayModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (!UserPayDetailActivity.this.isFinishing()) {
                    if (model.getD() != null) {
                        // Saved in preferences under "order_id" before the request is sent, so the
                        // id can be read outside this instance.
                        HnPrefUtils.setString("order_id", order_id);
                        WxPayModel.DEntity payBean = model.getD();
                        if (param != null) {
                            String appid = payBean.getData().getAppid();
                            String noncestr = payBean.getData().getNoncestr();
                            String packageX = payBean.getData().getPackageX();
                            String partnerid = payBean.getData().getPartnerid();
                            String prepayid = payBean.getData().getPrepayid();
                            // Concatenating with an empty string yields the String that
                            // PayReq.timeStamp expects, whatever type the model uses.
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

                            // A new API instance is created and registered with the app id from
                            // the server on every payment, so the registered id matches the one in
                            // the request.
                            mWxapi = WXAPIFactory.createWXAPI(HnUiUtils.getContext(), appid);
                            mWxapi.registerApp(appid);
                            mWxapi.sendReq(req);
                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);

            }
        });
    }

    /**
     * Runs for every PayFinishEvent posted while this screen is registered, including the one
     * mHandler posts after an Alipay success.
     */
    @Subscribe
    public void onFinishEvent(PayFinishEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
