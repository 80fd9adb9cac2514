/*
 * Exercises the store settings screen against a stubbed editStore1 profile, checking that a save
 * sends the loaded fields back with the user's edits and how the name and the two business-line
 * fields are validated. One test reaches the screen from the seller centre through the content
 * page; the other builds it directly with store_id "s1". loaded() waits until the name field shows
 * the stubbed name, so edits are made only after the profile has filled the fields.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.follow;
import static com.selvitec.live.newdata.Screens.fromSellerCentre;
import static com.selvitec.live.newdata.Screens.pickPhoto;
import static com.selvitec.live.newdata.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class ShopEditActivityTest {
    @Before
    public void setUp() throws Exception {
        Screens.start();
        // The profile's two table entries fill the two business-line fields in order: "绿茶" goes to
        // mEdMain and "红茶" to mEdMain2, as the saved table values in both tests show.
        Backend.put("/v3/shop/store/editStore1", "{\"c\":0,\"m\":\"ok\",\"d\":{\"name\":\"小李茶仓\",\"table\":[\"绿茶\",\"红茶\"],\"phone\":\"13800138000\","
                + "\"real_name\":\"李明\",\"province\":\"浙江省\",\"city\":\"杭州市\",\"district\":\"西湖区\",\"address\":\"龙井路1号\","
                + "\"shop_icon\":\"http://img.example/icon.jpg\",\"store_banner\":\"http://img.example/banner.jpg\",\"img\":\"http://img.example/zh.jpg\",\"video\":\"http://v.example/zh.mp4\"}}");
    }

    /**
     * Relies on the generic findViewById, so the caller's EditText type is inferred without a
     * cast.
     */
    private static EditText field(ShopEditActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static ShopEditActivity loaded(ShopEditActivity activity) throws Exception {
        // Blocks until the stubbed name appears, which proves the editStore1 response was applied
        // to the form.
        Backend.await(() -> "小李茶仓".equals(field(activity, R.id.mEdName).getText().toString()));
        return activity;
    }

    // Edit the store profile from the seller centre's content page, with a new banner
    @Test
    public void editsTheStoreProfile() throws Exception {
        // A success answer for the save, so submitting should finish the screen.
        Backend.put("/v3/shop/store/editStoreSave1", Screens.OK);
        UserContentMakeActivity content = fromSellerCentre(R.id.tv_content_make, UserContentMakeActivity.class);
        content.findViewById(R.id.shop_set).performClick();
        ShopEditActivity edit = loaded(follow(content, ShopEditActivity.class));
        // The load request carries store id "s1" even when the screen is reached through the
        // seller centre.
        assertEquals("s1", Backend.last("/v3/shop/store/editStore1").params.get("store_id"));
        assertEquals("店铺设置", ((TextView) edit.findViewById(R.id.tv_title_content)).getText().toString());
        // Replaces only the banner; the wait condition is that the latest dialog has closed.
        pickPhoto(edit, edit.findViewById(R.id.rl_select_shop_banner), "http://img.example/new-banner.jpg",
                () -> !ShadowDialog.getLatestDialog().isShowing());
        field(edit, R.id.mEdMain2).setText("白茶");
        edit.findViewById(R.id.tv_shop_edit_submit).performClick();
        Backend.await(() -> "提交成功".equals(toast()));
        StubServer.Request sent = Backend.last("/v3/shop/store/editStoreSave1");
        assertEquals("s1", sent.params.get("store_id"));
        // The two lines are joined with a comma, first field then second: the loaded "绿茶" plus the
        // typed "白茶" gives "绿茶,白茶".
        assertEquals("绿茶,白茶", sent.params.get("table"));
        // The district, icon and video were not edited, so the save echoes the loaded values,
        // while the banner carries the newly picked URL.
        assertEquals("西湖区", sent.params.get("district"));
        assertEquals("http://img.example/new-banner.jpg", sent.params.get("store_banner"));
        assertEquals("http://img.example/icon.jpg", sent.params.get("shop_icon"));
        assertEquals("http://v.example/zh.mp4", sent.params.get("video"));
        // A successful save finishes the screen.
        assertTrue(edit.isFinishing());
    }

    // A name is required, a lone first or second business line is sent alone, and a refused save stays open
    @Test
    public void nameRuleBusinessLinesAndRefusedSave() throws Exception {
        // The save is refused with code 5, and its message is expected to come back as a toast.
        Backend.put("/v3/shop/store/editStoreSave1", "{\"c\":5,\"m\":\"名称已被使用\",\"d\":null}");
        ShopEditActivity edit = loaded(Robolectric.buildActivity(ShopEditActivity.class, new Intent().putExtra("store_id", "s1")).setup().get());
        field(edit, R.id.mEdName).setText("");
        edit.findViewById(R.id.tv_shop_edit_submit).performClick();
        // The empty name is rejected on the click itself, with no await, so no save request is
        // needed for this toast.
        assertEquals("请输入云仓名称", toast());
        field(edit, R.id.mEdName).setText("小李茶仓");
        field(edit, R.id.mEdMain).setText("");
        // With the first line cleared, the save must send only the second line.
        edit.findViewById(R.id.tv_shop_edit_submit).performClick();
        Backend.await(() -> "名称已被使用".equals(toast()));
        // The lone second line goes out as "红茶" with no leading comma.
        assertEquals("红茶", Backend.last("/v3/shop/store/editStoreSave1").params.get("table"));
        field(edit, R.id.mEdMain).setText("绿茶");
        field(edit, R.id.mEdMain2).setText("");
        edit.findViewById(R.id.tv_shop_edit_submit).performClick();
        // The new request is awaited because the previous save also left a table value behind;
        // "绿茶" alone shows the first line is sent without a trailing comma.
        Backend.await(() -> "绿茶".equals(Backend.last("/v3/shop/store/editStoreSave1").params.get("table")));
        // A refused save leaves the screen open so the user can correct it.
        assertFalse(edit.isFinishing());
    }
}
