/*
 * Covers the income, pass and transaction detail screens, each a host activity whose pager holds
 * fragments that fetch amount records and show a total, a list and a period filter. page() waits
 * until a fragment of the given class has a view, and text() reads a TextView. period() opens the
 * filter popup, taps an entry, and returns the date_type of the request that tap triggered. CASH
 * is served to several endpoints at once, so its fields give the expected numbers: cash totals
 * print with two places and 元, pass totals with four places and 通证. Error answers are expected to
 * surface their m text as a toast.
 */
package com.selvitec.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.newdata.IncomeDetailActivity;
import com.selvitec.live.newdata.PassDetailActivity;
import com.selvitec.live.newdata.TransactionDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class AssetDetailFragmentsTest {
    private static final String OK = "{\"c\":0,\"m\":\"ok\",\"d\":";
    /**
     * Worked values: cash_amount_total 12.5 shows as 12.50元, pass_amount_total 1.23456 as
     * 1.2345通证, and amount_total 7 as 7.0000通证. The single item's pass_total 0.5 gives +0.5000,
     * and its consume 2 gives +2.0000 in the daily-task list.
     */
    private static final String CASH = OK + "{\"cash_amount_total\":\"12.5\",\"pass_amount_total\":\"1.23456\",\"amount_total\":\"7\",\"items\":["
            + "{\"order_id\":\"o1\",\"order_sn\":\"SN1\",\"shop_store_finance_log_id\":\"l1\",\"cash_total\":\"3\",\"pass_total\":\"0.5\",\"consume\":\"2\",\"user_amount_type\":\"签到\"}]}}";

    @After
    public void tearDown() throws Exception {
        Steps.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
    }

    private static View page(FragmentActivity host, Class<? extends Fragment> type) throws Exception {
        // The fragment may be attached before its view exists, so both are checked on each poll.
        Backend.await(() -> Steps.fragment(host, type) != null && Steps.fragment(host, type).getView() != null);
        return Steps.fragment(host, type).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String period(View page, int item, String path) throws Exception {
        Steps.click(page.findViewById(R.id.rl_recording));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Requests are compared by identity hash rather than by content, so a repeat query with
        // equal parameters still counts as new; 0 stands for no earlier request.
        int before = Backend.last(path) == null ? 0 : System.identityHashCode(Backend.last(path));
        popup.findViewById(item).performClick();
        Backend.await(() -> System.identityHashCode(Backend.last(path)) != before);
        // date_type comes from the request the tap caused; for example, the week entry yields
        // week.
        return Backend.last(path).params.get("date_type");
    }

    @Test // Income detail by period; the pass tab shows tokens to four places
    public void incomeDetail() throws Exception {
        Backend.put("/v3/user/amountrecord/shopCashPass", CASH);
        IncomeDetailActivity income = Steps.start(IncomeDetailActivity.class, null);
        View cash = page(income, IncomeCashFragment.class);
        Backend.await(() -> "12.50元".equals(text(cash, R.id.tv_all_withdraw_money)));
        // The first load asks for all periods with a page size of 20.
        assertEquals("all", Backend.last("/v3/user/amountrecord/shopCashPass").params.get("date_type"));
        assertEquals("20", Backend.last("/v3/user/amountrecord/shopCashPass").params.get("pagesize"));
        assertEquals("week", period(cash, R.id.tv_withdraw_week, "/v3/user/amountrecord/shopCashPass"));

        ((ViewPager) income.findViewById(R.id.income_view_pager)).setCurrentItem(1);
        View pass = page(income, IncomePassFragment.class);
        // 1.23456 is expected as 1.2345, not the rounded 1.2346, so the pass total is cut at four
        // places.
        Backend.await(() -> "1.2345通证".equals(text(pass, R.id.tv_all_withdraw_money)));
        View row = Steps.row(pass.findViewById(R.id.recyclerview), 0);
        assertEquals("+0.5000", text(row, R.id.tv_transaction_money));
        row.performClick();
        // Tapping a pass row starts a detail screen whose type extra is pass.
        assertEquals("pass", Steps.next(income).getStringExtra("type"));
    }

    @Test // No records shows 暂无明细, an error its message
    public void noIncome() throws Exception {
        Backend.put("/v3/user/amountrecord/shopCashPass", OK + "{\"items\":[]}}");
        IncomeDetailActivity income = Steps.start(IncomeDetailActivity.class, null);
        View cash = page(income, IncomeCashFragment.class);
        HnLoadingLayout state = cash.findViewById(R.id.mHnLoadingLayout);
        // An empty items array switches the loading layout to EMPTY with the 暂无明细 text. The total
        // falls back to 0.00元 because the answer has no cash_amount_total.
        Backend.await(() -> state.getStatus() == HnLoadingLayout.EMPTY);
        assertEquals("暂无明细", text(state, R.id.hn_loading_text));
        assertEquals("0.00元", text(cash, R.id.tv_all_withdraw_money));
        // The error answer is served before the month tap, so the reload that tap triggers fails
        // and only its message is expected.
        Backend.put("/v3/user/amountrecord/shopCashPass", "{\"c\":1,\"m\":\"查询失败\",\"d\":null}");
        period(cash, R.id.tv_withdraw_month, "/v3/user/amountrecord/shopCashPass");
        Backend.await(() -> ShadowToast.showedToast("查询失败"));
    }

    @Test // Pass detail: shopping, promotion, daily tasks, invitations
    public void passDetail() throws Exception {
        Backend.put("/v3/user/amountrecord/userPass", OK + "{\"pass_amount_total\":\"3.5\",\"items\":[{\"order_id\":\"o2\",\"order_sn\":\"SN2\","
                + "\"user_finance_log_id\":\"f2\",\"pass_total\":\"1\"}]}}");
        // The promotion answer nests its list under record_list and that list is empty, so the
        // page is expected to end EMPTY while still showing 2.0000通证.
        Backend.put("/v3/user/amountrecord/inviteincreasecoin", OK + "{\"amount_total\":\"2\",\"record_list\":{\"items\":[]}}}");
        Backend.put("/v3/user/invite/userDailyTasksList", CASH);
        Backend.put("/v3/user/invite/userInviteRecordList", CASH);
        PassDetailActivity passes = Steps.start(PassDetailActivity.class, null);
        View shopping = page(passes, PassDetailShopPingFragment.class);
        Backend.await(() -> "3.5000通证".equals(text(shopping, R.id.tv_all_withdraw_money)));
        Steps.row(shopping.findViewById(R.id.recyclerview), 0).performClick();
        Intent detail = Steps.next(passes);
        // A shopping row opens the detail screen keyed by user_finance_log_id f2, with income_type
        // user_pass.
        assertEquals("user_pass", detail.getStringExtra("income_type"));
        assertEquals("f2", detail.getStringExtra("user_finance_log_id"));
        assertEquals("quarter", period(shopping, R.id.tv_withdraw_season, "/v3/user/amountrecord/userPass"));

        // The promotion page is expected to have a view without any page change, next to the
        // shopping page.
        View promotion = page(passes, PassDetailPromotionFragment.class);
        Backend.await(() -> "2.0000通证".equals(text(promotion, R.id.tv_all_withdraw_money)));
        assertEquals(HnLoadingLayout.EMPTY, ((HnLoadingLayout) promotion.findViewById(R.id.mHnLoadingLayout)).getStatus());
        ((ViewPager) passes.findViewById(R.id.vp_pass)).setCurrentItem(3);
        // After the pager moves to position 3, both the daily-task page and the invite page are
        // expected to have views.
        View tasks = page(passes, PassDayTaskFragment.class);
        View invites = page(passes, PassDetailInviteFragment.class);
        Backend.await(() -> "7.0000通证".equals(text(tasks, R.id.tv_all_withdraw_money)) && "7.0000通证".equals(text(invites, R.id.tv_all_withdraw_money)));
        // The daily-task row shows the item's consume value, 2 as +2.0000, rather than its
        // pass_total.
        assertEquals("+2.0000", text(Steps.row(tasks.findViewById(R.id.recyclerview), 0), R.id.tv_transaction_money));
        assertEquals("day", period(invites, R.id.tv_withdraw_today, "/v3/user/invite/userInviteRecordList"));
    }

    @Test // Transaction detail: pending and completed
    public void transactionDetail() throws Exception {
        Backend.put("/v3/user/amountrecord/dealCash", OK + "{\"cash_amount_total\":\"8\",\"items\":[{\"order_id\":\"o3\",\"order_sn\":\"SN3\",\"cash_total\":\"2\"}]}}");
        Backend.put("/v3/user/amountrecord/shopCashPass", CASH);
        TransactionDetailActivity deals = Steps.start(TransactionDetailActivity.class, null);
        View pending = page(deals, TransactionMiddleFragment.class);
        Backend.await(() -> "8.00元".equals(text(pending, R.id.tv_all_withdraw_money)));
        // The pending tab uses its own label for the total, set apart from the other detail
        // screens.
        assertEquals("订单分成总额:", text(pending, R.id.recording_text_income));
        Steps.row(pending.findViewById(R.id.recyclerview), 0).performClick();
        Intent detail = Steps.next(deals);
        // Pending rows open the order detail with notShowProfit set and the row's order_id o3.
        assertTrue(detail.getBooleanExtra("notShowProfit", false));
        assertEquals("o3", detail.getStringExtra("order_id"));
        View done = page(deals, TransactionCompletedFragment.class);
        // The completed page reads shopCashPass, so its total is CASH's 12.50元.
        Backend.await(() -> "12.50元".equals(text(done, R.id.tv_all_withdraw_money)));
        // The filter is exercised on the pending page, whose requests go to dealCash.
        assertEquals("month", period(pending, R.id.tv_withdraw_month, "/v3/user/amountrecord/dealCash"));
    }
}
