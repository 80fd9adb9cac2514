/*
 * Screen for requesting a money-only refund on one order item. onCreateNew reads order_id,
 * details_id and the again flag from the launching Intent. getDetails then posts details_id and,
 * on success, stores the returned data in bean and fills the image, name, attributes, quantity,
 * price and coupon views. Tapping the reason row opens RefundReasonDialogment, which reports back
 * through setRefundReason. The submit button calls submit, which needs bean already loaded because
 * the quantity it sends comes from it; a successful submit broadcasts an order refresh, opens the
 * refund detail screen and closes this one.
 */
package com.selvitec.live.activity.refund;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.global.HnUrl;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.Listener.SelectedRefundReasonListener;
import com.selvitec.live.R;
import com.selvitec.live.widget.RefundReasonDialogment;
import com.live.shoplib.bean.ApplyBackModel;
import com.live.shoplib.bean.ApplyBackSubModel;
import com.live.shoplib.bean.OrderRefreshEvent;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;

//仅退款申请
public class ApplyRefundOnlyMoneyActivity extends BaseActivity implements SelectedRefundReasonListener, View.OnClickListener {
    @BindView(R.id.tv_refund_reason)
    TextView mRefundReason;
    @BindView(R.id.iv_refund_goods)
    FrescoImageView mRefundGoods;
    @BindView(R.id.tv_refund_detail_goods_name)
    TextView mRefundGoodsName;
    @BindView(R.id.btn_submit_refund_receive)
    Button mSubmitRefundReceive;
    @BindView(R.id.tv_refund_goods_price)
    TextView mRefundGoodsPrice;
    @BindView(R.id.tv_refund_all_price)
    TextView tv_refund_all_price;
    @BindView(R.id.tv_refund_goods_size)
    TextView tv_refund_goods_size;
    @BindView(R.id.tv_refund_goods_num)
    TextView tv_refund_goods_num;
    @BindView(R.id.rl_apply_refund)
    RelativeLayout mRlApplyRefund;
    @BindView(R.id.tv_order_coupon_money)
    TextView tv_order_coupon_money;

    private String details_id = "";
    private String order_id;
    /**
     * True when the Intent asks for a repeat application; submit then posts to refundApplyAgain
     * instead of refundApply.
     */
    private boolean again;
    /**
     * Holds the data from getDetails; it stays null until the first successful response, and
     * submit does nothing while it is null.
     */
    private ApplyBackModel.DBean bean;


    @Override
    public int getContentViewId() {
        return R.layout.activity_apply_refund_only_money;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("申请退款");
        setShowBack(true);
        order_id = getIntent().getStringExtra("order_id");
        details_id = getIntent().getStringExtra("details_id");
        again = getIntent().getBooleanExtra("again", false);
        mSubmitRefundReceive.setOnClickListener(this);
        mRlApplyRefund.setOnClickListener(this);
        // Fetches the item as soon as the screen is created, because the submit path depends on
        // the bean this request fills.
        getDetails(details_id);
    }


