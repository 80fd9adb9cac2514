/*
 * Runs a checkout screen for a training item passed in through the intent: it shows the item and
 * price, loads the default delivery address, and lets the user pay with Alipay or WeChat. On start
 * it asks the server for an unpaid order, and if one exists a dialog offers to open it in the
 * order detail screen or to dismiss it and order anew. Submitting creates an order through
 * subPinkOrder, then goPay returns either an Alipay sign string, run on a worker thread, or WeChat
 * request fields sent to the WeChat app. Address changes and WeChat failures arrive as EventBus
 * events, and any failure puts the screen into a failed state where leaving needs confirmation.
 */
package com.selvitec.live.activity.signUp.anchorTrain;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.pay.PayResult;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.eventbus.PayWxTrainFailureEvent;
import com.selvitec.live.model.GiftsOrderFailureModel;
import com.selvitec.live.model.TrainMessageModel;
import com.selvitec.live.newdata.TrainOrderDetailActivity;
import com.selvitec.live.widget.GiftsFailureOrderFragment;
import com.selvitec.live.widget.PayGiftsFailureFragment;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.bean.AddressSelEvent;
import com.live.shoplib.bean.AliPayModel;
import com.live.shoplib.bean.MyRecAddressModel;
import com.live.shoplib.bean.OrderRefreshEvent;
import com.live.shoplib.bean.PayFinishEvent;
import com.live.shoplib.bean.SubGoodsModel;
import com.live.shoplib.bean.WxPayModel;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.MessageFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 付款订单
 */
public class BuyTrainOrderActivity extends BaseActivity implements View.OnClickListener, PayGiftsFailureFragment.SureExitPayGiftsListener, GiftsFailureOrderFragment.setNewsOrderListener {
    private TextView mTvAllMoney;
    private LinearLayout ll_user_info;
    private ImageView iv_select_address;
    private TextView tv_pay_failure_close;
    private TextView tv_pay_failure;
    private TextView mTvGetAddress;
    private TextView mTvGetName;
    private TextView mTvGetPhone;
    private TextView mTvNone;
    private FrescoImageView ivGoodsIco;
    private TextView mTvGoodsName;
    private TextView mTvPrice;
    private TextView mTvGoodsNum;
    private CheckBox mBoxWx;
    private CheckBox mBoxAli;
    private TextView mTvCommit;
    private IWXAPI mWxapi;
    /**
     * An empty string means no address is chosen, and submit refuses to order until requestAddress
     * or an AddressSelEvent fills it.
     */
    private String address_id = "";
    private String access_token;
    /**
     * Set from the "trainMessage" extra in onCreateNew; getInitData and getOrderId dereference it.
     */
    private TrainMessageModel.DBean giftsGoods;
    /**
     * Holds only an unpaid order found by getFailureGiftsOrder. immediatelyPayOrder passes it on
     * and setNewsOrder clears it, while new payments use the id returned by subPinkOrder instead.
     */
    private String order_id = "";
    private GiftsFailureOrderFragment giftsFailureFragment;
    private String user_id;

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set to true only in payOrderFailure and not reset in this class; while true, both back paths
     * show a confirm dialog instead of closing.
     */
    private boolean payFailure;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2 in toAliPay; only SDK_PAY_FLAG messages
                    // carry it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EventBus.getDefault().post(new PayFinishEvent());
                        EventBus.getDefault().post(new OrderRefreshEvent(-4));

