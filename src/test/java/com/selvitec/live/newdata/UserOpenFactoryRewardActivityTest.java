/*
 * Tests the reward page for opening a cloud store. The page loads the user's spending sum and
 * threshold, shows the remaining amount or that the condition is met, and shares the page. It also
 * routes each of three apply buttons through a certification check. The open helper stubs the sum
 * and waits for the text, while apply stubs the check, clicks a button and returns the next
 * started intent. Open must run first because both helpers use the shared activity field.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.awaitNext;
import static com.selvitec.live.host.Steps.fragment;
import static com.selvitec.live.newdata.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

@RunWith(HostRunner.class)
public class UserOpenFactoryRewardActivityTest {
    private UserOpenFactoryRewardActivity activity;

    /**
     * The isok value decides the message: with N the page states the remaining gap, with Y it says
     * the condition is met.
     */
    private void open(String isok) throws Exception {
        Backend.put("/v3/shop/order/getUserOrderSum", "{\"c\":0,\"m\":\"ok\",\"d\":{\"isok\":\"" + isok + "\",\"sum\":\"300\",\"number\":\"1000\"}}");
        activity = Robolectric.buildActivity(UserOpenFactoryRewardActivity.class).setup().get();
        TextView cash = activity.findViewById(R.id.tv_reward_cash);
        Backend.await(() -> cash.getText().length() > 0);
    }

    private Intent apply(int button, String submitted, String status) throws Exception {
        Backend.put("/v3/shop/certification/check", "{\"c\":0,\"m\":\"ok\",\"d\":{\"is_submit\":\"" + submitted
                + "\",\"certification_status\":\"" + status + "\"}}");
        activity.findViewById(button).performClick();
        return awaitNext(activity);
    }

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    // Spending progress, the personal store needs enough spending, and the page is shared without the token
    @Test
    public void showsProgressAndSharesThePage() throws Exception {
        HnPrefUtils.setString("TOKEN", "t1");
        HnPrefUtils.setString("UID", "u5");
        open("N");
        // The gap is the threshold minus the sum: 1000 − 300 = 700.
        assertEquals("再累计消费700元就可开仓了！", ((TextView) activity.findViewById(R.id.tv_reward_cash)).getText().toString());
        activity.findViewById(R.id.iv_open_factory_user).performClick();
        // With isok N the personal store button only shows a toast naming the 1000 threshold.
        assertEquals("您累计消费还未达到1000元。", toast());
        Steps.idle();
        activity.findViewById(R.id.iv_share_open_factory).performClick();
        View wx = ((DialogFragment) fragment(activity, "开仓分享")).getDialog().findViewById(R.id.ll_share_promotion_wx);
        wx.performClick();
        wx.performClick();
        Backend.await(() -> "分享成功".equals(toast()));
        // The first ShareAction log entry holds the shared address; it must carry the user id u5
        // and no access token.
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(shared, shared.contains("xfkc2.html?user_id=u5, ") && !shared.contains("access_token"));
    }

    // The certification check decides the next screen for each kind of store
    @Test
    public void certificationStateRoutesTheApplication() throws Exception {
        open("Y");
        assertEquals("已满足开仓条件。", ((TextView) activity.findViewById(R.id.tv_reward_cash)).getText().toString());
        // An unsubmitted certification sends every button to the certification centre, with an
        // extra flag for the shop and company buttons.
        Intent personal = apply(R.id.iv_open_factory_user, "N", "");
        assertEquals(CertificationCenterActivity.class.getName(), personal.getComponent().getClassName());
        assertTrue(apply(R.id.iv_open_factory_shop, "N", "").getBooleanExtra("mustShopCertification", false));
        assertTrue(apply(R.id.iv_open_factory_company, "N", "").getBooleanExtra("companyCertification", false));
        // A submitted certification with status C or N opens the state page, with the shop button
        // flagging isShop; status Y goes straight to the store management centre.
        Intent review = apply(R.id.iv_open_factory_shop, "Y", "C");
        assertEquals(UserCertificationStateActivity.class.getName(), review.getComponent().getClassName());
        assertTrue(review.getBooleanExtra("isShop", false));
        assertEquals(UserCertificationStateActivity.class.getName(), apply(R.id.iv_open_factory_user, "Y", "N").getComponent().getClassName());
        assertEquals(ShopManageCenterActivity.class.getName(), apply(R.id.iv_open_factory_company, "Y", "Y").getComponent().getClassName());
    }
}
