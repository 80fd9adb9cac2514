/*
 * Merchant-side refund detail: it loads one refund by refund_id and store_id, fills in the goods
 * and refund fields, and picks the status text and the offered actions from the status code.
 * Agree, refuse and confirm-receipt all go through refundOperate, which posts the new status. On
 * success it posts a RefundStateEvent and reloads the detail, so the screen shows the server's new
 * state. The loaded details are held in bean and the chat target in chat. onClick ignores clicks
 * until bean is set.
 */
package com.selvitec.live.activity.refund;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.global.HnUrl;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.CommDialog;
import com.hn.library.view.FrescoImageView;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.bean.RefundDetailsModel;
import com.live.shoplib.ui.dialog.RefundDialog;
import com.loopj.android.http.RequestParams;
import com.selvitec.live.R;
import com.selvitec.live.model.bean.RefundStateEvent;
import com.selvitec.live.newdata.GoodsDetailActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 退款详情-商家：查看买家的退款申请，同意 / 拒绝（填写原因），退货到达后确认收货；可联系买家、查看退货物流。
 * 状态：1 待处理，2 已同意待买家退货，3 待商家确认收货，4 订单取消，5 商家拒绝，6 退款成功，7 退款关闭
 */
public class RefundOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvType, mTvNote, mTvGoodsName, mTvGoodsAttr, mTvGoodsNum, mTvGoodsPrice;
    private TextView mTvRefundMoney, mTvRefundType, mTvRefundReason, mTvApplyDate, mTvOrderSn, mTvAgree, mTvRefuse;
    private View mLlOperate, mRlLogistics;
    private FrescoImageView mIvGoodsIco;
    /**
     * Both come from intent extras and are sent with the detail request and with every handle
     * request.
     */
    private String refund_id, store_id;
    /**
     * Null until the first successful load. It gates all clicks.
     */
    private RefundDetailsModel.DEntity.DetailsEntity bean;
    /**
     * May be null when the response has no dialogue, in which case the contact row does nothing.
     */
    private RefundDetailsModel.DEntity.DialogueEntity chat;

    @Override
    public int getContentViewId() {
        return R.layout.activity_refund_order_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle("退款详情");
        refund_id = getIntent().getStringExtra("refund_id");
        store_id = getIntent().getStringExtra("store_id");
        mTvType = findViewById(R.id.mTvType);
        mTvNote = findViewById(R.id.tv_order_refund_date);
        mIvGoodsIco = findViewById(R.id.mIvGoodsIco);
        mTvGoodsName = findViewById(R.id.tv_refund_order_goods_name);
        mTvGoodsAttr = findViewById(R.id.mTvGoodsMsg);
        mTvGoodsNum = findViewById(R.id.mTvGoodsNum);
        mTvGoodsPrice = findViewById(R.id.tv_refund_goods_price);
        mTvRefundMoney = findViewById(R.id.tv_order_refund_money);
        mTvRefundType = findViewById(R.id.mTvRefundType);
        mTvRefundReason = findViewById(R.id.mTvRefundReason);
        mTvApplyDate = findViewById(R.id.mTvApplyDate);
        mTvOrderSn = findViewById(R.id.mTvRefunId);
        mTvAgree = findViewById(R.id.mTvAgree);
        mTvRefuse = findViewById(R.id.mTvRefuse);
        mLlOperate = findViewById(R.id.ll_refund_operate);
        mRlLogistics = findViewById(R.id.rl_logistics);
        // One listener covers all five clickable views, and onClick tells them apart by id.
        for (View v : new View[]{mTvAgree, mTvRefuse, mRlLogistics, findViewById(R.id.ll_connection_user), findViewById(R.id.rl_goods_detail)}) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void getInitData() {
        // Without a refund_id the screen shows a toast and closes without sending any request.
        if (TextUtils.isEmpty(refund_id)) {
            HnToastUtils.showToastShort("暂无记录");
            finish();
            return;
        }
        RequestParams param = new RequestParams();
        param.put("refund_id", refund_id);
        param.put("store_id", store_id);
        HnHttpUtils.postRequest("/shop/storerefund/refundDetails", param, "退款详情-商家", new HnResponseHandler<RefundDetailsModel>(this, RefundDetailsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A response without details leaves the screen untouched and shows no message.
                if (model.getD() == null || model.getD().getDetails() == null) return;
                bean = model.getD().getDetails();
                chat = model.getD().getDialogue();
                setData();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void setData() {
        // Type "1" is treated as refund only, and any other value as return and refund.
        boolean isOnly = TextUtils.equals("1", bean.getType());
        // 与商家退款列表一致：supplier_id 为 "0" 的订单由本店处理
        boolean canOperate = TextUtils.equals("0", bean.getSupplier_id());
        mIvGoodsIco.setImageURI(HnUrl.setImageUrl(bean.getGoods_img()));
        mTvGoodsName.setText(bean.getGoods_name());
        mTvGoodsAttr.setText(bean.getGoods_attr());
        mTvGoodsNum.setText(String.format("x%s", bean.getNum()));
        mTvGoodsPrice.setText("￥" + StringCompleteUtils.completeString(bean.getGoods_price()));
        mTvRefundMoney.setText("￥" + StringCompleteUtils.completeString(bean.getOrder_amount()) + "元");
        mTvRefundType.setText(isOnly ? "仅退款" : "退货退款");
        mTvRefundReason.setText(bean.getRemark());
        mTvApplyDate.setText(bean.getAdd_time());
        mTvOrderSn.setText(bean.getOrder_sn());
        // The note shows update_time by default. Status "5" overwrites it with the refusal reason.
        mTvNote.setText(bean.getUpdate_time());
        // Both sections are hidden first, so a reload after a status change does not keep the
        // controls of the previous state.
        mLlOperate.setVisibility(View.GONE);
        mRlLogistics.setVisibility(View.GONE);
        // A null status becomes "" because a switch on a null String throws. An unknown status
        // matches no case, which leaves both sections hidden and the status text unchanged.
        String status = bean.getStatus() == null ? "" : bean.getStatus();
        switch (status) {
            case "1":
                mTvType.setText(isOnly ? "买家申请仅退款，等待处理" : "买家申请退货退款，等待处理");
                // A pending application offers both agree and refuse.
                showOperate(canOperate, "同意申请", "拒绝申请");
                break;
            case "2":
                mTvType.setText("已同意，等待买家退货");
                break;
            case "3":
                mTvType.setText("买家已退货，等待确认收货");
                // The logistics row is shown even when the merchant cannot operate.
                mRlLogistics.setVisibility(View.VISIBLE);
                // A null refuse label hides the refuse button, so only confirm-receipt is offered.
                showOperate(canOperate, "确认收货", null);
                break;
            case "4":
                mTvType.setText("订单取消");
                break;
            case "5":
                mTvType.setText("已拒绝退款申请，退款关闭");
                mTvNote.setText("原因：" + bean.getRefuse_reason());
                break;
            case "6":
                mTvType.setText("退款成功");
                // Logistics is shown after success only for return refunds.
                mRlLogistics.setVisibility(isOnly ? View.GONE : View.VISIBLE);
                break;
            case "7":
                mTvType.setText("退款关闭");
                break;
        }
    }

    /**
     * Shows or hides the whole operation bar, sets the agree label, and hides the refuse button
     * when no refuse label is given.
     */
    private void showOperate(boolean show, String agree, String refuse) {
        mLlOperate.setVisibility(show ? View.VISIBLE : View.GONE);
        mTvAgree.setText(agree);
        mTvRefuse.setVisibility(refuse == null ? View.GONE : View.VISIBLE);
        mTvRefuse.setText(refuse);
    }

    @Override
    public void onClick(View v) {
        // Clicks before the details have loaded are ignored.
        if (bean == null) return;
        switch (v.getId()) {
            case R.id.mTvAgree:
                // The same agree button means confirm receipt in status "3": after the dialog it
                // sends status "6". In other statuses it sends status "2". The dialog's left
                // choice sends nothing.
                if ("3".equals(bean.getStatus())) {
                    CommDialog.newInstance(this).setTitle("提示").setContent("是否确认收货").setClickListen(new CommDialog.TwoSelDialog() {
                        @Override
                        public void leftClick() {
                        }

                        @Override
                        public void rightClick() {
                            refundOperate("6", "");
                        }
                    }).show();
                } else {
                    // Agreeing is sent immediately, without a confirmation dialog.
                    refundOperate("2", "");
                }
                break;
            case R.id.mTvRefuse:
                // The dialog collects the refusal reason, which is sent with status "5".
                RefundDialog.newInstance(this).setClickListen(new RefundDialog.OneSelDialog() {
                    @Override
                    public void sureClick(String msg) {
                        refundOperate("5", msg);
                    }
                }).showDialog();
                break;
            case R.id.rl_logistics:
                ShopActFacade.openGoodsLogistics(refund_id, "", true, true, true);
                break;
            case R.id.ll_connection_user:
                // Chat opens only when the detail response included a dialogue.
                if (chat != null) ShopActFacade.openPrivateChat(chat.getId(), chat.getUser_name(), chat.getCharId());
                break;
            case R.id.rl_goods_detail:
                // Opens the goods page for this refund's goods_id.
                startActivity(new Intent(this, GoodsDetailActivity.class).putExtra("goods_id", bean.getGoods_id()));
                break;
        }
    }

    /**
     * 与商家退款列表相同的处理接口：2 同意，5 拒绝（带原因），6 确认收货
     */
    private void refundOperate(String status, String reason) {
        RequestParams param = new RequestParams();
        param.put("refund_id", refund_id);
        param.put("store_id", store_id);
        param.put("status", status);
        // The reason is added only when it is non-empty, so agree and confirm requests carry no
        // reason.
        if (!TextUtils.isEmpty(reason)) param.put("reason", reason);
        HnHttpUtils.postRequest("/shop/storerefund/refundHandle", param, "退款操作", new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Other screens subscribed to the default EventBus are told that a refund changed
                // state.
                EventBus.getDefault().post(new RefundStateEvent(9));
                // The screen reloads instead of patching itself, so its status text and actions
                // always come from the server.
                getInitData();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }
}
