/*
 * Shows one limited gift item with its price, loads the user's first delivery address and any
 * earlier unpaid gift order, then places a new order and pays it with Alipay or WeChat.
 * getInitData fills the goods views and starts two independent requests. A commit tap checks the
 * address and payment method, then submitOrderAndPay creates the order and hands the returned id
 * to toAliPay or toWxPay, which both post to goPay. The Alipay result comes back through mHandler
 * on the main thread, while a WeChat failure arrives as a PayWxGiftsFailureEvent over EventBus.
 * Either failure calls payOrderFailure, which sets payFailure so that leaving the page first asks
 * for confirmation.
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
import com.selvitec.live.R;
import com.selvitec.live.eventbus.PayWxGiftsFailureEvent;
import com.selvitec.live.model.GiftsOrderFailureModel;
import com.selvitec.live.model.NewGiftsGoodsDetailModel;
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
 * @explain      限定礼物支付订单页面，支持支付宝和微信支付
 */
public class PayGiftsOrderActivity extends BaseActivity implements View.OnClickListener, PayGiftsFailureFragment.SureExitPayGiftsListener ,GiftsFailureOrderFragment.setNewsOrderListener {
    /**
     * Hidden by payOrderFailure together with the address text and the user info row.
     */
    private ImageView iv_select_address;
    private LinearLayout ll_user_info;
    /**
     * Stays hidden until payOrderFailure fills it with a string resource and shows it.
     */
    private TextView tv_pay_failure_close;
    private TextView tv_pay_failure;
    /**
     * Set to the raw gift price with no currency sign, unlike mTvPrice; the quantity is not
     * multiplied in.
     */
    private TextView mTvAllMoney;//总价格
    private TextView mTvGetName;//收件人姓名
    private TextView mTvGetPhone;
    private TextView mTvGetAddress;
    private TextView mTvNone;
    private FrescoImageView ivGoodsIco;
    private TextView mTvGoodsName;        //商品名称
    private TextView mTvPrice;            //商品价格
    private TextView mTvGoodsNum;         //商品数量
    private TextView mTvCommit;           //提交订单
    private CheckBox mBoxAli;
    private CheckBox mBoxWx;
    /**
     * Created anew in toWxPay for each WeChat payment, using the appid the server returns; null
     * until then.
     */
    private IWXAPI mWxapi;



    private String user_id;
    /**
     * Empty means no address is chosen, and commit refuses to submit. Filled from the first result
     * of requestAddress or from an AddressSelEvent, and cleared when that event reports no
     * selection.
     */
    private String address_id = "";
    /**
     * Holds only the id of an earlier unpaid order found by getFailureGiftsOrder. New orders pass
     * their ids straight to the pay methods and are never stored here.
     */
    private String order_id = "";
    /**
     * Nothing here resets it, so once a payment fails every later back press shows the confirm
     * dialog.
     */
    private boolean payFailure;//判断是否支付失败
    /**
     * Assigned only in showPayOrder and kept so that setNewsOrder can dismiss the dialog.
     */
    private GiftsFailureOrderFragment giftsFailureFragment;

