/*
 * Drives the cloud store promotion screen under a host-side runner with a stubbed backend. The
 * screen is opened from the seller centre and fetches store details for store id s1. It offers a
 * share dialog tagged shareStore, records an invite after a WeChat share and opens the store
 * detail page. The second test covers two guards: the seller centre shows a loading toast when no
 * store id is available, and no share dialog appears without store details.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.awaitNext;
import static com.selvitec.live.host.Steps.fragment;
import static com.selvitec.live.host.Steps.idle;
import static com.selvitec.live.newdata.Screens.fromSellerCentre;
import static com.selvitec.live.newdata.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HostRunner.class)
public class UserCloudPromotionActivityTest {
    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    // Share my cloud store's card to WeChat, then open the store itself
    @Test
    public void sharesTheStoreCardAndOpensTheStore() throws Exception {
        Backend.put("/v3/shop/Shopgoods/ShopInfo", "{\"c\":0,\"m\":\"ok\",\"d\":{\"name\":\"小李茶仓\",\"shop_icon\":\"http://img.example/s1.jpg\"}}");
        UserCloudPromotionActivity promotion = fromSellerCentre(R.id.tv_cloud_promotion, UserCloudPromotionActivity.class);
        Backend.await(() -> Backend.last("/v3/shop/Shopgoods/ShopInfo") != null);
        assertEquals("s1", Backend.last("/v3/shop/Shopgoods/ShopInfo").params.get("id"));
        // Clicking the share button does nothing until the store details have arrived, so the
        // click and an idle pass repeat inside the wait until the dialog fragment exists.
        Backend.await(() -> {
            promotion.findViewById(R.id.iv_shop_promotion).performClick();
            idle();
            return fragment(promotion, "shareStore") != null;
        });
        View wx = ((DialogFragment) fragment(promotion, "shareStore")).getDialog().findViewById(R.id.ll_share_promotion_wx);
        wx.performClick();
        wx.performClick();
        // Waiting on both conditions at once lets the success toast and the invite record request
        // complete in any order.
        Backend.await(() -> "分享成功".equals(toast()) && Backend.last("/v3/user/invite/userGetInviteRecord") != null);
        assertEquals("s1", Backend.last("/v3/user/invite/userGetInviteRecord").params.get("store_id"));
        idle();
        promotion.findViewById(R.id.iv_shop_buy).performClick();
        Intent store = awaitNext(promotion);
        assertEquals(ShopDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("s1", store.getStringExtra("store_id"));
    }

    // Store pages wait for the store id; without store details there is nothing to share
    @Test
    public void storeIdAndDetailsAreNeeded() throws Exception {
        ShopManageCenterActivity centre = Robolectric.buildActivity(ShopManageCenterActivity.class).setup().get();
        centre.findViewById(R.id.tv_cloud_promotion).performClick();
        // The seller centre here is built directly, with no store id available yet, so the click
        // only shows the loading toast.
        assertEquals("云仓信息加载中，请稍候", toast());
        UserCloudPromotionActivity promotion = Robolectric.buildActivity(UserCloudPromotionActivity.class,
                new Intent().putExtra("store_id", "s1")).setup().get();
        Backend.await(() -> Backend.last("/v3/shop/Shopgoods/ShopInfo") != null);
        idle();
        promotion.findViewById(R.id.iv_shop_promotion).performClick();
        // No ShopInfo answer is stubbed in this test, so the request goes out but yields no
        // details, and the share click must leave the dialog absent.
        assertNull(fragment(promotion, "shareStore"));
    }
}
