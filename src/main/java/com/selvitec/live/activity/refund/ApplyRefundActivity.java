/*
 * Shows one order item for refund and collects the refund type, reason and quantity, then submits
 * the request. onCreateNew reads the order_id, details_id and again extras and calls getDetails,
 * whose response fills the goods views and stores the model in bean. The +/- controls do nothing
 * until bean is set; each change re-posts getDetails with the new count so the server's refund
 * total is shown. The two checkboxes are kept mutually exclusive. submit picks the first-apply or
 * apply-again endpoint from again; on success it posts a refresh event, opens the refund detail
 * screen and closes this one.
 */
package com.selvitec.live.activity.refund;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

public class ApplyRefundActivity extends BaseActivity implements SelectedRefundReasonListener, View.OnClickListener {

    @BindView(R.id.rl_apply_refund)
    RelativeLayout mRlApplyRefund;
    @BindView(R.id.rl_refund_type)
    RelativeLayout mRlApplyRefundType;
    @BindView(R.id.tv_refund_reason)
    TextView mRefundReason;
    @BindView(R.id.cb_no_receive_goods)
    CheckBox mNoReceiveGoods;
    @BindView(R.id.cb_receive_goods)
    CheckBox mReceiveGoods;
    @BindView(R.id.iv_refund_goods)
    FrescoImageView mRefundGoods;
    @BindView(R.id.tv_refund_detail_goods_name)
    TextView mRefundGoodsName;
    @BindView(R.id.tv_subtract_count)
    TextView mSubtractCount;
    @BindView(R.id.tv_add_count)
    TextView mAddCount;
    @BindView(R.id.tv_count_goods)
    TextView mCountGoods;
    @BindView(R.id.btn_submit_refund_receive)
    Button mSubmitRefundReceive;
    @BindView(R.id.tv_refund_goods_price)
    TextView mRefundGoodsPrice;
    @BindView(R.id.tv_refund_goods_size)
    TextView tv_refund_goods_size;
    @BindView(R.id.tv_refund_goods_num)
    TextView tv_refund_goods_num;
    @BindView(R.id.tv_refund_all_price)
    TextView tv_refund_all_price;
    @BindView(R.id.tv_order_coupon_money)
    TextView tv_order_coupon_money;
    private String order_id;
    /**
     * Overwritten in onCreateNew by the intent extra, which is sent as the item key in both the
     * detail and submit requests.
     */
    private String details_id = "";
    /**
     * When true, submit posts to the apply-again endpoint instead of the first-apply one.
     */
    private boolean again;
    /**
     * Latest detail response; stays null until the first successful getDetails, so the count
     * buttons are inert before then, and its goods number is the upper bound for the + button.
     */
    private ApplyBackModel.DBean bean;

    @Override
    public int getContentViewId() {
        return R.layout.activity_apply_refund;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("申请退款");
        setShowBack(true);
        order_id = getIntent().getStringExtra("order_id");
        details_id = getIntent().getStringExtra("details_id");
        again = getIntent().getBooleanExtra("again", false);
        mSubtractCount.setOnClickListener(this);
        mAddCount.setOnClickListener(this);
        mSubmitRefundReceive.setOnClickListener(this);

        // An empty num omits the num parameter, and the response handler then resets the count to
        // the full purchased quantity.
        getDetails("");
    }

