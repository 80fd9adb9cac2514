/*
 * Checks the coupon screen opened from the Me tab. It expects four custom-view tabs, expects each
 * tab to request userCoupons with its own type, and checks that the third tab lists the stubbed
 * coupon. A single stub answers every type. Each test closes its screens afterwards.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class UserAllCouponActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
    }

    @After
    public void tearDown() {
        Steps.closeAll();
    }

    // From the Me tab, browse my coupons in four native tabs, each loading its own coupon type
    @Test
    public void browsesCouponTabs() throws Exception {
        // One answer for every type, so any tab's list shows exactly this coupon.
        Backend.put("/v3/ump/coupon/userCoupons", "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[{\"id\":\"1\",\"coupon_title\":\"满100减20\"}]}}");
        ShopOrderActivityTest.meTab().findViewById(R.id.ll_coupon).performClick();
        UserAllCouponActivity a = Ui.follow(UserAllCouponActivity.class);
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.append(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_name)).getText()).append(' ');
        }
        assertEquals("全部 新人券 邀请券 购物券", names.toString().trim());
        // The test waits until the recorded requests cover all four types. Each type is wrapped in
        // brackets, so types "", newuser, invite and consume give "[][newuser][invite][consume]".
        // A missing type would append "[null]", so "[]" matches only an empty value, and that
        // value stands for the 全部 tab.
        Backend.await(() -> {
            StringBuilder types = new StringBuilder();
            for (StubServer.Request r : StubServer.requests()) {
                if (r.path.equals("/v3/ump/coupon/userCoupons")) {
                    types.append('[').append(r.params.get("type")).append(']');
                }
            }
            return types.toString().contains("[]") && types.toString().contains("[newuser]") && types.toString().contains("[invite]") && types.toString().contains("[consume]");
        });
        // Selects the third tab, 邀请券, and reads the third fragment held by the activity's fragment
        // manager.
        tabs.getTabAt(2).select();
        Steps.idle();
        Fragment page = a.getSupportFragmentManager().getFragments().get(2);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        // Idle once more so the row at position 0 has been laid out before the layout manager is
        // asked for it.
        Steps.idle();
        assertEquals("满100减20", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.text_view1)).getText().toString());
    }
}
