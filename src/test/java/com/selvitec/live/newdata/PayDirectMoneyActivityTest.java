/*
 * Covers the live deposit screens. Paying the deposit is reached from the seller centre through
 * fromSellerCentre. Another test builds the pay screen directly to check the agreement gate and
 * Alipay routing. A third follows a refused refund from its state screen back into a new refund
 * request. WeChat payment is checked through the entry activity's cancel toast and its finishing.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.follow;
import static com.selvitec.live.newdata.Screens.fromSellerCentre;
import static com.selvitec.live.newdata.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.qtyc.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(HostRunner.class)
public class PayDirectMoneyActivityTest {
    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    // Pay the live deposit by WeChat from the seller centre; the stand-in answers cancelled
    @Test
    public void paysTheDepositByWeChat() throws Exception {
        // The WeChat pay fields that the pay screen hands on when it moves to WXPayEntryActivity.
        Backend.put("/v3/shop/payment/anchorDeposit", "{\"c\":0,\"m\":\"ok\",\"d\":{\"data\":{\"appid\":\"wx1\",\"noncestr\":\"n\","
                + "\"partnerid\":\"p\",\"prepayid\":\"pp\",\"timestamp\":\"1\",\"sign\":\"s\"}}}");
        PayDirectMoneyActivity pay = fromSellerCentre(R.id.tv_pay_deposit, PayDirectMoneyActivity.class);
        pay.findViewById(R.id.ll_direct_pay_wx).performClick();
        pay.findViewById(R.id.mTvCommitPay).performClick();
        // The entry activity shows the refill_on_cancel toast and finishes, so a cancelled payment
        // closes the WeChat step.
        WXPayEntryActivity wx = follow(pay, WXPayEntryActivity.class);
        assertEquals("wxPay", Backend.last("/v3/shop/payment/anchorDeposit").params.get("type"));
        assertEquals(wx.getString(R.string.refill_on_cancel), toast());
        assertTrue(wx.isFinishing());
    }

    // The agreement must be ticked; Alipay asks for its own order and an error answer is a toast
    @Test
    public void agreementAndAlipayRouting() throws Exception {
        Backend.put("/v3/shop/payment/anchorDeposit", "{\"c\":7,\"m\":\"押金已缴纳\",\"d\":null}");
        // Built directly rather than from the seller centre; the agreement and Alipay paths need
        // no entry point.
        PayDirectMoneyActivity pay = Robolectric.buildActivity(PayDirectMoneyActivity.class).setup().get();
        // The agreement starts ticked, so this first click unticks it and the commit below is
        // refused.
        pay.findViewById(R.id.iv_direct_protocol).performClick();
        pay.findViewById(R.id.mTvCommitPay).performClick();
        assertEquals("请选择押金协议", toast());
        // With the agreement unticked, commit sends no deposit request.
        assertNull(Backend.last("/v3/shop/payment/anchorDeposit"));
        // The second click ticks the agreement again, and Alipay is chosen so the request is sent
        // with type aliPay.
        pay.findViewById(R.id.iv_direct_protocol).performClick();
        pay.findViewById(R.id.ll_direct_pay_ali).performClick();
        pay.findViewById(R.id.mTvCommitPay).performClick();
        // The code 7 answer is not a success, so its message is shown as a toast.
        Backend.await(() -> "押金已缴纳".equals(toast()));
        assertEquals("aliPay", Backend.last("/v3/shop/payment/anchorDeposit").params.get("type"));
    }

    // A refused refund shows its reason, and the refund is asked for again after confirming
    @Test
    public void refusedRefundIsAskedAgain() throws Exception {
        // The status 退押金审核失败 shows as 退款失败, and the result text is appended to the detail line.
        Backend.put("/v3/user/certification/anchorDeposit", "{\"c\":0,\"m\":\"ok\",\"d\":{\"status\":\"退押金审核失败\",\"result\":\"仍有未完成订单\"}}");
        Backend.put("/v3/user/certification/depositRefund", Screens.OK);
        DirectDepositStateActivity state = fromSellerCentre(R.id.tv_deposit_state, DirectDepositStateActivity.class);
        TextView note = state.findViewById(R.id.tv_note_state);
        Backend.await(() -> "退款失败".equals(note.getText().toString()));
        assertTrue(((TextView) state.findViewById(R.id.tv_state_detail)).getText().toString().endsWith("仍有未完成订单"));
        state.findViewById(R.id.tv_reauth).performClick();
        DirectDepositActivity refund = follow(state, DirectDepositActivity.class);
        refund.findViewById(R.id.tv_refund_deposit).performClick();
        // Confirms the refund through the right button of the confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        // Waits both for the refund request and for a newer dialog that contains the close button,
        // because the latest dialog is still the confirm dialog until the answer arrives.
        Backend.await(() -> Backend.last("/v3/user/certification/depositRefund") != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_close_apply) != null);
        Dialog applied = ShadowDialog.getLatestDialog();
        // Closing the applied dialog finishes the refund screen.
        applied.findViewById(R.id.iv_close_apply).performClick();
        assertTrue(refund.isFinishing());
    }
}
