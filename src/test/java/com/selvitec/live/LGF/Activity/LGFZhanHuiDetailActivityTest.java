/*
 * Tests the exhibition detail screen LGFZhanHuiDetailActivity, which loads partnerDetail for its
 * partner_id extra and fills in text, video, coupon, share and application parts. setUp keeps the
 * ActivityController so that one test can recreate the screen. It also waits until the detail
 * answer has been rendered before any test reads views. Share asks popupList with type 16 and adds
 * a fragment tagged 展会分享 only when items come back. The inline exhibitor form checks company name,
 * phone and brand in that order, each with its own toast, before it sends Intentsupplier/create.
 */
package com.selvitec.live.LGF.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.newdata.CompanyVideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class LGFZhanHuiDetailActivityTest {
    /**
     * Kept so recreate() can rebuild the screen; activity still points at the first instance.
     */
    private ActivityController<LGFZhanHuiDetailActivity> controller;
    private LGFZhanHuiDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.put("/v3/partner/partner/partnerDetail", "{\"c\":0,\"d\":{\"title\":\"春季展\",\"intro\":\"展会简介\","
                + "\"notice\":\"须知\",\"table\":\"品牌A\",\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"西湖区\","
                + "\"address\":\"文三路1号\",\"invite_name\":\"李四\",\"invite_phone\":\"13900000000\","
                + "\"video_url\":\"http://h5.example/v.mp4\",\"img\":\"http://h5.example/a.jpg,http://h5.example/b.jpg\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LGFZhanHuiDetailActivity.class)
                .putExtra("partner_id", "88").putExtra("title", "春季展").putExtra("type", "2");
        controller = Robolectric.buildActivity(LGFZhanHuiDetailActivity.class, intent).setup();
        activity = controller.get();
        // At least two children in the linear container is taken as the sign that the detail
        // answer has been applied.
        Backend.await(() -> ((LinearLayout) activity.findViewById(R.id.linear)).getChildCount() >= 2);
    }

    /**
     * The five main controls must still be visible after the form closes or a share without a
     * poster, which shows the page itself was left in place.
     */
    private void assertPageShown() {
        for (int id : new int[]{R.id.back, R.id.text_view1, R.id.share, R.id.ling_juan, R.id.exhibitors_add}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Exhibition details, video, coupons and the share poster, which closes when the screen is rebuilt
    @Test
    public void showsDetailsAndOpensVideoCouponsAndShare() throws Exception {
        assertEquals("展会简介", text(R.id.text_view1));
        // The address is province, city, area and address joined with no separator. The contact
        // line is invite_name, a slash, then invite_phone.
        assertEquals("浙江省杭州市西湖区文三路1号", text(R.id.text_view4));
        assertEquals("李四/13900000000", text(R.id.text_view5));
        activity.findViewById(R.id.video_view).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyVideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // The cover is the first URL of the comma-separated img field, here a.jpg out of
        // a.jpg,b.jpg.
        assertEquals("http://h5.example/a.jpg", video.getStringExtra("video_cover"));
        assertEquals("http://h5.example/v.mp4", video.getStringExtra("video_url"));
        activity.findViewById(R.id.ling_juan).performClick();
        Intent coupons = shadowOf(activity).getNextStartedActivity();
        assertEquals(LGFYHJActivity.class.getName(), coupons.getComponent().getClassName());
        // The coupon screen receives partner_id under the extra name id.
        assertEquals("88", coupons.getStringExtra("id"));

        // One item is enough for the poster fragment to appear, even with an empty bg_img.
        Backend.put("/v3/popup/popupad/popupList", "{\"c\":0,\"d\":{\"items\":[{\"url\":\"http://h5.example/f?id=\",\"bg_img\":\"\"}]}}");
        activity.findViewById(R.id.share).performClick();
        Backend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("展会分享") != null);
        // The share lookup sends type 16.
        assertEquals("16", Backend.last("/v3/popup/popupad/popupList").params.get("type"));
        // The fragment is looked up on the rebuilt instance after pending main-thread work has
        // run. Its absence shows the poster does not survive a rebuild.
        controller.recreate();
        Steps.idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("展会分享"));
    }

    // With no share poster set up, tapping share leaves the page as it is
    @Test
    public void shareWithoutPosterKeepsThePage() throws Exception {
        // An empty items list means there is no poster to show.
        Backend.put("/v3/popup/popupad/popupList", "{\"c\":0,\"d\":{\"items\":[]}}");
        activity.findViewById(R.id.share).performClick();
        Backend.await(() -> Backend.last("/v3/popup/popupad/popupList") != null);
        // Lets the remaining work finish, so the null check cannot run before a fragment could
        // have been added.
        Steps.settle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("展会分享"));
        assertPageShown();
    }

    // The inline exhibitor form checks its fields in order, then applies
    @Test
    public void applyFormValidatesThenSubmits() throws Exception {
        Backend.put("/v3/intentsupplier/Intentsupplier/create", "{\"c\":0,\"m\":\"ok\",\"d\":{}}");
        View form = activity.findViewById(R.id.zhan_hui_sq);
        assertEquals(View.GONE, form.getVisibility());
        activity.findViewById(R.id.exhibitors_add).performClick();
        assertEquals(View.VISIBLE, form.getVisibility());
        activity.findViewById(R.id.qu_xiao).performClick();
        assertEquals(View.GONE, form.getVisibility());
        assertPageShown();
        activity.findViewById(R.id.exhibitors_add).performClick();
        // The same confirm view is clicked for every step of the validation.
        View confirm = activity.findViewById(R.id.que_ren);
        confirm.performClick();
        // With every field empty, the company-name check fails first.
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.text_view11)).setText("甲公司");
        ((EditText) activity.findViewById(R.id.text_view22)).setText("张三");
        ((EditText) activity.findViewById(R.id.text_view33)).setText("12345678901");
        confirm.performClick();
        // 12345678901 is refused as a contact phone, while 13812345678 below passes the same
        // check.
        assertEquals("请输入正确的联系人电话", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.text_view33)).setText("13812345678");
        confirm.performClick();
        // Once name and phone pass, the brand is checked next.
        assertEquals("请输入产品品牌", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.text_view44)).setText("品牌B");
        ((EditText) activity.findViewById(R.id.text_view55)).setText("服装");
        confirm.performClick();
        // A successful submit hides the form again, then shows the success toast.
        Backend.await(() -> form.getVisibility() == View.GONE);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertPageShown();
        StubServer.Request sent = Backend.last("/v3/intentsupplier/Intentsupplier/create");
        // The form goes out as a GET with its fields as query parameters, partnerid taken from the
        // partner_id extra.
        assertEquals("GET", sent.method);
        assertEquals("张三", sent.params.get("name"));
        assertEquals("品牌B", sent.params.get("brand"));
        assertEquals("88", sent.params.get("partnerid"));
        // Only the presence of company_name is checked, not its value.
        assertNotNull(sent.params.get("company_name"));
    }
}
