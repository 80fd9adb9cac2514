/*
 * Tests exhibitor registration against one served exhibition, p5, and a create call that succeeds.
 * setUp builds the screen and waits for the exhibition list. submit fills and sends the form. next
 * returns the class the screen then starts. The store-check reply decides where the user goes
 * after a successful submit. Field input reuses the type helper from SponsorSignUpActivityTest.
 */
package com.selvitec.live.activity.signUp.sponsor;

import static com.selvitec.live.activity.signUp.sponsor.SponsorSignUpActivityTest.type;
import static com.selvitec.live.host.Steps.pickFromPopup;
import static com.selvitec.live.host.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.newdata.ShopManageCenterActivity;
import com.selvitec.live.newdata.UserOpenFactoryRewardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class ExhibitorSignUpActivityTest {
    private ExhibitorSignUpActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.put("/v3/partner/partner/partnertrailerList", "{\"c\":0,\"d\":{\"list\":{\"items\":[{\"id\":\"p5\",\"title\":\"春季展\"}]}}}");
        Backend.put("/v3/intentsupplier/Intentsupplier/create", "{\"c\":0,\"m\":\"ok\"}");
        activity = Robolectric.buildActivity(ExhibitorSignUpActivity.class).setup().get();
        // Waiting for the exhibition list means the popup in submit has an item to pick.
        Backend.await(() -> Backend.last("/v3/partner/partner/partnertrailerList") != null);
    }

    /**
     * tv_time is typed in the picker's text format. The screen sends it as a ten-digit,
     * seconds-based timestamp in in_time.
     */
    private void submit() {
        type(activity, R.id.et_name, "甲公司");
        type(activity, R.id.et_address, "文三路1号");
        type(activity, R.id.et_link_name, "张三");
        type(activity, R.id.et_phone, "13812345678");
        type(activity, R.id.tv_time, "2030年-05月-01日 09时:00分");
        type(activity, R.id.et_zhanhui_category, "服装");
        // Picks p5 from the exhibition popup, which becomes partnerid and partnerid_name.
        pickFromPopup(activity.findViewById(R.id.tv_zhanhui_name));
        tap(activity.findViewById(R.id.tv_select_checkbox));
        tap(activity.findViewById(R.id.tv_submit));
    }

    private String next() throws Exception {
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    // Register as an exhibitor, then go on to the own store
    @Test
    public void submitsThenOpensTheStore() throws Exception {
        // A store id of 12 with status "1" sends the user on to the store management screen.
        Backend.put("/v3/user/invite/checkStoreInfo", "{\"c\":0,\"d\":{\"store_id\":\"12\",\"store_status\":\"1\"}}");
        submit();
        assertEquals(ShopManageCenterActivity.class.getName(), next());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        StubServer.Request sent = Backend.last("/v3/intentsupplier/Intentsupplier/create");
        assertEquals("POST", sent.method);
        assertEquals("p5", sent.params.get("partnerid"));
        assertEquals("春季展", sent.params.get("partnerid_name"));
        assertEquals("2", sent.params.get("online_type"));
        assertEquals("服装", sent.params.get("in_type"));
        assertTrue(sent.params.get("in_time").matches("\\d{10}"));
        // The exhibition list is requested with category_id 144.
        assertEquals("144", Backend.last("/v3/partner/partner/partnertrailerList").params.get("category_id"));
    }

    // After sign-up a user without a store is routed by the store state
    @Test
    public void storeStateRouting() throws Exception {
        // Status "0" stops at a frozen-store toast instead of starting a screen.
        Backend.put("/v3/user/invite/checkStoreInfo", "{\"c\":0,\"d\":{\"store_id\":\"12\",\"store_status\":\"0\"}}");
        submit();
        Backend.await(() -> "云仓已冻结,暂时无法操作，请联系平台".equals(ShadowToast.getTextOfLatestToast()));

        // store_id "0" with need_buy_gift "1" routes to UserOpenFactoryRewardActivity.
        Backend.put("/v3/user/invite/checkStoreInfo", "{\"c\":0,\"d\":{\"store_id\":\"0\",\"need_buy_gift\":\"1\"}}");
        Backend.put("/v3/shop/order/getUserOrderSum", "{\"c\":0,\"d\":{\"sum\":\"5\",\"number\":\"3\"}}");
        activity = Robolectric.buildActivity(ExhibitorSignUpActivity.class).setup().get();
        // Backend.last is already non-null from setUp, so the wait counts list requests until the
        // new screen's own request makes two.
        Backend.await(() -> StubServer.requests().stream().filter(r -> r.path.equals("/v3/partner/partner/partnertrailerList")).count() == 2);
        submit();
        assertEquals(UserOpenFactoryRewardActivity.class.getName(), next());
    }
}