    private NewGiftsGoodsDetailModel.DEntity giftsGoods;
    /**
     * Marks the message that carries Alipay's result map from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    //支付宝支付回调
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast holds because the runnable in toAliPay is the only code that sends
                    // to this private handler, and it always puts payV2's Map in obj.
                    PayResult payResult = new PayResult((Map<String,String>)msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Notifies other subscribers that payment finished and that orders should
                        // refresh, then opens CertificationCenterActivity and finishes so that
                        // Back does not return to a paid order.
                        EventBus.getDefault().post(new PayFinishEvent());
                        EventBus.getDefault().post(new OrderRefreshEvent(-4));
                        Intent intent=new Intent();
                        intent.setClass(PayGiftsOrderActivity.this,CertificationCenterActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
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
        // Paired with the unregister in onDestroy; address choices and WeChat failures reach this
        // page only while it is registered.
        EventBus.getDefault().register(this);
        setShowTitleBar(true);
        setShowBack(true);
        setShowBackOrange();
        setTitle("支付订单");
        // Must be present. getInitData and submitOrderAndPay read it without a null check.
        giftsGoods=(NewGiftsGoodsDetailModel.DEntity)getIntent().getSerializableExtra("giftsGoods");

        // Falls back to an empty string when no UID is stored, and that empty value is then sent
        // to ckGiftOrder.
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
        // The two listeners keep the boxes mutually exclusive: after a tap the other box takes the
        // opposite state. For example, tapping a checked Ali box unchecks it and checks Wx, so
        // after any tap exactly one is checked.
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


        mTvCommit.setOnClickListener(this);
        LLAddress.setOnClickListener(this);

        // The title-bar back arrow behaves like onBackPressed: after a failure the dialog calls
        // sureExitPayGifts to finish, and otherwise the page closes at once.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (payFailure){
                   PayGiftsFailureFragment giftsFailureFragment = new PayGiftsFailureFragment();
                   giftsFailureFragment.setExit(PayGiftsOrderActivity.this);
                   giftsFailureFragment.show(getSupportFragmentManager(),"确认退出");
               }else {
                   finish();
               }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Does not call super, so closing always goes either through finish here or through the
        // dialog.
        if (payFailure){
            PayGiftsFailureFragment giftsFailureFragment = new PayGiftsFailureFragment();
            giftsFailureFragment.setExit(PayGiftsOrderActivity.this);
            giftsFailureFragment.show(getSupportFragmentManager(),"确认退出");
        }else {
            finish();
        }
    }
    @Override
    public void getInitData() {
        // Relies on giftsGoods from the intent; the two requests below run in parallel and their
        // callbacks may arrive in either order.
        ivGoodsIco.setImageURI(giftsGoods.getGoods_img());
        mTvGoodsName.setText(giftsGoods.getGoods_name());
        mTvPrice.setText(MessageFormat.format("￥{0}", giftsGoods.getGift_price()));
        mTvAllMoney.setText(giftsGoods.getGift_price());
        getFailureGiftsOrder();//获取支付失败的订单
        requestAddress();//获取首选的收货地址
    }
    /**
     * 获取支付失败的限定在售订单
     */
    private void getFailureGiftsOrder() {
        // Asks the server for this user's unpaid gift order. The dialog appears only when c is 0
        // and the order id is non-empty; other codes and errors are ignored without a message.
        RequestParams param=new RequestParams();
        param.put("user_id", user_id);
        HnHttpUtils.postRequest("/shop/activity/ckGiftOrder", param, "未支付订单", new HnResponseHandler<GiftsOrderFailureModel>(GiftsOrderFailureModel.class) {
            @Override
            public void hnSuccess(String data) {
                if (model.getC()==0){
                    if (!TextUtils.isEmpty(model.getD().getOrder_id())){
                        order_id=model.getD().getOrder_id();
                        showPayOrder();//提示重新下单或继续支付

                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }
    private void showPayOrder() {
        // The dialog calls back into this activity, either setNewsOrder to order again or
        // immediatelyPayOrder to continue the old order.
        giftsFailureFragment = new GiftsFailureOrderFragment();
        giftsFailureFragment.setNewsOrder(this);
        giftsFailureFragment.show(getSupportFragmentManager(),"重新下单");
    }
    /**
     * 获取首选的收货地址
     */
    private void requestAddress() {
        // Only the first entry of the returned list is used. A null or empty list leaves
        // address_id empty, so commit keeps asking for an address.
        RequestParams param = new RequestParams();
        param.put("type", "1");
        HnHttpUtils.postRequest("/shop/address/getMyAddress", param, "默认地址", new HnResponseHandler<MyRecAddressModel>(MyRecAddressModel.class) {
            @Override
            public void hnSuccess(String data) {
                if (model.getD() != null&&model.getD().size()!=0) {
                    address_id = model.getD().get(0).getId();
                    // Clears the placeholder text but leaves its visibility unchanged.
                    mTvNone.setText("");
                    mTvGetAddress.setText(String.format("%s-%s-%s  %s", model.getD().get(0).getProvince(), model.getD().get(0).getCity(), model.getD().get(0).getArea(), model.getD().get(0).getDetail()));
                    mTvGetName.setText(String.format("收件人：%s", model.getD().get(0).getNick()));
                    mTvGetPhone.setText(model.getD().get(0).getPhone());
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
        if (event.isType()) {
            address_id = event.getdEntity().getId();
            mTvNone.setText("");
            mTvGetAddress.setText(String.format("%s-%s-%s  %s", event.getdEntity().getProvince(), event.getdEntity().getCity(), event.getdEntity().getArea(), event.getdEntity().getDetail()));
            mTvGetName.setText(String.format("收货人：%s", event.getdEntity().getNick()));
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
    public void onWxFailureEvent(PayWxGiftsFailureEvent event) {
        // The WeChat outcome is not returned to toWxPay; a failure reaches this page only through
        // this event.
        payOrderFailure();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLLAddress:
                // The selected address comes back asynchronously as an AddressSelEvent handled by
                // onEvent.
                ShopActFacade.openAddressReceiving(true);
                break;
            case R.id.mTvCommit:
                    /*
                    1.选中的收货人地址为空时
                    2.支付宝和微信都没选中
                    3.选中支付宝时
                    4.选中微信时
                     */
                if (TextUtils.isEmpty(address_id)) {
                    Toast.makeText(this, "请添加收货地址", Toast.LENGTH_SHORT).show();
                }else if (!mBoxAli.isChecked() &&!mBoxWx.isChecked()){
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                }else if (mBoxAli.isChecked()){
                    submitOrderAndPay("aliPay");
                } else {
                    submitOrderAndPay("wxPay");
                }
                break;
        }
    }
    /**
     * 支付失败
     */
    private void payOrderFailure(){
        // Switches the page into failure mode: the address rows are hidden, the failure texts are
        // shown and commit reads as continue. Commit still goes through submitOrderAndPay and
        // creates a fresh order, because order_id is not read there.
        payFailure=true;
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
    private void submitOrderAndPay(final String payType) {
        // Creates the order from the address, the gift's act_gid and the pay type. On c equal to 0
        // the returned order id goes to the matching pay path; any other c is dropped silently,
        // and only transport or server errors show a toast.
        RequestParams param = new RequestParams();
        param.put("address_id", address_id);
        param.put("act_gid", giftsGoods.getAct_gid());
        param.put("pay_type", payType);
        HnHttpUtils.postRequest("/shop/activity/subGiftOrder", param, "提交订单", new HnResponseHandler<SubGoodsModel>(SubGoodsModel.class) {
            @Override
            public void hnSuccess(String data) {
                if (model.getC()==0){
                    // payType comes only from onClick as aliPay or wxPay, so the else branch means
                    // WeChat.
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
     * 阿里支付
     *
     * @param order_id
     */
    public void toAliPay(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        param.put("type", "aliPay");
        HnHttpUtils.postRequest("/shop/payment/goPay", param, "去支付", new HnResponseHandler<AliPayModel>(AliPayModel.class) {
            @Override
            public void hnSuccess(String data) {
                // Skips payment if the page is already closing, because PayTask needs a live
                // activity. Missing data also returns without any message.
                if (isFinishing()) {
                    return;
                }
                if (model.getD()==null){
                    return;
                }

                // payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread
                // and hands its result to mHandler to get back to the main thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(PayGiftsOrderActivity.this);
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
     * 微信支付
     *
     * @param order_id
     */
    public void toWxPay(String order_id) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        param.put("type", "wxPay");
        HnHttpUtils.postRequest("/shop/payment/goPay", param, "去支付", new HnResponseHandler<WxPayModel>(WxPayModel.class) {
            @Override
            public void hnSuccess(String data) {
                if (isFinishing()) {
                    return;
                }
                if (model.getD()==null){
                    return;
                }
                // Copies the server-signed fields into a PayReq unchanged. The timestamp is turned
                // into a string by concatenation, which works whether the model holds it as a
                // number or as text.
                WxPayModel.DEntity payBean = model.getD();

                if (param != null) {
                    String appid = payBean.getData().getAppid();
                    String noncestr = payBean.getData().getNoncestr();
                    String packageX = payBean.getData().getPackageX();
                    String partnerid = payBean.getData().getPartnerid();
                    String prepayid = payBean.getData().getPrepayid();
                    String timestamp = payBean.getData().getTimestamp() + "";
                    String sign = payBean.getData().getSign();

                    PayReq req = new PayReq();
                    req.appId = appid;
                    // WeChat returns extData in its payment response, which lets the response
                    // handler recognise a gift-goods payment.
                    req.extData = "payGiftsGoods";
                    req.nonceStr = noncestr;
                    req.packageValue = packageX;
                    req.partnerId = partnerid;
                    req.prepayId = prepayid;
                    req.timeStamp = timestamp;
                    req.sign = sign;

                    // Registers the server-given appid before sending, so the request goes out
                    // under that app id.
                    mWxapi = WXAPIFactory.createWXAPI(HnUiUtils.getContext(), appid);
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
 * 退出支付
 *
 */
@Override
public void sureExitPayGifts() {
    // Called by PayGiftsFailureFragment once the user confirms leaving after a failed payment.
    finish();
}
    @Override
    public void setNewsOrder() {//重新下单
        // Forgets the old unpaid order and closes the dialog so the user can place a new order on
        // this page. giftsFailureFragment is set here because only showPayOrder registers this
        // listener.
        order_id="";
        giftsFailureFragment.dismiss();
    }

    @Override
    public void immediatelyPayOrder() {//继续支付
        // Hands the unpaid order id to the detail page under the key orderId and closes this page.
        Intent intent = new Intent();
        intent.setClass(this, GiftsOrderDetailActivity.class);
        intent.putExtra("orderId", order_id);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering address and failure events to it.
        EventBus.getDefault().unregister(this);
    }
}
