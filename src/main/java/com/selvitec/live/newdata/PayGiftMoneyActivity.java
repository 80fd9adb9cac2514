/*
 * Sells an opening package passed in the serialized "data" extra, then routes the user according
 * to their certification state. Once agreeProtocol is true, the pay button posts an order to
 * /shop/activity/subGiftOrder for the package's first list entry. The returned order id goes to
 * toAliPay or toWxPay, which fetch signed payment data from /shop/payment/goPay. Alipay results
 * return through mHandler, and a WeChat success arrives as a PayWxGiftsSucceedEvent; both lead to
 * certificationType, which queries /shop/certification/check and opens the next screen. The index
 * extra decides which flag CertificationCenterActivity receives, and the EventBus registration
 * from onCreateNew is released in onDestroy.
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
import com.hn.library.pay.PayResult;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.selvitec.live.Listener.DirectDepositListener;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnWebActivity;
import com.selvitec.live.eventbus.DirectCertificationEvent;
import com.selvitec.live.eventbus.PayFinishEvent;
import com.selvitec.live.eventbus.PayWxGiftsSucceedEvent;
import com.selvitec.live.model.CertificationTypeModel;
import com.selvitec.live.model.bean.PayGiftToOpenModel;
import com.live.shoplib.bean.AliPayModel;
import com.live.shoplib.bean.SubGoodsModel;
import com.live.shoplib.bean.WxPayModel;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开仓 购买开仓套餐
 */
public class PayGiftMoneyActivity extends BaseActivity implements View.OnClickListener, DirectDepositListener {


    /**
     * Starts true; the agreement image toggles it, and submitting is blocked while it is false.
     */
    private boolean agreeProtocol = true;
    /**
     * The initial 1 is replaced in onCreateNew by the index extra, which yields 0 when that extra
     * is absent; certificationType only acts on 1 and 2.
     */
    private int index = 1;
    private boolean isWxPay;
    private CheckBox mBoxAli;
    private CheckBox mBoxWx;
    private TextView mTvCommitPay;
    private ImageView iv_direct_protocol;
    private TextView tv_direct_pay_money;
    private TextView tv_detail;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_gift_money;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Registered before any payment so both PayFinishEvent and PayWxGiftsSucceedEvent can
        // reach this screen.
        EventBus.getDefault().register(this);
        setShowBack(true);
        setShowBackBule();
        setTitle("购买开仓套餐");
        mBoxAli = (CheckBox) findViewById(R.id.mBoxAli);
        TextView tv_direct_deposit_money = (TextView) findViewById(R.id.tv_direct_deposit_money);
        mBoxWx = (CheckBox) findViewById(R.id.mBoxWx);
        mTvCommitPay = (TextView) findViewById(R.id.mTvCommitPay);
        tv_direct_pay_money = (TextView) findViewById(R.id.tv_direct_pay_money);
        iv_direct_protocol = (ImageView) findViewById(R.id.iv_direct_protocol);
        tv_detail = (TextView) findViewById(R.id.tv_detail);

        LinearLayout ll_direct_pay_ali = (LinearLayout) findViewById(R.id.ll_direct_pay_ali);
        LinearLayout ll_direct_pay_wx = (LinearLayout) findViewById(R.id.ll_direct_pay_wx);

        ll_direct_pay_ali.setOnClickListener(this);
        ll_direct_pay_wx.setOnClickListener(this);
        tv_direct_deposit_money.setOnClickListener(this);

