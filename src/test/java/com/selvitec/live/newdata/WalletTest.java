/*
 * Covers the wallet screens: the earnings centre, withdrawal gates and forms, the SMS code step,
 * withdrawal history, assets with income details, and points. Tests move between screens by
 * clicking, taking the started intent with next, and starting the target with that intent, so each
 * screen receives exactly the extras its caller built. Every answer is set on Backend, written
 * with single quotes and passed through q, before the click that fetches it. await then polls a
 * view's text until the loaded value is drawn.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.*;
import static com.selvitec.live.newdata.UiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnAuthenticationActivity;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(HostRunner.class)
public class WalletTest {
    /**
     * One balance answer shared by every test that opens the earnings centre. Its score 10 is what
     * incomeCenter waits for, and its pass, ratio and maid values feed the formatted totals
     * checked later.
     */
    private static final String BALANCE = "{'c':0,'d':{'user':{'user_score':'10','user_total_pass':'500','user_total_pass_cash':'2.5',"
            + "'user_pass_ratio':'0.5','is_sign':0,'is_task':0},'invite':{'fan_money':'1','ext_money':'2','user_maid':'30'}}}";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
    }

    /**
     * Enters through the seller centre's income button, so the earnings centre gets the intent its
     * caller builds. It returns only once the score shows 10, meaning the balance answer has been
     * applied.
     */
    private IncomeCenterActivity incomeCenter() throws Exception {
        Backend.put("/v3/user/profile/balance1", q(BALANCE));
        ShopManageCenterActivity hub = start(ShopManageCenterActivity.class, null);
        click(hub, R.id.tv_income_center);
        IncomeCenterActivity a = start(IncomeCenterActivity.class, next(hub, IncomeCenterActivity.class));
        await(a, R.id.tv_my_integration, "10");
        return a;
    }

    // Earnings centre from the seller centre: balances, sign-in, timed reward
    @Test
    public void earningsCentreShowsBalancesSignsInAndTakesTheTimedReward() throws Exception {
        IncomeCenterActivity a = incomeCenter();
        // Totals are reformatted for display: pass 500 shows as 500.0000, maid 30 as ￥30.00, and
        // ratio 0.5 as 0.5000 per token.
        assertEquals("500.0000", text(a, R.id.tv_shopping_card));
        assertEquals("￥30.00", text(a, R.id.tv_withdraw_business_money));
        assertEquals("当前通证面值：0.5000元/个", text(a, R.id.tv_pass_radio));
        assertEquals("签到", text(a, R.id.tv_is_sign));
        // The sign answer carries only the changed user fields, and both the score and the sign
        // button follow it.
        Backend.put("/v3/user/profile/sign", q("{'c':0,'d':{'user':{'is_sign':1,'user_score':'15'}}}"));
        click(a, R.id.tv_is_sign);
        await(a, R.id.tv_my_integration, "15");
        assertEquals("已签到", text(a, R.id.tv_is_sign));
        // The reward time is the current time in whole seconds, so the answer describes a reward
        // taken just now.
        long now = System.currentTimeMillis() / 1000;
        Backend.put("/v3/user/profile/timeprize", q("{'c':0,'d':{'user':{'is_task':1,'user_score':'20','last_task_time':'" + now + "'}}}"));
        click(a, R.id.tv_receive_reward);
        await(a, R.id.tv_receive_reward, "已领取");
        assertEquals("20", text(a, R.id.tv_my_integration));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_after_receive_reward).getVisibility());
        Backend.put("/v3/user/invite/rebateList", q("{'c':0,'d':{'items':[{'give_money':'6','des':'邀请返利','gmt_create':'2024-01-01'}]}}"));
        click(a, R.id.tv_business_reward_detail);
        InviteGiftsRewardActivity rebates = start(InviteGiftsRewardActivity.class, next(a, InviteGiftsRewardActivity.class));
        RecyclerView rv = rebates.findViewById(R.id.mRecycler);
        Backend.await(() -> rv.getAdapter().getItemCount() == 1);
        // The rebate of 6 is shown with a leading plus sign.
        assertEquals("+6", text(row(rv, 0), R.id.tv_recording_money));
    }

    // Withdrawing needs an approved real-name certification; the two buttons open the two withdraw screens
    @Test
    public void withdrawButtonsFollowTheRealNameState() throws Exception {
        IncomeCenterActivity a = incomeCenter();
        // Each gate holds cer_phone, cer_status, the expected dialog title and the screen its
        // confirm button opens. Going by those titles, an empty phone means not certified, N means
        // rejected and C means under review.
        Object[][] gates = {{"", "", "请先实名认证", HnAuthenticationActivity.class}, {"138", "N", "实名认证未通过审核，请重新认证", UserCertificationStateActivity.class},
                {"138", "C", "实名认证审核中，请耐心等待", UserCertificationStateActivity.class}};
        for (Object[] g : gates) {
            Backend.put("/v3/user/withdraw/ckBeforeWithdraw", q("{'c':0,'d':{'cer_phone':'" + g[0] + "','cer_status':'" + g[1] + "'}}"));
            click(a, R.id.tv_withdraw_business);
            // The dialog is a DialogFragment tagged 实名认证 that appears only after the check answer
            // arrives. The wait therefore polls the fragment manager, and idle lets the fragment
            // create its dialog before its window is read.
            Backend.await(() -> a.getSupportFragmentManager().findFragmentByTag("实名认证") != null);
            idle();
            View dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("实名认证")).getDialog().getWindow().getDecorView();
            assertEquals(g[2], text(dialog, R.id.mTvTitle));
            click(dialog.findViewById(R.id.mTvRight));
            // next takes the started intent off the queue, so each round begins with no pending
            // start, and the assert after the loop confirms nothing else was started.
            next(a, (Class<?>) g[3]);
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        // Status Y with a phone passes the gate. The business button then opens cash withdrawal
        // with the maid balance 30, type 5 and the user's phone.
        Backend.put("/v3/user/withdraw/ckBeforeWithdraw", q("{'c':0,'d':{'cer_phone':'138','cer_status':'Y','user_phone':'13800001111'}}"));
        click(a, R.id.tv_withdraw_business);
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent cash = next(a, WithdrawCashActivity.class);
        assertEquals("30", cash.getStringExtra("cashMoney"));
        assertEquals("5", cash.getStringExtra("type"));
        assertEquals("13800001111", cash.getStringExtra("phone"));
        // The shopping button opens token withdrawal with the pass total 500, type 3 and the ratio
        // 0.5 taken from the balance answer.
        click(a, R.id.tv_withdraw_shopping);
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pass = next(a, WithdrawActivity.class);
        assertEquals("500", pass.getStringExtra("cashMoney"));
        assertEquals("3", pass.getStringExtra("type"));
        assertEquals("0.5", pass.getStringExtra("radio"));
        // An error code on the check shows its message as a toast.
        Backend.put("/v3/user/withdraw/ckBeforeWithdraw", q("{'c':1001,'m':'请先绑定手机号'}"));
        click(a, R.id.tv_withdraw_business);
        Backend.await(() -> "请先绑定手机号".equals(ShadowToast.getTextOfLatestToast()));
    }

    // Withdraw cash: amount, account, name, SMS code, then the withdrawal detail
    @Test
    public void withdrawCashGoesThroughTheSmsCodeToTheDetail() throws Exception {
        // The extras match what a caller would pass; the phone is what the code screen later shows
        // masked.
        Intent in = new Intent().putExtra("cashMoney", "30").putExtra("type", "5").putExtra("phone", "13800001111")
                .putExtra("isAsset", true).putExtra("isWallet", true);
        WithdrawCashActivity a = start(WithdrawCashActivity.class, in);
        ((EditText) a.findViewById(R.id.edt_put_money)).setText("12.5");
        ((EditText) a.findViewById(R.id.edt_account_withdraw)).setText("ali@example.com");
        ((EditText) a.findViewById(R.id.edt_account_name)).setText("张三");
        click(a, R.id.withdraw_btn_go);
        Intent toCode = next(a, WithdrawPhoneCodeActivity.class);
        Backend.put("/v3/account/verifycode/withdraw", q("{'c':0,'m':'ok'}"));
        WithdrawPhoneCodeActivity code = start(WithdrawPhoneCodeActivity.class, toCode);
        // Starting the code screen sends the code request by itself, with cash 12.5 carried over
        // from the form, and shows the phone with its middle four digits masked.
        await(code, R.id.tv_user_account_phone, "验证码已发送至 138****1111");
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("12.5", Backend.last("/v3/account/verifycode/withdraw").params.get("cash"));
        // After a code is sent, the code button counts down and its text starts with the resend
        // prompt.
        assertTrue(text(code, R.id.tv_get_code).startsWith("重新发送"));
        // Submitting without a code is refused with a prompt toast.
        click(code, R.id.withdraw_code_text_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        Backend.put("/v3/user/withdraw/add", q("{'c':0,'d':{'withdraw_log':{'id':'77'}}}"));
        ((EditText) code.findViewById(R.id.edt_withdraw_code)).setText("1234");
        click(code, R.id.withdraw_code_text_submit);
        // A successful add finishes the code screen and opens the withdrawal detail with log id 77
        // from the answer.
        Backend.await(code::isFinishing);
        java.util.Map<String, String> sent = Backend.last("/v3/user/withdraw/add").params;
        assertEquals("12.5", sent.get("cash"));
        assertEquals("ali@example.com", sent.get("account"));
        assertEquals("张三", sent.get("real_name"));
        assertEquals("5", sent.get("type"));
        assertEquals("1234", sent.get("code"));
        Intent toDetail = next(code, DetailWithdrawActivity.class);
        assertEquals("77", toDetail.getStringExtra("id"));
        // Two info rows, which the detail screen requests using withdraw_log_id.
        Backend.put("/v3/user/withdraw/detail", q("{'c':0,'d':{'info':[{'title':'提现金额','cash':'12.5'},{'title':'到账账户','remark':'ali@example.com'}]}}"));
        DetailWithdrawActivity detail = start(DetailWithdrawActivity.class, toDetail);
        RecyclerView rv = detail.findViewById(R.id.rv_withdraw_detail);
        Backend.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("77", Backend.last("/v3/user/withdraw/detail").params.get("withdraw_log_id"));
        assertNotNull(row(rv, 1));
    }

    // Cash withdrawal checks in order (empty, below 1 yuan, over the balance, account, name) and the money watcher
    @Test
    public void withdrawCashChecksTheAmountAndKeepsTwoDecimals() throws Exception {
        // Balance 100.00 with type 2. The cases follow the order in which the checks are applied,
        // each one satisfying one more condition.
        WithdrawCashActivity a = start(WithdrawCashActivity.class, new Intent().putExtra("cashMoney", "100.00").putExtra("type", "2"));
        EditText money = a.findViewById(R.id.edt_put_money);
        // Only the amount changes between cases: empty, then 0.5 below the 1 yuan floor, then
        // 100.01 just over the balance, then exactly 100. The last passes the amount checks and
        // stops at the empty account.
        String[][] cases = {{"", "请输入提现金额"}, {"0.5", "提现金额不能小于1元"}, {"100.01", "余额不足"}, {"100", "请输入支付宝账户"}};
        for (String[] c : cases) {
            money.setText(c[0]);
            click(a, R.id.withdraw_btn_go);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) a.findViewById(R.id.edt_account_withdraw)).setText("ali");
        click(a, R.id.withdraw_btn_go);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        // No screen is started while any check still fails.
        assertNull(shadowOf(a).getNextStartedActivity());
        // The money watcher cuts input to two decimals, so 12.345 becomes 12.34, and a leading dot
        // gets a 0 in front, so .5 becomes 0.5.
        money.setText("12.345");
        assertEquals("12.34", money.getText().toString());
        money.setText(".5");
        assertEquals("0.5", money.getText().toString());
        assertEquals("可提现余额 ￥100.00", text(a, R.id.tv_withdraw_log));
        // Typing more than the balance swaps the balance hint for the over-limit warning as soon
        // as it is entered, with no click needed.
        money.setText("150");
        assertEquals("输入金额超过可提现余额", text(a, R.id.tv_withdraw_log));
        // The all button fills in the whole balance exactly as shown, 100.00.
        click(a, R.id.tv_all_money);
        assertEquals("100.00", money.getText().toString());
        click(a, R.id.iv_clear_put);
        assertEquals(View.GONE, a.findViewById(R.id.iv_clear_put).getVisibility());
    }

    // Token withdrawal needs at least 100 tokens and sends the tokens, priced at the ratio
    @Test
    public void tokenWithdrawalNeedsAHundredAndSendsTheTokens() throws Exception {
        // Token withdrawal with a balance of 500 tokens at ratio 0.5, type 3.
        Intent in = new Intent().putExtra("cashMoney", "500").putExtra("type", "3").putExtra("radio", "0.5").putExtra("phone", "13800001111");
        WithdrawActivity a = start(WithdrawActivity.class, in);
        EditText money = a.findViewById(R.id.edt_put_money);
        // 99 is one below the 100-token floor.
        money.setText("99");
        click(a, R.id.withdraw_btn_go);
        assertEquals("提现通证不能小于100", ShadowToast.getTextOfLatestToast());
        // 600 is above the 500 balance, so the warning appears at once and the click toasts
        // insufficient balance.
        money.setText("600");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_withdraw_pass_log).getVisibility());
        click(a, R.id.withdraw_btn_go);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // 200 tokens at ratio 0.5 convert to 100.00 yuan, which is shown beside the input.
        money.setText("200");
        assertEquals(View.GONE, a.findViewById(R.id.tv_withdraw_pass_log).getVisibility());
        assertEquals("￥100.00", text(a, R.id.tv_convert_money));
        ((EditText) a.findViewById(R.id.edt_account_withdraw)).setText("ali");
        ((EditText) a.findViewById(R.id.edt_account_name)).setText("张三");
        click(a, R.id.withdraw_btn_go);
        Intent toCode = next(a, WithdrawPhoneCodeActivity.class);
        // The form passes the token count 200 as the card extra, and the add request later sends
        // it as cash.
        assertEquals("200", toCode.getStringExtra("card"));
        // On this error answer the message is toasted and the code screen stays open.
        Backend.put("/v3/user/withdraw/add", q("{'c':1,'m':'验证码错误'}"));
        WithdrawPhoneCodeActivity code = start(WithdrawPhoneCodeActivity.class, toCode);
        ((EditText) code.findViewById(R.id.edt_withdraw_code)).setText("0000");
        click(code, R.id.withdraw_code_text_submit);
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("200", Backend.last("/v3/user/withdraw/add").params.get("cash"));
        assertEquals("3", Backend.last("/v3/user/withdraw/add").params.get("type"));
        assertTrue(!code.isFinishing());
    }

    // Leaving the SMS code screen while its countdown runs stops the countdown
    @Test
    public void leavingTheCodeScreenStopsTheCountdown() throws Exception {
        Backend.put("/v3/account/verifycode/withdraw", q("{'c':0,'m':'ok'}"));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WithdrawPhoneCodeActivity.class).putExtra("money", "12.5")
                .putExtra("account", "ali").putExtra("phone", "13800001111").putExtra("type", "5");
        // setup runs the lifecycle through resume, and starting the screen sends the code request
        // on its own.
        ActivityController<WithdrawPhoneCodeActivity> code = Robolectric.buildActivity(WithdrawPhoneCodeActivity.class, in).setup();
        await(code.get(), R.id.tv_user_account_phone, "验证码已发送至 138****1111");
        // The screen is destroyed while its countdown is still running. Advancing the main looper
        // past 61 seconds then runs any pending ticks, so the test passes only if none of them
        // throws on the destroyed screen.
        code.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    // Withdrawal history from my assets, filtered by date range, row opens the detail
    @Test
    public void withdrawalHistoryFiltersByRangeAndOpensTheDetail() throws Exception {
        // A single successful withdrawal of 50 with type 2, and a total of 150.
        Backend.put("/v3/user/withdraw/log", q("{'c':0,'d':{'withdraw_total':'150','withdraw_log':{'items':[{'id':'9','cash':'50','time':'1700000000','type':'2','status':'Y'}]}}}"));
        MyAssetsActivity assets = start(MyAssetsActivity.class, null);
        click(assets, R.id.my_rl_assets_recording);
        WithdrawRecordingActivity a = start(WithdrawRecordingActivity.class, next(assets, WithdrawRecordingActivity.class));
        await(a, R.id.tv_all_withdraw_money, "150元");
        // History opened from assets first asks for type 1 over the whole date range.
        assertEquals("1", Backend.last("/v3/user/withdraw/log").params.get("type"));
        assertEquals("all", Backend.last("/v3/user/withdraw/log").params.get("date_type"));
        View row = row(a.findViewById(R.id.recording_recy_view), 0);
        assertEquals("-50", text(row, R.id.tv_recording_money));
        assertEquals("提现成功", text(row, R.id.tv_recording_status));
        // The range header opens a popup; choosing week reloads the list with date_type week and
        // closes the popup.
        click(a, R.id.rl_recording);
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_withdraw_week).performClick();
        Backend.await(() -> "week".equals(Backend.last("/v3/user/withdraw/log").params.get("date_type")));
        assertTrue(!pop.isShowing());
        // The row found before the reload still opens the detail with id 9.
        row.performClick();
        assertEquals("9", next(a, DetailWithdrawActivity.class).getStringExtra("id"));
    }

    // Wallet withdrawal list (type 2): type/state labels; a failed first page shows the empty state
    @Test
    public void walletWithdrawalsLabelRowsAndShowEmptyOnError() throws Exception {
        // Two rows, type 4 with status N and type 5 with status C, expected to show as token and
        // rebate withdrawals and as failed and pending.
        Backend.put("/v3/user/withdraw/log", q("{'c':0,'d':{'withdraw_total':'30','withdraw_log':{'items':["
                + "{'id':'1','cash':'10','time':'1700000000','type':'4','status':'N'},{'id':'2','cash':'20','time':'1700000000','type':'5','status':'C'}]}}}"));
        IncomeCenterActivity income = incomeCenter();
        click(income, R.id.ll_shopping_record);
        MyWalletWithdrawActivity a = start(MyWalletWithdrawActivity.class, next(income, MyWalletWithdrawActivity.class));
        await(a, R.id.tv_all_withdraw_money, "30元");
        // The wallet list asks for type 2, where the history opened from assets asks for type 1.
        assertEquals("2", Backend.last("/v3/user/withdraw/log").params.get("type"));
        RecyclerView rv = a.findViewById(R.id.recording_recy_view);
        assertEquals("通证提现", text(row(rv, 0), R.id.tv_recording_type));
        assertEquals("提现失败", text(row(rv, 0), R.id.tv_recording_status));
        assertEquals("返佣提现", text(row(rv, 1), R.id.tv_recording_type));
        assertEquals("提现中", text(row(rv, 1), R.id.tv_recording_status));
        // The reload for the new range gets an error answer, so its message is toasted and the
        // loading layout falls back to EMPTY.
        Backend.put("/v3/user/withdraw/log", q("{'c':500,'m':'服务繁忙'}"));
        click(a, R.id.rl_recording);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_withdraw_today).performClick();
        Backend.await(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(HnLoadingLayout.EMPTY, ((HnLoadingLayout) a.findViewById(R.id.mHnLoadingLayout)).getStatus());
        assertEquals("day", Backend.last("/v3/user/withdraw/log").params.get("date_type"));
    }

    // My assets from the Me tab: totals, income detail list, one order's income
    @Test
    public void assetsShowTotalsAndIncomeDetails() throws Exception {
        // Cash totals show two decimals and token totals four, cut rather than rounded: 3.14159
        // shows as 3.1415, not 3.1416.
        Backend.put("/v3/user/withdraw/getprofile", q("{'c':0,'d':{'store':{'total_cash':'100','total_deal':'20.5','total_pass':'3.14159','total_pass_cash':'1.5'},"
                + "'user':{'user_phone':'13800001111','user_pass_ratio':'0.5'}}}"));
        Backend.put("/v3/user/amountrecord/shopCashPass", q("{'c':0,'d':{'cash_amount_total':'8','items':[{'order_id':'o1','shop_store_finance_log_id':'f1','order_sn':'SN1','cash_total':'8','pass_total':'0.8','create_time':'1700000000'}]}}"));
        Backend.put("/v3/user/amountrecord/cashPassDetails", q("{'c':0,'d':{'items':{'order_sn':'SN1','create_time':'1700000000','total_price':'40','cash_total':'8',"
                + "'total_number':'2','orderDetails':[{'goods_name':'茶','goods_price':'20','goods_number':'2'}]}}}"));
        HnMainActivity main = meTab();
        click(main, R.id.ll_wallet);
        MyAssetsActivity a = start(MyAssetsActivity.class, next(main, MyAssetsActivity.class));
        // Waiting on the formatted cash total proves the profile answer has been applied.
        await(a, R.id.tv_all_withdraw_money, "100.00");
        assertEquals("20.50", text(a, R.id.tv_all_deal_money));
        assertEquals("3.1415", text(a, R.id.tv_all_withdraw_pass));
        assertEquals("当前通证面值0.5000元", text(a, R.id.tv_card_radio));
        click(a, R.id.my_assets_rl_income);
        IncomeDetailActivity detail = start(IncomeDetailActivity.class, next(a, IncomeDetailActivity.class));
        // The income detail keeps its lists in fragments; the first is the cash list, which is
        // read once its total shows 8.00元.
        Fragment cash = detail.getSupportFragmentManager().getFragments().get(0);
        Backend.await(() -> "8.00元".equals(text(cash.getView(), R.id.tv_all_withdraw_money)));
        View row = row(cash.getView().findViewById(R.id.recyclerview), 0);
        assertEquals("【订单号】SN1", text(row, R.id.tv_transaction_name));
        // The row forwards shop_store_finance_log_id f1, which the order screen then sends to
        // cashPassDetails.
        row.performClick();
        Intent toOrder = next(detail, UserIncomeDetailActivity.class);
        UserIncomeDetailActivity order = start(UserIncomeDetailActivity.class, toOrder);
        await(order, R.id.tv_order_sn, "订单号：SN1");
        assertEquals("f1", Backend.last("/v3/user/amountrecord/cashPassDetails").params.get("shop_store_finance_log_id"));
        assertEquals("现金收益：8.00", text(order, R.id.tv_only_total_pass));
        assertEquals("共2件商品", text(order, R.id.tv_goods_count));
        // The screen's title follows the cash type passed by the row.
        assertEquals("现金收益详情", order.getTitle().toString());
    }

    // Assets' withdraw entries pass the shown totals; income detail endpoint follows the income source
    @Test
    public void assetsWithdrawEntriesAndIncomeSources() throws Exception {
        Backend.put("/v3/user/withdraw/getprofile", q("{'c':0,'d':{'store':{'total_cash':'100','total_deal':'0','total_pass':'300','total_pass_cash':'1.5'},"
                + "'user':{'user_phone':'13800001111','user_pass_ratio':'0.5'}}}"));
        MyAssetsActivity a = start(MyAssetsActivity.class, null);
        await(a, R.id.tv_all_withdraw_money, "100.00");
        click(a, R.id.my_assets_rl_withdraw);
        Intent cash = next(a, WithdrawCashActivity.class);
        assertEquals("100.00", cash.getStringExtra("cashMoney"));
        assertEquals("2", cash.getStringExtra("type"));
        assertTrue(cash.getBooleanExtra("isAsset", false));
        click(a, R.id.ll_card_withdraw);
        Intent card = next(a, WithdrawActivity.class);
        // The token entry passes the token total with four decimals, 300.0000, and type 4, whereas
        // the earnings centre passes type 3.
        assertEquals("300.0000", card.getStringExtra("cashMoney"));
        assertEquals("4", card.getStringExtra("type"));
        assertEquals("0.5", card.getStringExtra("radio"));
        String items = "{'c':0,'d':{'items':{'order_sn':'SN2','create_time':'1700000000','total_price':'40','cash_total':'0','pass_total':'1.23456','total_number':'1','orderDetails':[]}}}";
        Backend.put("/v3/user/amountrecord/userPassDetails", q(items));
        // Started directly with type pass and income_type user_pass, the screen requests
        // userPassDetails and sends user_finance_log_id.
        UserIncomeDetailActivity pass = start(UserIncomeDetailActivity.class, new Intent().putExtra("type", "pass")
                .putExtra("income_type", "user_pass").putExtra("order_id", "o2").putExtra("user_finance_log_id", "u2"));
        // 1.23456 is cut to four decimals, giving 1.2345.
        await(pass, R.id.tv_only_total_pass, "通证收益：1.2345");
        assertEquals("u2", Backend.last("/v3/user/amountrecord/userPassDetails").params.get("user_finance_log_id"));
        Backend.put("/v3/user/amountrecord/dealCashDetails", q(items.replace("SN2", "SN3")));
        // income_type user_transaction_pass selects dealCashDetails, sent with the order id, and
        // notShowProfit hides the income line.
        UserIncomeDetailActivity deal = start(UserIncomeDetailActivity.class, new Intent().putExtra("type", "cash")
                .putExtra("notShowProfit", true).putExtra("income_type", "user_transaction_pass").putExtra("order_id", "o3"));
        await(deal, R.id.tv_order_sn, "订单号：SN3");
        assertEquals("o3", Backend.last("/v3/user/amountrecord/dealCashDetails").params.get("order_id"));
        assertEquals(View.GONE, deal.findViewById(R.id.tv_only_total_pass).getVisibility());
    }

    // Points: tasks and sign-in streak, sign in (the earnings centre follows), history
    @Test
    public void pointsSignInUpdatesStreakAndEarningsCentre() throws Exception {
        Backend.put("/v3/user/profile/tasklist", q("{'c':0,'d':{'task':[{'task_name':'分享商品','is_task':1,'value':'5','prize_name':'积分'},"
                + "{'task_name':'时段奖励','is_task':0,'value':'10','prize_name':'积分'}],'user':{'is_sign':0,'continue_day':'2','user_score':'40'}}}"));
        IncomeCenterActivity income = incomeCenter();
        click(income, R.id.my_pay_rl_score);
        MyIntegralActivity a = start(MyIntegralActivity.class, next(income, MyIntegralActivity.class));
        await(a, R.id.tv_all_integration, "40");
        // With a two-day streak and today unsigned, day 2 shows its signed mark and day 3 shows
        // its plain icon.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_day_2_sign).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_day_3).getVisibility());
        // A completed task's value 5 is shown as +5 followed by its prize name.
        assertEquals("+5积分", text(row(a.findViewById(R.id.rv_task), 0), R.id.tv_task_code));
        Backend.put("/v3/user/profile/sign", q("{'c':0,'d':{'user':{'is_sign':1,'continue_day':'3','user_score':'45'}}}"));
        click(a, R.id.tv_integral_sign);
        await(a, R.id.tv_integral_sign, "已签到");
        assertEquals("第3天签到成功", text(a, R.id.tv_sign_success));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_day_3_sign).getVisibility());
        // The earnings centre opened earlier also shows the new score and sign state.
        assertEquals("45", text(income, R.id.tv_my_integration));
        assertEquals("已签到", text(income, R.id.tv_is_sign));
        Backend.put("/v3/user/profile/scorerecord", q("{'c':0,'d':{'items':[{'value':'5','create_time':'1700000000','from':'签到'}]}}"));
        click(a, R.id.hn_base_subtitle);
        IntegralDetailActivity history = start(IntegralDetailActivity.class, next(a, IntegralDetailActivity.class));
        RecyclerView rv = history.findViewById(R.id.mRecycler);
        Backend.await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("签到", text(row(rv, 0), R.id.tv_recording_type));
        // The points history is fetched starting from page 1.
        assertEquals("1", Backend.last("/v3/user/profile/scorerecord").params.get("page"));
    }
}