    /**
     * Posts details_id, plus num when non-empty, and renders the response; num also tells the
     * handler whether the count view should be reset.
     */
    public void getDetails(String num) {
        RequestParams param = new RequestParams();
        param.put("details_id", details_id);
        if (!TextUtils.isEmpty(num)) {
            param.put("num", num);
        }
        HnHttpUtils.postRequest("/shop/buyrefund/refundGoods", param, "退款订单", new HnResponseHandler<ApplyBackModel>(ApplyBackModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getD() != null) {
                    bean = model.getD();
                    // The coupon line is set only for a non-empty price that completeEmpty does
                    // not flag; otherwise the view keeps whatever it already showed.
                    if (!TextUtils.isEmpty(model.getD().getCoupon_price()) && !StringCompleteUtils.completeEmpty(model.getD().getCoupon_price())) {
                        setCouponMoney(tv_order_coupon_money, StringCompleteUtils.completeString(model.getD().getCoupon_price()));
                    }
                    mRefundGoods.setImageURI(Uri.parse(HnUrl.setImageUrl(model.getD().getGoods_list().getGoods_img())));
                    mRefundGoodsName.setText(model.getD().getGoods_list().getGoods_name());
                    tv_refund_goods_size.setText(model.getD().getGoods_list().getGoods_attr());
                    tv_refund_goods_num.setText(MessageFormat.format("x{0}", model.getD().getGoods_list().getGoods_number()));
                    setGoodsPrice(mRefundGoodsPrice, "￥" + StringCompleteUtils.completeString(model.getD().getGoods_list().getGoods_price()));
                    // Purchased quantity; if it is missing or not an integer the parse fails
                    // silently and 0 is used.
                    int maxNum = 0;
                    try {
                        maxNum = Integer.valueOf(bean.getGoods_list().getGoods_number());
                    } catch (Exception e) {
                    }
                    // Only on the first load is the count set to the maximum; on +/- reloads the
                    // count already shown is kept and only the prices refresh.
                    if (TextUtils.isEmpty(num)) {
                        mCountGoods.setText(String.valueOf(maxNum));
                    }

                    // Server-computed refund total for the requested count, wrapped as ￥{0}元.
                    tv_refund_all_price.setText(MessageFormat.format("￥{0}元", StringCompleteUtils.completeString(String.valueOf(model.getD().getPrice()))));
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Colours only the amount: the span starts after the prefix and ends one before the end, so
     * the trailing 元 stays uncoloured; with cash "5.00" the red span covers exactly "5.00".
     */
    private void setCouponMoney(TextView tvCouponMoney, String cash) {
        String beforeText = "已减去优惠部分金额：";
        String allText = beforeText + cash + "元";
        SpannableStringBuilder builder = new SpannableStringBuilder(allText);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red7)), beforeText.length(), allText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCouponMoney.setText(builder);
    }

    /**
     * Sizes the price in three parts split at the first '.': for "￥12.50" the ￥ (0..1) is 12sp,
     * "12" (1..3) is 17sp and ".50" (3..end) is 12sp.
     */
    private void setGoodsPrice(TextView tvPrice, String price) {
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        builder.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(17, true), 1, price.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(12, true), price.indexOf("."), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(builder);
    }

    @Override
    public void getInitData() {
        // Checking one box unchecks the other, so at most one refund type is selected; both may
        // still be unchecked, which submit rejects.
        mNoReceiveGoods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && mReceiveGoods.isChecked()) {
                    mReceiveGoods.setChecked(false);
                }
            }
        });
        mReceiveGoods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && mNoReceiveGoods.isChecked()) {
                    mNoReceiveGoods.setChecked(false);
                }
            }
        });
    }

    /**
     * Bound to the reason row through the view binding; the current reason text is passed so the
     * dialog can start from it.
     */
    @OnClick(R.id.rl_apply_refund)
    public void viewClick(View v) {
        RefundReasonDialogment dialogment = new RefundReasonDialogment(this, mRefundReason.getText().toString());
        dialogment.show(getSupportFragmentManager(), "refundReason");
    }

    /**
     * Listener callback that stores the chosen reason; submit reads it back from this view.
     */
    @Override
    public void setRefundReason(String name) {
        mRefundReason.setText(name);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Checks run in order: a type must be chosen, the reason must differ from the initial
            // 请选择 text, and the count must be at least 1.
            case R.id.btn_submit_refund_receive:
                if (!mNoReceiveGoods.isChecked() && !mReceiveGoods.isChecked()) {
                    HnToastUtils.showToastShort("请选择退款类型");
                } else if (mRefundReason.getText().toString().equals("请选择")) {
                    HnToastUtils.showToastShort("请选择退款原因");
                } else if (!TextUtils.isEmpty(mCountGoods.getText().toString().trim()) && 1 <= Integer.parseInt(mCountGoods.getText().toString().trim())) {
                    // type "1": goods not received, type "2": goods received
                    if (mNoReceiveGoods.isChecked()) {
                        submit(details_id, mCountGoods.getText().toString() + "", order_id, mRefundReason.getText().toString(), "1");
                    }
                    if (mReceiveGoods.isChecked()) {
                        submit(details_id, mCountGoods.getText().toString() + "", order_id, mRefundReason.getText().toString(), "2");
                    }
                } else {
                    HnToastUtils.showToastShort("请添加退款数量");
                }
                break;
            case R.id.tv_add_count: {
                if (bean != null) {
                    // Parses the displayed count; with a maximum of 3 and count 3, 3 + 1 > 3 so
                    // the limit toast shows and nothing is sent.
                    int num = Integer.valueOf(mCountGoods.getText().toString());
                    int maxNum = 0;
                    try {
                        maxNum = Integer.valueOf(bean.getGoods_list().getGoods_number());
                    } catch (Exception e) {
                    }

                    if (num + 1 > maxNum) {
                        HnToastUtils.showToastShort("已达上限");
                    } else {
                        num++;
                        mCountGoods.setText(String.valueOf(num));
                        getDetails(String.valueOf(num));
                    }
                }

            }
            break;
            case R.id.tv_subtract_count: {
                if (bean != null) {
                    int num = Integer.valueOf(mCountGoods.getText().toString());
                    // Stops at 0 rather than 1; a count of 0 is then rejected by the submit check.
                    if (num > 0) {
                        num--;
                        mCountGoods.setText(String.valueOf(num));
                        getDetails(String.valueOf(num));
                    }
                }
            }
            break;
        }
    }

    /**
     * Sends one refund application; remark carries the reason text and is left out when empty.
     */
    public void submit(String details_id, String num, String order_id, String remark, String type) {
        RequestParams param = new RequestParams();
        param.put("details_id", details_id);
        param.put("num", num);
        param.put("order_id", order_id);
        param.put("type", type);
        if (!TextUtils.isEmpty(remark)) {
            param.put("remark", remark);
        }
        HnHttpUtils.postRequest(again ? "/shop/buyrefund/refundApplyAgain" : "/shop/buyrefund/refundApply", param, "退款申请", new HnResponseHandler<ApplyBackSubModel>(ApplyBackSubModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Skips the navigation if the activity is already closing when the response
                // arrives.
                if (!isFinishing()) {
                    // Event code 6 lets listening order lists refresh before this screen closes.
                    EventBus.getDefault().post(new OrderRefreshEvent(6));
                    Intent intent = new Intent();
                    // The new refund_id is handed to the detail screen so it can load the refund
                    // just created.
                    intent.putExtra("refund_id", model.getD().getRefund_id());
                    intent.setClass(ApplyRefundActivity.this, UserRefundOrderDetailActivity.class);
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