        // The caller must pass a PayGiftToOpenModel.DBean under "data"; its title fills tv_detail,
        // and only its first list entry is priced here and later ordered.
        data = (PayGiftToOpenModel.DBean) getIntent().getSerializableExtra("data");
        index = getIntent().getIntExtra("index", 0);
        tv_detail.setText(data.getTitle());
        // The price shows the ￥ sign followed by the first entry's gift_price; for example, a
        // gift_price of 99 displays ￥99.
        tv_direct_pay_money.setText("￥" + data.getList().get(0).getGift_price());
    }

    @Override
    public void getInitData() {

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
                // Only the Alipay box is consulted: if it is unticked, including when neither box
                // is ticked, the order is placed for WeChat Pay.
                if (mBoxAli.isChecked()) {
                    submitOrderAndPay("aliPay");
                } else {
                    submitOrderAndPay("wxPay");
                }
            }
        });


    }

    /**
     * Ordering and paying are two requests in sequence, because goPay needs the order_id that
     * subGiftOrder returns; payType is captured by the callback so the matching payment method
     * runs afterwards.
     */
    private void submitOrderAndPay(final String payType) {
        RequestParams param = new RequestParams();
        param.put("address_id", "545");
        // act_gid identifies the package's first list entry, the same entry whose price is
        // displayed.
        param.put("act_gid", data.getList().get(0).getAct_gid());
        param.put("pay_type", payType);
        HnHttpUtils.postRequest("/shop/activity/subGiftOrder", param, "提交订单", new HnResponseHandler<SubGoodsModel>(SubGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Only a response code of 0 continues to payment; any other code ends without a
                // message.
                if (model.getC() == 0) {
                    if (payType.equals("aliPay")) {
                        toAliPay(model.getD().getOrder_id());
                    } else {
                        toWxPay(model.getD().getOrder_id());
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // A row tap checks its own box and clears the other, keeping the channel choice
            // exclusive.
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
        // Runs on the main thread, because the Handler takes the looper of the thread that creates
        // the activity; it receives the result that toAliPay's worker sends.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    if (isFinishing()) {
                        // Results that arrive while the screen is closing are dropped.
                        return;
                    }
                    payResult.getMemo();
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EventBus.getDefault().post(new PayFinishEvent());
                        // PayFinishEvent reaches onFinishEvent synchronously under EventBus's
                        // default thread mode, so finish() has already run when the toast appears;
                        // certificationType still sends its request and starts the next screen
                        // from its callback.
                        EventBus.getDefault().post(new DirectCertificationEvent());
                        HnToastUtils.showToastShort("开仓成功");
                        certificationType();
                    } else {
                        // Every status other than 9000 shows a toast for its case and finishes;
                        // unlisted codes get the generic unknown-error toast.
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
    private PayGiftToOpenModel.DBean data;


    /**
     * Pays an order that already exists: order_id comes from subGiftOrder's response, and type
     * tells the server to prepare Alipay signing.
     */
    public void toAliPay(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        param.put("type", "aliPay");
        HnHttpUtils.postRequest("/shop/payment/goPay", param, "去支付", new HnResponseHandler<AliPayModel>(AliPayModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The response may land after the screen closed, and no payment is launched then.
                if (isFinishing()) {
                    return;
                }

                if (model.getD() == null) return;
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(PayGiftMoneyActivity.this);
                        // payV2 blocks until the Alipay flow ends, so it runs on this worker
                        // thread; its result map is forwarded to mHandler to be handled on the
                        // main thread.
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

    public void toWxPay(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        param.put("type", "wxPay");
        HnHttpUtils.postRequest("/shop/payment/goPay", param, "去支付", new HnResponseHandler<WxPayModel>(WxPayModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (isFinishing()) {
                    return;
                }

                // A response without a payload is ignored with no message.
                if (model.getD() == null) return;
                WxPayModel.DEntity payBean = model.getD();
                if (param == null) return;
                String appid = payBean.getData().getAppid();
                String noncestr = payBean.getData().getNoncestr();
                String packageX = payBean.getData().getPackageX();
                String partnerid = payBean.getData().getPartnerid();
                String prepayid = payBean.getData().getPrepayid();
                // PayReq.timeStamp is a String, so the numeric value is converted by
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
                // extData comes back with WeChat's payment response and marks it as a package
                // purchase rather than the deposit flow, which uses payDirect.
                req.extData = "payGift";// 标识

                // The server-supplied appid is registered before sending, since WeChat handles
                // requests only for a registered app id.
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
        // Any PayFinishEvent in the app closes this screen, including the one mHandler posts on
        // Alipay success.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateNew so EventBus stops holding, and delivering
        // to, the destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 检测 用户类型
     */
    private void certificationType() {
        RequestParams requestParams = new RequestParams();
        // Sends an empty parameter set; each branch below starts one activity and returns.
        HnHttpUtils.postRequest("/shop/certification/check", requestParams, "检测认证类型", new HnResponseHandler<CertificationTypeModel>(CertificationTypeModel.class) {
            @Override
            public void hnSuccess(String json) {
                // A non-zero code does nothing, and the user is not taken to any next screen.
                if (model.getC() == 0) {

                    // Any is_submit value other than "Y" opens the certification center; index 1
                    // adds mustShopCertification, index 2 adds companyCertification, and any other
                    // index, such as 0 when the extra was missing, adds neither.
                    if (!model.getD().getIs_submit().equals("Y")) {
                        Intent intent = new Intent(mActivity, CertificationCenterActivity.class);
                        if (index == 1)
                            intent.putExtra("mustShopCertification", true);
                        if (index == 2)
                            intent.putExtra("companyCertification", true);
                        startActivity(intent);
                        return;
                    } else {
                        // Once something has been submitted, the status decides: "C" and "N" both
                        // open the status screen in shop mode, "Y" opens shop management, and any
                        // other value opens nothing.
                        if ("C".equals(model.getD().getCertification_status())) {
                            Intent intent = new Intent(mActivity, UserCertificationStateActivity.class);
                            intent.putExtra("isShop", true);
                            startActivity(intent);
                            return;
                        } else if ("Y".equals(model.getD().getCertification_status())) {
                            Intent intent = new Intent(mActivity, ShopManageCenterActivity.class);
                            startActivity(intent);
                            return;
                        } else if ("N".equals(model.getD().getCertification_status())) {
                            Intent intent = new Intent(mActivity, UserCertificationStateActivity.class);
                            intent.putExtra("isShop", true);
                            startActivity(intent);
                            return;
                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String message) {
                HnToastUtils.showToastShort(message);
            }
        });
    }


    /**
     * Delivered on the main thread so certificationType can start activities; this gives a WeChat
     * success the same routing the Alipay success branch uses, but without posting events or
     * finishing this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayWxGiftsSucceedEvent(PayWxGiftsSucceedEvent event) {
        certificationType();
    }
}
