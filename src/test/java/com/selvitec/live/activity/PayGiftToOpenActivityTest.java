/*
 * Tests where a tap on the open-store icon of HnMainActivity leads, given stubbed store-info and
 * order-sum answers, and then the gift page that offers three opening tiers. Each scenario calls
 * tapOpenStore, which registers the stubs, builds a fresh main activity, drains the intents that
 * setup started and clicks the icon. nextScreen then waits for the next intent that activity
 * starts. The main field always holds the activity from the latest tapOpenStore call, so
 * nextScreen and the dialog lookups read that one. The TOKEN preference set in setUp marks a
 * signed-in user; an empty token routes to login.
 */
package com.selvitec.live.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.model.bean.PayGiftToOpenModel;
import com.selvitec.live.newdata.CertificationCenterActivity;
import com.selvitec.live.newdata.PayGiftMoneyActivity;
import com.selvitec.live.newdata.ShopManageCenterActivity;
import com.selvitec.live.newdata.UserCertificationStateActivity;
import com.selvitec.live.newdata.UserOpenFactoryRewardActivity;
import com.selvitec.live.widget.FreeBuyGiftsFragment;
import com.selvitec.live.widget.FreeBuyTimeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(HostRunner.class)
public class PayGiftToOpenActivityTest {
    private HnMainActivity main;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        HnPrefUtils.setString("TOKEN", "t1");
    }

    // A user with no store and no payment opens the gift page, picks 商家开仓 and goes on to pay
    @Test
    public void opensStoreThroughGiftPage() throws Exception {
        // Not yet paid, with a phone and an order sum of 100, this routes to the gift page. With
        // the same number 299.5 and a sum of 300, storeStateRouting reaches the reward screen
        // instead.
        tapOpenStore(store("0", "13800000000"), "{\"sum\":\"100\",\"number\":\"299.5\"}");
        assertEquals(PayGiftToOpenActivity.class.getName(), nextScreen());
        // Both lookups run as GET requests before the route is chosen.
        assertEquals("GET", Backend.last("/v3/user/invite/checkStoreInfo").method);
        assertEquals("GET", Backend.last("/v3/shop/order/getUserOrderSum").method);

        // Stubs for the gift page itself: an invite code shown in tv_code and a list of three
        // tiers whose titles fill tv_price.
        Backend.put("/v3/user/invite/extension", ok("{\"user_invite_code\":\"AB12\",\"partner_url\":\"http://h5.shop.example/p?c=AB12\"}"));
        Backend.put("/v3/shop/activity/getBigGiftList2", ok("[{\"title\":\"个人开仓 ¥99\",\"list\":[]},{\"title\":\"商家开仓 ¥399\",\"list\":[]},{\"title\":\"企业开仓 ¥999\",\"list\":[]}]"));
        PayGiftToOpenActivity page = Robolectric.buildActivity(PayGiftToOpenActivity.class).setup().get();
        TextView price = page.findViewById(R.id.tv_price);
        // The page loads both responses asynchronously. The first tier's title is the default
        // price shown, hence the waits.
        Backend.await(() -> "个人开仓 ¥99".equals(price.getText().toString()));
        Backend.await(() -> "邀请码：AB12".equals(((TextView) page.findViewById(R.id.tv_code)).getText().toString()));
        // The business radio button switches the price to the second tier at once, with no further
        // request.
        page.findViewById(R.id.rb_business).performClick();
        assertEquals("商家开仓 ¥399", price.getText().toString());
        // Lets one second of scheduled main-thread work run before the enter tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.tv_enter_store_center).performClick();
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PayGiftMoneyActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the chosen tier's position (1) and that tier's bean as a
        // Serializable extra, whose title matches the selected tier.
        assertEquals(1, pay.getIntExtra("index", -1));
        assertEquals("商家开仓 ¥399", ((PayGiftToOpenModel.DBean) pay.getSerializableExtra("data")).getTitle());
    }

    // The store state picks the way: guest, frozen store, open store, enough orders for the reward
    @Test
    public void storeStateRouting() throws Exception {
        // An empty token is treated as a guest, so the tap goes straight to login. No stubs are
        // passed because no lookup decides this route.
        HnPrefUtils.setString("TOKEN", "");
        tapOpenStore(null, null);
        assertEquals(HnLoginActivity.class.getName(), nextScreen());
        HnPrefUtils.setString("TOKEN", "t1");
        // A nonzero store_id with store_status 0 only shows a toast. Status 1 opens the
        // manage-center screen.
        tapOpenStore("{\"store_id\":\"5\",\"store_status\":\"0\"}", null);
        Backend.await(() -> ShadowToast.showedToast("云仓已冻结,暂时无法操作，请联系平台"));
        tapOpenStore("{\"store_id\":\"5\",\"store_status\":\"1\"}", null);
        assertEquals(ShopManageCenterActivity.class.getName(), nextScreen());
        // The stubs from earlier calls stay registered within the test, so each call passes only
        // what changes.
        tapOpenStore(store("0", "138"), "{\"sum\":\"300\",\"number\":\"299.5\"}");
        assertEquals(UserOpenFactoryRewardActivity.class.getName(), nextScreen());
    }

    // Without a phone the bind dialog shows; after payment the certification state decides; order-sum errors 10149 go on
    @Test
    public void paymentStateRouting() throws Exception {
        // An empty user_phone, together with need_buy_gift 1 and nothing paid, shows the
        // phone-binding dialog on main rather than starting an activity.
        tapOpenStore(store("0", ""), "{\"sum\":\"0\",\"number\":\"299.5\"}");
        Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag("绑定手机号") != null);

        // With have_paid 1, the certification check decides: is_submit N sends the user to the
        // certification centre.
        Backend.put("/v3/shop/certification/check", ok("{\"is_submit\":\"N\"}"));
        tapOpenStore(store("1", "138"), "{\"sum\":\"0\",\"number\":\"299.5\"}");
        assertEquals(CertificationCenterActivity.class.getName(), nextScreen());

        Backend.put("/v3/shop/certification/check", ok("{\"is_submit\":\"Y\",\"certification_status\":\"C\"}"));
        // An error envelope with code 10149 replaces the order-sum stub. Passing null to
        // tapOpenStore keeps it in place. The message still appears as a toast, and routing goes
        // on to the certification state screen.
        Backend.put("/v3/shop/order/getUserOrderSum", "{\"c\":10149,\"m\":\"礼包已售罄\",\"d\":null}");
        tapOpenStore(store("0", "138"), null);
        // A one-element array lets the lambda keep the intent it polled, since a lambda may
        // capture only effectively final locals. getNextStartedActivity removes the intent from
        // the queue, so it must be stored on the first non-null read.
        Intent[] state = new Intent[1];
        Backend.await(() -> (state[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(UserCertificationStateActivity.class.getName(), state[0].getComponent().getClassName());
        assertTrue(state[0].getBooleanExtra("isShop", false));
        assertTrue(ShadowToast.showedToast("礼包已售罄"));
    }

    // No gift needed: a VIP gets the free-opening dialog, others with a free time the timed one
    @Test
    public void freeOpeningDialogs() throws Exception {
        // need_buy_gift 0 skips the gift flow. Both dialogs use the same tag, so only their class
        // tells them apart. Each call builds a new main activity, so the first dialog is not on
        // the second one.
        tapOpenStore("{\"store_id\":\"0\",\"need_buy_gift\":\"0\",\"is_vip\":\"1\"}", null);
        Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag("认证云仓") != null);
        assertEquals(FreeBuyGiftsFragment.class, main.getSupportFragmentManager().findFragmentByTag("认证云仓").getClass());
        tapOpenStore("{\"store_id\":\"0\",\"need_buy_gift\":\"0\",\"is_vip\":\"0\",\"free_buy_time\":\"2026-12-31\"}", null);
        Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag("认证云仓") != null);
        assertEquals(FreeBuyTimeFragment.class, main.getSupportFragmentManager().findFragmentByTag("认证云仓").getClass());
    }

    /**
     * A null argument leaves the stub already registered for that endpoint unchanged.
     */
    private void tapOpenStore(String storeInfo, String orderSum) throws Exception {
        if (storeInfo != null) {
            Backend.put("/v3/user/invite/checkStoreInfo", ok(storeInfo));
        }
        if (orderSum != null) {
            Backend.put("/v3/shop/order/getUserOrderSum", ok(orderSum));
        }
        main = Robolectric.buildActivity(HnMainActivity.class).setup().get();
        // Empties the queue of intents started while main was being set up, so nextScreen sees
        // only what the click starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        main.findViewById(R.id.iv_start_shop).performClick();
    }

    /**
     * Waits through Backend.await until the current main activity has started something, then
     * returns that intent's class name. The intent is taken off the queue.
     */
    private String nextScreen() throws Exception {
        Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    /**
     * Store-info body for a user with no store who must buy the gift. paid and phone are spliced
     * in without escaping, so they must be plain strings without quotes.
     */
    private static String store(String paid, String phone) {
        return "{\"store_id\":\"0\",\"need_buy_gift\":\"1\",\"have_paid\":\"" + paid
                + "\",\"user_phone\":\"" + phone + "\",\"is_vip\":\"0\"}";
    }

    /**
     * Wraps a data value in the success envelope with c set to 0. d goes in raw, so it must
     * already be JSON, such as an object or array.
     */
    private static String ok(String d) {
        return "{\"c\":0,\"m\":\"ok\",\"d\":" + d + "}";
    }
}
