/*
 * Checks the certification state screen for store certification (isShop=true, which reads
 * shop/certification/check) and personal certification (which reads user/certification/check).
 * open() starts the screen with the isShop extra and waits until the state note shows the expected
 * text. The tests then check the reason, whether the re-apply button is visible, and which screen
 * a re-apply leads to. A failed check is expected to surface as a toast.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.awaitNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvitec.live.R;
import com.selvitec.live.activity.HnAuthenticationActivity;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HostRunner.class)
public class UserCertificationStateActivityTest {
    /**
     * Returns only after the note matches, so callers read views that are already filled from the
     * check answer.
     */
    private UserCertificationStateActivity open(boolean shop, String note) throws Exception {
        UserCertificationStateActivity activity = Robolectric.buildActivity(UserCertificationStateActivity.class,
                new Intent().putExtra("isShop", shop)).setup().get();
        TextView state = activity.findViewById(R.id.tv_note_state);
        Backend.await(() -> note.equals(state.getText().toString()));
        return activity;
    }

    private static String text(UserCertificationStateActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    // A refused store certification shows the reason and re-applies on the business tab
    @Test
    public void refusedStoreCertificationReapplies() throws Exception {
        // A refused store with a type: the reason 照片模糊 ends the detail text. Re-applying opens the
        // certification centre with mustShopCertification=true and finishes this screen.
        Backend.put("/v3/shop/certification/check", "{\"c\":0,\"m\":\"ok\",\"d\":{\"is_submit\":\"Y\",\"certification_status\":\"N\","
                + "\"certification_result\":\"照片模糊\",\"is_shop_certification_type\":\"user_shop\"}}");
        UserCertificationStateActivity activity = open(true, "审核失败");
        assertTrue(text(activity, R.id.tv_state_detail).endsWith("照片模糊"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_reauth).getVisibility());
        activity.findViewById(R.id.tv_reauth).performClick();
        Intent again = awaitNext(activity);
        assertEquals(CertificationCenterActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("mustShopCertification", false));
        assertTrue(activity.isFinishing());
    }

    // The personal state reads the real-name check; review and refusal map to their views
    @Test
    public void personalStatesAndReauth() throws Exception {
        // Personal status C shows "审核中..." and hides the re-apply button; status N shows "审核失败",
        // and re-applying opens HnAuthenticationActivity.
        Backend.put("/v3/user/certification/check", "{\"c\":0,\"m\":\"ok\",\"d\":{\"is_submit\":\"Y\",\"user_certification_status\":\"C\"}}");
        UserCertificationStateActivity review = open(false, "审核中...");
        assertEquals(View.GONE, review.findViewById(R.id.tv_reauth).getVisibility());
        Backend.put("/v3/user/certification/check", "{\"c\":0,\"m\":\"ok\",\"d\":{\"is_submit\":\"Y\",\"user_certification_status\":\"N\"}}");
        UserCertificationStateActivity refused = open(false, "审核失败");
        refused.findViewById(R.id.tv_reauth).performClick();
        assertEquals(HnAuthenticationActivity.class.getName(), awaitNext(refused).getComponent().getClassName());
    }

    // A store with no certification type yet goes back to the store-type page; errors are toasts
    @Test
    public void untypedStoreGoesToTypesAndErrorsAreToasts() throws Exception {
        // The store answer carries no is_shop_certification_type at all, so re-applying leads to
        // UserOpenFactoryRewardActivity instead of the certification centre.
        Backend.put("/v3/shop/certification/check", "{\"c\":0,\"m\":\"ok\",\"d\":{\"is_submit\":\"Y\",\"certification_status\":\"N\"}}");
        UserCertificationStateActivity activity = open(true, "审核失败");
        activity.findViewById(R.id.tv_reauth).performClick();
        assertEquals(UserOpenFactoryRewardActivity.class.getName(), awaitNext(activity).getComponent().getClassName());
        // A non-zero code with a null d must not fill the screen; the server message 请先登录 is
        // expected as a toast.
        Backend.put("/v3/shop/certification/check", "{\"c\":10,\"m\":\"请先登录\",\"d\":null}");
        Robolectric.buildActivity(UserCertificationStateActivity.class, new Intent().putExtra("isShop", true)).setup();
        Backend.await(() -> "请先登录".equals(Screens.toast()));
    }
}
