/*
 * Shows a buyer's refund request: it reads a refund id from the launching intent, posts it to the
 * refund-details endpoint and fills the screen from the returned details according to the refund
 * status code. onCreateNew binds the views and click handlers, or closes the screen when no id was
 * passed. getInitData starts the request and wires a throttled click to the goods page, and
 * setBaseData renders each response. The latest response is kept in bean and chat, which onClick
 * reads to choose between entering logistics, reapplying, opening a chat and viewing return
 * logistics. Any OrderRefreshEvent on the EventBus re-runs the request.
 */
package com.selvitec.live.activity.refund;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.global.HnUrl;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.selvitec.live.newdata.LogisticsMessageActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.bean.OrderRefreshEvent;
import com.live.shoplib.bean.RefundDetailsModel;
import com.loopj.android.http.RequestParams;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 退款详情-用户
 *  1.申请中
 *  2.已同意
 *  3.等待卖家确认收货
 *  4.订单取消
 *  5.商家拒绝了你的退款申请,退款关闭
 *  6.退款成功
 *  7.退款关闭*/

public class UserRefundOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvType, mTvRefundReason, mTvRefuseMsg, mTvRefundType, mTvApplyDate, mTvReason, mTvRefunId;
    private TextView mTvGoodsMsg, tv_order_coupon_money,mTvGoodsNum, mTvRefuse, mTvAgree;
    private TextView mOrderRefundDate, mOrderRefundGoodsName, mOrderRefundMoney, tv_refund_goods_price,mTvConnection, mTvLog;
    private Button mRefundCondition;
    private RelativeLayout mLogistics;
    private ImageView mRefundSuccess;
    private View mLineTag;
    private FrescoImageView mIvGoodsIco;
    private RelativeLayout rl_goods_detail;

    /**
     * Refund id from the intent extra; it is sent with every details request and passed on to the
     * logistics screens.
     */
    private String refund_id;
    /**
     * Never changed here, so the chat always targets the store's user id and name rather than the
     * dialogue's id and user name.
     */
    private boolean isSeller = false;//是否以卖家身份联系
    /**
     * Null until the first successful response; each later response replaces it.
     */
    private RefundDetailsModel.DEntity.DetailsEntity bean;
    /**
     * Chat target data from the same response; the contact click does nothing while it is null.
     */
    private RefundDetailsModel.DEntity.DialogueEntity chat;


    @Override
    public int getContentViewId() {
        return R.layout.activity_user_refund_order_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        // Registering before the id check pairs with the unregister in onDestroy, which still runs
        // when the screen finishes at once below.
        setTitle("退款详情");EventBus.getDefault().register(this);
        refund_id = getIntent().getStringExtra("refund_id");
        // A null or empty id shows a toast and closes the screen without binding any views.
        if (TextUtils.isEmpty(refund_id)) {
            HnToastUtils.showToastShort("暂无记录");
            finish();
        } else {
            mTvType = (TextView) findViewById(R.id.mTvType);
            tv_order_coupon_money = (TextView) findViewById(R.id.tv_order_coupon_money);
            mTvRefundReason = (TextView) findViewById(R.id.mTvRefundReason);
            mRefundCondition = (Button) findViewById(R.id.btn_refund_condition);
            mLogistics = (RelativeLayout) findViewById(R.id.rl_logistics);
            mRefundSuccess = (ImageView) findViewById(R.id.img_refund_success);
            mOrderRefundDate = (TextView) findViewById(R.id.tv_order_refund_date);
            mOrderRefundMoney = (TextView) findViewById(R.id.tv_order_refund_money);
            tv_refund_goods_price = (TextView) findViewById(R.id.tv_refund_goods_price);
            mTvRefundType = (TextView) findViewById(R.id.mTvRefundType);
            mTvApplyDate = (TextView) findViewById(R.id.mTvApplyDate);
            mTvRefunId = (TextView) findViewById(R.id.mTvRefunId);
            mTvConnection = (TextView) findViewById(R.id.mTvConnection);
            mTvLog = (TextView) findViewById(R.id.mTvLog);
            mLineTag = findViewById(R.id.mLineTag);
            mIvGoodsIco = (FrescoImageView) findViewById(R.id.mIvGoodsIco);
            mOrderRefundGoodsName = (TextView) findViewById(R.id.tv_refund_order_goods_name);
            mTvGoodsMsg = (TextView) findViewById(R.id.mTvGoodsMsg);
            mTvGoodsNum = (TextView) findViewById(R.id.mTvGoodsNum);
            LinearLayout ll_connection_user = (LinearLayout) findViewById(R.id.ll_connection_user);
            rl_goods_detail = (RelativeLayout) findViewById(R.id.rl_goods_detail);
            mSubtitle.setVisibility(View.GONE);
            mLogistics.setOnClickListener(this);
            ll_connection_user.setOnClickListener(this);
            mRefundCondition.setOnClickListener(this);

        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void getInitData() {
        refundDetailsShop();
        // throttleFirst lets only the first click of each one-second window through, so fast
        // repeated taps open one goods page; taps before the details arrive are ignored.
        RxView.clicks(rl_goods_detail).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (bean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("goods_id", bean.getGoods_id());
                    intent.setClass(UserRefundOrderDetailActivity.this, GoodsDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /*
    * 退款详情
    * */
    public void refundDetailsShop() {
        RequestParams param = new RequestParams();
        param.put("refund_id", refund_id);
        HnHttpUtils.postRequest("/shop/buyrefund/refundDetails", param, "退款详情-用户", new HnResponseHandler<RefundDetailsModel>(RefundDetailsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The callback can arrive after the user left; skipping it then avoids writing to
                // views of a closing screen. model is the response already parsed into
                // RefundDetailsModel by the handler.
                if (!isFinishing()) {
                    bean = model.getD().getDetails();
                    chat = model.getD().getDialogue();
                    mTvConnection.setText("联系卖家");
                    // The flag is true whenever the supplier id is anything other than the string
                    // "0".
                    setBaseData(!TextUtils.equals("0",model.getD().getDetails().getSupplier_id()));
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On error only a toast is shown; views keep whatever the previous response set.
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Colours only the amount, not the prefix or the trailing "元", because the span ends at length
     * minus one. Example with cash "5.00": the prefix is 10 chars, the full text 15, so red covers
     * indices 10 to 14, "5.00".
     */
    private void setCouponMoney(TextView tvCouponMoney, String cash) {
        String beforeText = "已减去优惠部分金额：";
        String allText = beforeText + cash + "元";
        SpannableStringBuilder builder = new SpannableStringBuilder(allText);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_red7));
        builder.setSpan(redSpan, beforeText.length(), allText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCouponMoney.setText(builder);
    }

    /**
     * Expects a one-char symbol, digits and a dot. Example "￥12.50": index 0 to 1 "￥" at 12dp, 1
     * to 3 "12" at 17dp, 3 to 6 ".50" at 12dp.
     */
    private void setGoodsPrice(TextView tvPrice, String price) {
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(12, true);
        builder.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(17, true);
        builder.setSpan(span, 1, price.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan spans = new AbsoluteSizeSpan(12, true);
        builder.setSpan(spans, price.indexOf("."), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(builder);
    }

    /**
     * The action button and logistics row are hidden first so that a refresh with a new status
     * does not keep the previous status's controls; the status switch below shows them again where
     * needed.
     */
    private void setBaseData(boolean supper) {
        mRefundCondition.setVisibility(View.GONE);
        //如果有优惠券就显示，没有就不显示了
        if (!TextUtils.isEmpty(bean.getCoupon_price()) &&
                !StringCompleteUtils.completeEmpty(bean.getCoupon_price())) {
            setCouponMoney(tv_order_coupon_money, StringCompleteUtils.completeString(bean.getCoupon_price()));
        }
        // Default for the date row; most status cases overwrite it with their own text.
        mOrderRefundDate.setText(bean.getUpdate_time());
        hideLogisticsRow();
        setGoodsPrice(tv_refund_goods_price, "￥" + StringCompleteUtils.completeString(bean.getGoods_price()));
        // The figure shown is the order amount, but only when goods price and quantity are both
        // present; otherwise, or if formatting throws, ￥0.00元 is shown.
        if (!TextUtils.isEmpty(bean.getGoods_price()) && !TextUtils.isEmpty(bean.getNum())) {
            try {
                mOrderRefundMoney.setText(MessageFormat.format("￥{0}元", StringCompleteUtils.completeString(bean.getOrder_amount())));
            } catch (Exception e) {
                mOrderRefundMoney.setText("￥0.00元");
            }
        } else {
            mOrderRefundMoney.setText("￥0.00元");
        }
        mIvGoodsIco.setImageURI(Uri.parse(HnUrl.setImageUrl(bean.getGoods_img())));
        mOrderRefundGoodsName.setText(bean.getGoods_name());
        mTvGoodsMsg.setText(bean.getGoods_attr());
        mTvGoodsNum.setText(String.format("x%s", bean.getNum()));
        mTvApplyDate.setText(bean.getAdd_time());
        mTvRefunId.setText(bean.getOrder_sn());
        mTvRefundReason.setText(bean.getRemark());
        // Type "1" is labelled refund only; every other value is labelled return and refund.
        boolean isOnly = TextUtils.equals("1", bean.getType());
        if (isOnly) {
            mTvRefundType.setText("仅退款");
        } else {
            mTvRefundType.setText("退货退款");
        }
        // Status codes follow the list in the class comment; a code outside 1 to 7 leaves the
        // status title and date row as set above.
        switch (bean.getStatus()) {
            case "1"://申请中
                mTvType.setText("等待商家处理退货申请");
                // While pending, the date row holds a waiting notice instead of a time.
                mOrderRefundDate.setText("审核流程大概需要1-3个工作日，请耐心等待！");
                break;
            case "2"://同意
                mTvType.setText("商家已同意，等待买家退货");
                mOrderRefundDate.setText(bean.getUpdate_time());
                // Status 2 uses the button to enter return logistics; onClick checks the same
                // status.
                mRefundCondition.setText("填写物流信息");
                mRefundCondition.setVisibility(View.VISIBLE);
                break;
            case "3"://等待卖家确认收货并退款
                mTvType.setText("等待卖家确认收货并退款");
                // Once goods are sent back the logistics row and its divider line become visible.
                mLogistics.setVisibility(View.VISIBLE);
                mLineTag.setVisibility(View.VISIBLE);
                mOrderRefundDate.setText(bean.getUpdate_time());
                break;
            case "4"://订单取消
                mTvType.setText("订单取消");
                break;
            case "5"://商家拒绝了你的退款申请,退款关闭
                mTvType.setText("商家拒绝了您的退款申请，退款关闭");
                // For a refused refund the date row carries the seller's reason instead of a time.
                mOrderRefundDate.setText(MessageFormat.format("原因：{0}", bean.getRefuse_reason()));
                mRefundCondition.setVisibility(View.VISIBLE);
                // Status 5 reuses the same button to apply again; onClick routes by status.
                mRefundCondition.setText("再次申请");
                break;
            case "6"://退款成功
                mTvType.setText("退款成功");
                mRefundSuccess.setVisibility(View.VISIBLE);
                mLogistics.setVisibility(View.VISIBLE);
                mLineTag.setVisibility(View.VISIBLE);
                mOrderRefundDate.setText(bean.getUpdate_time());
                // This branch overrides the visibility set just above: the logistics row and line
                // stay only for return-and-refund, since a refund-only request has no return
                // shipment.
                if (isOnly) {
                    mLogistics.setVisibility(View.GONE);
                    mLineTag.setVisibility(View.GONE);
                } else {
                    mLogistics.setVisibility(View.VISIBLE);
                    mLineTag.setVisibility(View.VISIBLE);
                }
                break;
            case "7"://退款关闭
                mTvType.setText("退款关闭");
                mOrderRefundDate.setText(bean.getUpdate_time());
                break;
        }
    }

    private void hideLogisticsRow() {
        mLogistics.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //填写物流信息/再次申请
            case R.id.btn_refund_condition:
                // Only status 2 and status 5 lead anywhere; any other status returns without
                // action.
                if (bean.getStatus().equals("2")) {
                    Intent intent = new Intent();
                    intent.putExtra("refund_id", refund_id);
                    intent.setClass(UserRefundOrderDetailActivity.this, LogisticsMessageActivity.class);
                    startActivity(intent);
                } else if (bean.getStatus().equals("5")) {
                    final boolean isOnly = TextUtils.equals("1", bean.getType());
                    Intent intent = new Intent();
                    intent.putExtra("order_id", bean.getOrder_id());
                    intent.putExtra("details_id", bean.getDetails_id());
                    intent.putExtra("again", true);
                    // Shipping status "1" opens ApplyRefundActivity, any other value
                    // ApplyRefundOnlyMoneyActivity; both receive the order and detail ids with
                    // again set to true.
                    if (bean.getShipping_status().equals("1")) {
                        intent.setClass(this, ApplyRefundActivity.class);
                    } else {
                        intent.setClass(this, ApplyRefundOnlyMoneyActivity.class);
                    }
                    startActivity(intent);
                } else {
                    return;
                }
                break;
            //联系卖家
            case R.id.ll_connection_user:
                if (chat != null) {
                    // isSeller is false here, so this passes the store uid and name together with
                    // the dialogue's chat id.
                    ShopActFacade.openPrivateChat(isSeller ? chat.getId() : chat.getStore_uid(),
                            isSeller ? chat.getUser_name() : chat.getName(), chat.getCharId());
                }
                break;
            //退货物流
            case R.id.rl_logistics:
                if (bean != null) {
                    // Opens return logistics for this refund id once details have loaded; the
                    // remaining arguments are fixed.
                    ShopActFacade.openGoodsLogistics(refund_id, "", true, true, false);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering keeps the bus from delivering to this screen after destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread so the reload callback can update views; every
     * OrderRefreshEvent reloads the details and re-runs setBaseData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderRefreshEvent event) {
        refundDetailsShop();
    }
}