                        // After a successful Alipay payment the checkout is left for the main
                        // screen, and finish removes it from the back stack.
                        Intent intent = new Intent();
                        intent.setClass(BuyTrainOrderActivity.this, HnMainActivity.class);
                        startActivity(intent);
                        BuyTrainOrderActivity.this.finish();
                    } else {
                        // Every status other than the success code, including a cancelled payment,
                        // switches the screen to the failed state.
                        payOrderFailure();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_gifts_order;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; both onEvent and onWxFailureEvent depend on
        // this registration.
        EventBus.getDefault().register(this);
        setShowTitleBar(true);
        setShowBack(true);
        setShowBackOrange();
        setTitle("支付订单");
        // Falls back to an empty string when no token is stored; it is sent with the unpaid-order
        // check and with order submission.
        access_token = HnPrefUtils.getString("TOKEN", "");
        // Precondition: the starting intent must carry a TrainMessageModel.DBean under
        // "trainMessage", or the later reads of giftsGoods fail.
        giftsGoods = (TrainMessageModel.DBean) this.getIntent().getSerializableExtra("trainMessage");
        user_id = HnPrefUtils.getString("UID", "");
        mTvAllMoney = (TextView) findViewById(R.id.mTvAllMoney);
        mTvGetName = (TextView) findViewById(R.id.mTvGetName);
        ll_user_info = (LinearLayout) findViewById(R.id.ll_user_info);
        iv_select_address = (ImageView) findViewById(R.id.iv_select_address);
        tv_pay_failure_close = (TextView) findViewById(R.id.tv_pay_failure_close);
        tv_pay_failure = (TextView) findViewById(R.id.tv_pay_failure);
        mTvGetPhone = (TextView) findViewById(R.id.mTvGetPhone);
        mTvGetAddress = (TextView) findViewById(R.id.mTvGetAddress);
        mTvNone = (TextView) findViewById(R.id.mTvNone);
        ivGoodsIco = (FrescoImageView) findViewById(R.id.mIvGoodsIco);
        mTvGoodsName = (TextView) findViewById(R.id.mTvGoodsName);
        mTvPrice = (TextView) findViewById(R.id.mTvPrice);
        mTvGoodsNum = (TextView) findViewById(R.id.mTvGoodsNum);
        RelativeLayout LLAddress = (RelativeLayout) findViewById(R.id.mLLAddress);
        mTvCommit = (TextView) findViewById(R.id.mTvCommit);
        mBoxAli = (CheckBox) findViewById(R.id.mBoxAli);
        mBoxWx = (CheckBox) findViewById(R.id.mBoxWx);

        // Each box's listener forces the other box to the opposite state, e.g. tapping a checked
        // WeChat box unchecks it and checks Alipay, so after any click exactly one box is checked.
        mBoxWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBoxWx.setChecked(mBoxWx.isChecked());
                mBoxAli.setChecked(!mBoxWx.isChecked());
            }
        });
        mBoxAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBoxAli.setChecked(mBoxAli.isChecked());
                mBoxWx.setChecked(!mBoxAli.isChecked());
            }
        });

        mTvCommit.setOnClickListener(this);
        LLAddress.setOnClickListener(this);
        // The title-bar back button follows the same rule as onBackPressed: confirm first if a
        // payment has failed, otherwise close.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payFailure) {
                    PayGiftsFailureFragment giftsFailureFragment = new PayGiftsFailureFragment();
                    giftsFailureFragment.setExit(BuyTrainOrderActivity.this);
                    giftsFailureFragment.show(getSupportFragmentManager(), "确认退出");
                } else {
                    finish();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (payFailure) {
            PayGiftsFailureFragment giftsFailureFragment = new PayGiftsFailureFragment();
            giftsFailureFragment.setExit(BuyTrainOrderActivity.this);
            giftsFailureFragment.show(getSupportFragmentManager(), "确认退出");
        } else {
            finish();
        }
    }

    @Override
    public void getInitData() {

        ivGoodsIco.setImageURI(giftsGoods.getGoods_img());
        mTvGoodsName.setText(giftsGoods.getGoods_name());
        mTvPrice.setText(MessageFormat.format("￥{0}", giftsGoods.getGift_price()));
        // Concatenating with "" turns the price into text whatever its numeric type, with no
        // currency sign, unlike the formatted price above.
        mTvAllMoney.setText(giftsGoods.getGift_price() + "");

        // The unpaid-order check and the address load are separate requests, each updating the
        // screen from its own callback.
        getFailureGiftsOrder();
        requestAddress();
    }

    private void getFailureGiftsOrder() {
        RequestParams param = new RequestParams();
        param.put("access_token", access_token);
        HnHttpUtils.postRequest("/shop/activity/ckPinkOrder", param, "未支付订单", new HnResponseHandler<GiftsOrderFailureModel>(GiftsOrderFailureModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The dialog appears only for result code 0 with a non-empty order id; request
                // errors are ignored so the checkout stays usable.
                if (model.getC() == 0) {
                    if (!TextUtils.isEmpty(model.getD().getOrder_id())) {
                        order_id = model.getD().getOrder_id();
                        showPayOrder();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    private void showPayOrder() {
        // Kept in a field because setNewsOrder must dismiss this same dialog instance later.
        giftsFailureFragment = new GiftsFailureOrderFragment();
        giftsFailureFragment.setNewsOrder(BuyTrainOrderActivity.this);
        giftsFailureFragment.show(getSupportFragmentManager(), "重新下单");
    }

    private void requestAddress() {
        RequestParams param = new RequestParams();
        param.put("type", "1");//1默认地址

        HnHttpUtils.postRequest("/shop/address/getMyAddress", param, "默认地址", new HnResponseHandler<MyRecAddressModel>(MyRecAddressModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A null or empty list leaves address_id empty and the placeholder text untouched,
                // so the user must pick an address before submitting.
                if (model.getD() != null) {
                    if (model.getD().size() != 0) {
                        // Only the first returned address is used.
                        address_id = model.getD().get(0).getId();
                        mTvNone.setText("");
                        mTvGetAddress.setText(String.format("%s-%s-%s  %s", model.getD().get(0).getProvince(), model.getD().get(0).getCity(), model.getD().get(0).getArea(), model.getD().get(0).getDetail()));
                        mTvGetName.setText(String.format("证书收件人：%s", model.getD().get(0).getNick()));
                        mTvGetPhone.setText(model.getD().get(0).getPhone());
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressSelEvent event) {
        // isType true carries the chosen address entity; false clears address_id and the fields,
        // which blocks submit again until a new choice arrives.
        if (event.isType()) {
            address_id = event.getdEntity().getId();
            mTvNone.setText("");
            mTvGetAddress.setText(String.format("%s-%s-%s  %s", event.getdEntity().getProvince(), event.getdEntity().getCity(), event.getdEntity().getArea(), event.getdEntity().getDetail()));
            mTvGetName.setText(String.format("证书收件人：%s", event.getdEntity().getNick()));
            mTvGetPhone.setText(event.getdEntity().getPhone());
        } else {
            address_id = "";
            mTvNone.setText("请选择地址");
            mTvNone.setVisibility(View.VISIBLE);
            mTvGetName.setText("");
            mTvGetPhone.setText("");
            mTvGetAddress.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxFailureEvent(PayWxTrainFailureEvent event) {
        payOrderFailure();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLLAddress://编辑收货地址
                // No result is read here; address changes reach this screen only through onEvent.
                ShopActFacade.openAddressReceiving(true);
                break;
            case R.id.mTvCommit://下单
                // The checks run in order: address first, then payment choice. Alipay wins if its
                // box is checked, so the last branch means WeChat.
                if (TextUtils.isEmpty(address_id)) {
                    Toast.makeText(this, "请添加收货地址", Toast.LENGTH_SHORT).show();
                } else if (!mBoxAli.isChecked() && !mBoxWx.isChecked()) {
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else if (mBoxAli.isChecked()) {
                    getOrderId("aliPay");
                } else {
                    getOrderId("wxPay");
                }
                break;

        }
    }

    /**
     * 支付失败
     */
    private void payOrderFailure() {
        // The address block is hidden and the commit button relabelled, but address_id is kept, so
        // tapping commit again calls getOrderId and creates a fresh order with the same address.
        payFailure = true;
        setShowBackGray();
        mTvGetAddress.setVisibility(View.GONE);
        iv_select_address.setVisibility(View.GONE);
        ll_user_info.setVisibility(View.GONE);
        mTvNone.setVisibility(View.GONE);
        tv_pay_failure.setText("支付失败！");
        mTvCommit.setText("继续支付");
        tv_pay_failure_close.setText(getResources().getText(R.string.pay_gifts_failure_close));
        tv_pay_failure.setVisibility(View.VISIBLE);
        tv_pay_failure_close.setVisibility(View.VISIBLE);
    }

    /**
     * 获取订单id
     */
    private void getOrderId(final String payType) {
        RequestParams param = new RequestParams();
        // The request ties the delivery address, the item's act_gid and the chosen pay type to the
        // user's token.
        param.put("address_id", address_id);
        param.put("act_gid", giftsGoods.getAct_gid());
        param.put("pay_type", payType);
        param.put("access_token", access_token);

        HnHttpUtils.postRequest("/shop/activity/subPinkOrder", param, "提交订单", new HnResponseHandler<SubGoodsModel>(SubGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A non-zero result code is dropped silently. The id handed on is the newly
                // created order's, not the order_id field.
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

    /**
     * 支付宝支付
     */

    public void toAliPay(String order_id) {
        // The order_id parameter shadows the field, so the unpaid-order id stored by
        // getFailureGiftsOrder is not touched.
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        param.put("type", "aliPay");

        HnHttpUtils.postRequest("/shop/payment/goPay", param, "去支付", new HnResponseHandler<AliPayModel>(AliPayModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The callback is skipped if the activity is finishing, because PayTask below
                // takes this activity as its context.
                if (BuyTrainOrderActivity.this.isFinishing()) {
                    return;
                }
                if (model.getD() != null) {
                    final Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(BuyTrainOrderActivity.this);
                            // payV2 blocks until the user leaves the Alipay flow, which is why it
                            // runs on payThread; its result map goes back to the main thread
                            // through mHandler with SDK_PAY_FLAG.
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

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }


    /**
     * 微信支付
     */
    public void toWxPay(String order_id) {

        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        param.put("type", "wxPay");

        HnHttpUtils.postRequest("/shop/payment/goPay", param, "去支付", new HnResponseHandler<WxPayModel>(WxPayModel.class) {
            @Override
            public void hnSuccess(String response) {
                // As in toAliPay, a finishing activity ignores the payment data.
                if (BuyTrainOrderActivity.this.isFinishing()) {
                    return;
                }
                if (model.getD() != null) {
                    WxPayModel.DEntity payBean = model.getD();
                    if (param != null) {
                        String appid = payBean.getData().getAppid();
                        String noncestr = payBean.getData().getNoncestr();
                        String packageX = payBean.getData().getPackageX();
                        String partnerid = payBean.getData().getPartnerid();
                        String prepayid = payBean.getData().getPrepayid();
                        // The server timestamp is converted to a string because PayReq takes it as
                        // text.
                        String timestamp = payBean.getData().getTimestamp() + "";
                        String sign = payBean.getData().getSign();  // 签名

                        PayReq req = new PayReq();
                        req.appId = appid;
                        // extData is returned with the WeChat payment response, letting the result
                        // be matched to this checkout.
                        req.extData = "buyTrainOrder";
                        req.nonceStr = noncestr;
                        req.packageValue = packageX;
                        req.partnerId = partnerid;
                        req.prepayId = prepayid;
                        req.timeStamp = timestamp;
                        req.sign = sign;
                        // The API object is created and registered with the appid from the server
                        // on each payment before sendReq. The result arrives asynchronously; a
                        // failure reaches this screen only as a PayWxTrainFailureEvent handled in
                        // onWxFailureEvent.
                        mWxapi = WXAPIFactory.createWXAPI(HnUiUtils.getContext(), appid);
                        mWxapi.registerApp(appid);
                        mWxapi.sendReq(req);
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
    public void sureExitPayGifts() {
        // Called when the user confirms leaving in the dialog shown after a failed payment.
        finish();
    }

    @Override
    public void setNewsOrder() {
        // Dropping the pending order id and closing the dialog leaves the user on this screen to
        // place a new order.
        order_id = "";
        giftsFailureFragment.dismiss();
    }

    @Override
    public void immediatelyPayOrder() {
        // The pending order found at start is opened in the detail screen by its id, and this
        // checkout closes.
        Intent intent = new Intent();
        intent.setClass(BuyTrainOrderActivity.this, TrainOrderDetailActivity.class);
        intent.putExtra("orderId", order_id);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the register in onCreateNew so events are no
        // longer delivered to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