    public void getDetails(String details_id) {
        RequestParams param = new RequestParams();
        param.put("details_id", details_id);
        HnHttpUtils.postRequest("/shop/buyrefund/refundGoods", param, "退款订单", new HnResponseHandler<ApplyBackModel>(ApplyBackModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A response without data leaves bean null and every view unchanged.
                if (model.getD() != null) {
                    bean = model.getD();
                    // The coupon line is written only when a coupon price is present; otherwise
                    // its view is left as it is.
                    if (!TextUtils.isEmpty(model.getD().getCoupon_price())) {
                        //设置优惠券信息
                        setCouponMoney(tv_order_coupon_money, StringCompleteUtils.completeString(model.getD().getCoupon_price()));
                    }
                    mRefundGoods.setImageURI(Uri.parse(HnUrl.setImageUrl(model.getD().getGoods_list().getGoods_img())));
                    mRefundGoodsName.setText(model.getD().getGoods_list().getGoods_name());

                    tv_refund_goods_size.setText(model.getD().getGoods_list().getGoods_attr());
                    tv_refund_goods_num.setText(MessageFormat.format("x{0}", model.getD().getGoods_list().getGoods_number()));
                    //设置商品价格
                    setGoodsPrice(mRefundGoodsPrice, "￥" + StringCompleteUtils.completeString(model.getD().getGoods_list().getGoods_price()));
                    // The total comes from getPrice on the outer data rather than from the item's
                    // goods price, and is wrapped as ￥…元.
                    tv_refund_all_price.setText(MessageFormat.format("￥{0}元", StringCompleteUtils.completeString(String.valueOf(model.getD().getPrice()))));
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    //设置商品价格
    private void setGoodsPrice(TextView tvPrice, String price) {
        // Expects a one-character currency sign first and a '.' after it. For "￥12.50", the sign
        // is sized 12dp, "12" is 17dp and ".50" is 12dp, so the whole-number part stands out.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(price);
        spanBuilder.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new AbsoluteSizeSpan(17, true), 1, price.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new AbsoluteSizeSpan(12, true), price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(spanBuilder);
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void setRefundReason(String name) {
        mRefundReason.setText(name);
    }


    // 设置优惠券信息
    private void setCouponMoney(TextView tvCouponMoney, String cash) {

        String beforeText = "已减去优惠部分金额：";
        String cashStr = beforeText + cash + "元";
        SpannableStringBuilder builder = new SpannableStringBuilder(cashStr);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_red7));
        // Colours only the amount: the span starts after the prefix and stops one character before
        // the end, so the trailing 元 keeps the default colour. For cash "5.00", exactly "5.00" is
        // red.
        builder.setSpan(redSpan, beforeText.length(), cashStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCouponMoney.setText(builder);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_refund_receive:// 提交退款申请
                // If the reason view still shows its placeholder text, no reason was chosen, so a
                // toast is shown and no request is sent.
                if (mRefundReason.getText().toString().equals("请选择")) {
                    HnToastUtils.showToastShort("请选择退款原因");
                } else {
                    // The displayed reason is sent as the remark, with type fixed to "1".
                    submit(details_id, order_id, mRefundReason.getText().toString(), "1");
                }
                break;

            case R.id.rl_apply_refund:
                // The dialog receives the current reason text and reports its choice through
                // setRefundReason, since this activity implements that listener.
                RefundReasonDialogment dialogment = new RefundReasonDialogment(ApplyRefundOnlyMoneyActivity.this, mRefundReason.getText().toString());
                dialogment.show(getSupportFragmentManager(), "refundReason");
                break;
        }
    }

    public void submit(String details_id, String order_id, String remark, String type) {
        if (bean == null) {
            return;
        }
        RequestParams param = new RequestParams();
        param.put("details_id", details_id);
        // Requests the full quantity of the item as loaded, not an amount chosen by the user.
        param.put("num", bean.getGoods_list().getGoods_number());
        param.put("order_id", order_id);
        param.put("type", type);
        // The remark parameter is left out when the text is empty.
        if (!TextUtils.isEmpty(remark)) {
            param.put("remark", remark);
        }
        String url = again ? "/shop/buyrefund/refundApplyAgain" : "/shop/buyrefund/refundApply";
        HnHttpUtils.postRequest(url, param, "退款申请", new HnResponseHandler<ApplyBackSubModel>(ApplyBackSubModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Skips the navigation if the activity is already closing when the response
                // arrives.
                if (!isFinishing()) {
                    // Tells screens that listen for OrderRefreshEvent to reload, then replaces
                    // this screen with the refund detail for the new refund_id.
                    EventBus.getDefault().post(new OrderRefreshEvent(6));
                    Intent intent = new Intent();
                    intent.putExtra("refund_id", model.getD().getRefund_id());
                    intent.setClass(ApplyRefundOnlyMoneyActivity.this, UserRefundOrderDetailActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }


}
