/*
 * Tests the exhibitor application screen LGFZhanHuiSQActivity, reached through the intent that the
 * seller centre's button starts. It covers choosing an exhibition and then one of its pavilions
 * from a shared pop-up list, and viewing the exhibition detail panel. It also covers submitting
 * exhibitorsAdd. On submit the screen checks login (TOKEN) first, then checkStoreInfo, then
 * myShop, and only then whether a pavilion was chosen. It stops at the first failure with a toast
 * or the login screen. Only after a full success does the screen finish.
 */
package com.selvitec.live.LGF.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.newdata.ShopManageCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class LGFZhanHuiSQActivityTest {
    private LGFZhanHuiSQActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Building the seller centre and taking its started intent checks the route into the
        // screen as well.
        ShopManageCenterActivity centre = Robolectric.buildActivity(ShopManageCenterActivity.class).setup().get();
        centre.findViewById(R.id.tv_zhan_hui_sq).performClick();
        Intent apply = shadowOf(centre).getNextStartedActivity();
        assertEquals(LGFZhanHuiSQActivity.class.getName(), apply.getComponent().getClassName());
        activity = Robolectric.buildActivity(LGFZhanHuiSQActivity.class, apply).setup().get();
    }

    /**
     * Registers the list answer before the tap so the request made on the tap is answered. It then
     * waits until select_list_back is visible, meaning the picker is open, and taps the first row.
     */
    private void pick(int field, String path, String json) throws Exception {
        Backend.put(path, json);
        activity.findViewById(field).performClick();
        Backend.await(() -> activity.findViewById(R.id.select_list_back).getVisibility() == View.VISIBLE);
        Steps.row((RecyclerView) activity.findViewById(R.id.select_list_view), 0).performClick();
    }

    // From the seller centre, pick an activity and a pavilion, view details, apply
    @Test
    public void pickActivityAndPavilionThenApply() throws Exception {
        HnPrefUtils.setString("TOKEN", "t1");
        // At the start neither the picker nor the detail panel is on screen.
        assertFalse(activity.findViewById(R.id.select_list_view).isShown() || activity.findViewById(R.id.detail_close).isShown());
        activity.findViewById(R.id.text_view22).performClick();
        // Pavilions belong to a chosen exhibition, so the pavilion field refuses with a toast
        // until one is picked.
        assertEquals("请选择活动", ShadowToast.getTextOfLatestToast());
        pick(R.id.text_view11, "/v3/partner/partner/partnerList", "{\"c\":0,\"d\":{\"list\":{\"items\":[{\"id\":\"p5\",\"title\":\"春季展\"}]}}}");
        // In this setup the exhibition list request carries city 杭州市.
        assertEquals("杭州市", Backend.last("/v3/partner/partner/partnerList").params.get("city"));
        assertEquals("春季展", ((TextView) activity.findViewById(R.id.text_view11)).getText().toString());
        pick(R.id.text_view22, "/v3/partner/partner/pavilionList", "{\"c\":0,\"d\":{\"list\":{\"items\":[{\"id\":\"v7\",\"title\":\"一号馆\"}]}}}");
        // The chosen exhibition's id p5 becomes partnerid for the pavilion request.
        assertEquals("p5", Backend.last("/v3/partner/partner/pavilionList").params.get("partnerid"));
        assertEquals("一号馆", ((TextView) activity.findViewById(R.id.text_view22)).getText().toString());
        // Choosing a row closes the picker.
        assertFalse(activity.findViewById(R.id.select_list_view).isShown());

        Backend.put("/v3/partner/partner/partnerDetail", "{\"c\":0,\"d\":{\"intro\":\"展会简介\",\"invite_phone\":\"13900000000\",\"img\":\"a.jpg\"}}");
        activity.findViewById(R.id.push_detail).performClick();
        // The invite phone in text_view5 marks the detail answer as applied.
        Backend.await(() -> "13900000000".contentEquals(((TextView) activity.findViewById(R.id.text_view5)).getText()));
        View intro = activity.findViewById(R.id.detail).findViewById(R.id.text_view1);
        assertTrue(intro.isShown());
        activity.findViewById(R.id.detail_close).performClick();
        // detail_close hides the whole panel, so its intro text is no longer shown.
        assertFalse(intro.isShown());

        // store_status 1 with a store id lets submission continue. myShop's shop id 12 is the
        // exhibitorsid sent below.
        Backend.put("/v3/user/invite/checkStoreInfo", "{\"c\":0,\"d\":{\"store_id\":\"12\",\"store_status\":\"1\"}}");
        Backend.put("/v3/shop/Shopgoods/myShop", "{\"c\":0,\"d\":{\"shop\":{\"id\":12}}}");
        Backend.put("/v3/partner/partner/exhibitorsAdd", "{\"c\":0,\"m\":\"ok\"}");
        activity.findViewById(R.id.que_ren).performClick();
        // The screen finishes after a successful exhibitorsAdd.
        Backend.await(() -> activity.isFinishing());
        StubServer.Request sent = Backend.last("/v3/partner/partner/exhibitorsAdd");
        // exhibitorsid is the shop id, exhibitionid the chosen pavilion v7 and partnerid the
        // chosen exhibition p5.
        assertEquals("12", sent.params.get("exhibitorsid"));
        assertEquals("v7", sent.params.get("exhibitionid"));
        assertEquals("p5", sent.params.get("partnerid"));
    }

    // Applying needs a login and an open, unfrozen store; the server's refusal is shown
    @Test
    public void storeGateAndLoginGate() throws Exception {
        // Without a TOKEN, submit starts the login screen.
        activity.findViewById(R.id.que_ren).performClick();
        assertEquals(HnLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        HnPrefUtils.setString("TOKEN", "t1");
        // store_status 0 stops submission with the frozen-store toast.
        Backend.put("/v3/user/invite/checkStoreInfo", "{\"c\":0,\"d\":{\"store_id\":\"12\",\"store_status\":\"0\"}}");
        activity.findViewById(R.id.que_ren).performClick();
        Backend.await(() -> "云仓已冻结,暂时无法操作，请联系平台".equals(ShadowToast.getTextOfLatestToast()));
        // store_id 0 stops it with the not-registered toast.
        Backend.put("/v3/user/invite/checkStoreInfo", "{\"c\":0,\"d\":{\"store_id\":\"0\",\"need_buy_gift\":\"0\"}}");
        activity.findViewById(R.id.que_ren).performClick();
        Backend.await(() -> "您未注册云商请先去首页完成云商开仓".equals(ShadowToast.getTextOfLatestToast()));
        Backend.put("/v3/user/invite/checkStoreInfo", "{\"c\":0,\"d\":{\"store_id\":\"12\",\"store_status\":\"1\"}}");
        Backend.put("/v3/shop/Shopgoods/myShop", "{\"c\":0,\"d\":{\"shop\":{\"id\":12}}}");
        activity.findViewById(R.id.que_ren).performClick();
        // With the store checks passing but nothing picked, submission stops at the pavilion check
        // and no exhibitorsAdd is sent.
        Backend.await(() -> "请选择展区".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Backend.last("/v3/partner/partner/exhibitorsAdd"));
        assertTrue(!activity.isFinishing());
    }
}
