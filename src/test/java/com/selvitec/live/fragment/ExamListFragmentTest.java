/*
 * Tests the anchor list shown by the examination list activity. setUp serves one category (id 3)
 * and one followed anchor, signs in as u9, and waits until the fragment's list holds that single
 * row. tap() clicks a view in row 0 after advancing the main looper by a second. openStore()
 * serves a store-state answer, taps the row's action button, and returns the class name of the
 * next started activity. The tests cover the list request parameters, unfollowing with the fan
 * count dropping by one, the four store-state routes, and the bind-phone prompt for a user without
 * a phone.
 */
package com.selvitec.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.examination.ExaminationListActivity;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.widget.CheckRealPhoneFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(HostRunner.class)
public class ExamListFragmentTest {
    private static final String OK = "{\"c\":0,\"m\":\"ok\",\"d\":";
    private ExaminationListActivity exams;
    private RecyclerView list;

    @After
    public void tearDown() throws Exception {
        Steps.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        HnPrefUtils.setString("UID", "u9");
        // The category id served here must come back as category_id in the anchor request,
        // alongside the UID stored above as user_id.
        Backend.put("/v3/shop/home/wxchatcategoryAnchor", OK + "[{\"anchor_category_id\":\"3\",\"anchor_category_name\":\"美妆\"}]}");
        Backend.put("/v3/live/live/anchorList", OK + "{\"data\":[{\"user_id\":\"a1\",\"user_nickname\":\"小美\",\"is_follow\":\"1\","
                + "\"user_fans_total\":\"10\",\"anchor_is_live\":\"N\",\"anchor_live_img\":\"http://img.example/1.jpg\"}]}}");
        exams = Steps.start(ExaminationListActivity.class, null);
        Backend.await(() -> Steps.fragment(exams, ExamListFragment.class) != null && Steps.fragment(exams, ExamListFragment.class).getView() != null);
        list = Steps.fragment(exams, ExamListFragment.class).getView().findViewById(R.id.rv_content);
        // Row views exist only once the adapter holds the single anchor, so every test starts from
        // that point.
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
    }

    private void tap(int id) {
        // Advancing the clock by a second lets delayed main-thread work run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Steps.row(list, 0).findViewById(id).performClick();
    }

    private String openStore(String storeInfo) throws Exception {
        Backend.put("/v3/user/invite/checkStoreInfo", OK + storeInfo + "}");
        tap(R.id.tv_action);
        Intent[] got = new Intent[1];
        // The route is chosen only after the store check answer arrives, so the next started
        // activity is polled for. Each call consumes that intent, which keeps successive calls
        // apart.
        Backend.await(() -> (got[0] = Steps.next(exams)) != null);
        return got[0].getComponent().getClassName();
    }

    @Test // Anchors of one category; unfollow one
    public void anchorsByCategory() throws Exception {
        assertEquals("3", Backend.last("/v3/live/live/anchorList").params.get("category_id"));
        assertEquals("u9", Backend.last("/v3/live/live/anchorList").params.get("user_id"));
        Backend.put("/v3/user/follow/delete", OK + "null}");
        tap(R.id.iv_favorite);
        Backend.await(() -> ShadowToast.showedToast("取消关注成功"));
        assertEquals("GET", Backend.last("/v3/user/follow/delete").method);
        assertEquals("a1", Backend.last("/v3/user/follow/delete").params.get("user_id"));
        // Unfollowing lowers the shown fan count from the served 10 to 9.
        Backend.await(() -> "9".equals(((TextView) Steps.row(list, 0).findViewById(R.id.tv_favorite_num)).getText().toString()));
    }

    @Test // The open-store button follows the store state
    public void openStoreRoutes() throws Exception {
        // An existing store (store_id 5, status 1) goes to store management. With store_id 0, an
        // unpaid gift and a phone, the user goes to the reward purchase page instead.
        assertEquals("com.selvitec.live.newdata.ShopManageCenterActivity", openStore("{\"store_id\":\"5\",\"store_status\":\"1\"}"));
        assertEquals("com.selvitec.live.newdata.UserOpenFactoryRewardActivity",
                openStore("{\"store_id\":\"0\",\"need_buy_gift\":\"1\",\"have_paid\":\"0\",\"user_phone\":\"13800000000\"}"));
        // Once the gift is paid, the route depends on certification/check: not submitted leads to
        // the certification center, and submitted with status C leads to the certification state
        // page.
        Backend.put("/v3/shop/certification/check", OK + "{\"is_submit\":\"N\"}}");
        assertEquals("com.selvitec.live.newdata.CertificationCenterActivity", openStore("{\"store_id\":\"0\",\"need_buy_gift\":\"1\",\"have_paid\":\"1\"}"));
        Backend.put("/v3/shop/certification/check", OK + "{\"is_submit\":\"Y\",\"certification_status\":\"C\"}}");
        assertEquals("com.selvitec.live.newdata.UserCertificationStateActivity", openStore("{\"store_id\":\"0\",\"need_buy_gift\":\"1\",\"have_paid\":\"1\"}"));
    }

    @Test // Bind-phone prompt before opening a store
    public void bindPhonePrompt() throws Exception {
        // This is the same unpaid state as the reward route but with an empty user_phone, which is
        // expected to raise the bind-phone prompt instead.
        Backend.put("/v3/user/invite/checkStoreInfo", OK + "{\"store_id\":\"0\",\"need_buy_gift\":\"1\",\"have_paid\":\"0\",\"user_phone\":\"\"}}");
        tap(R.id.tv_action);
        Backend.await(() -> Steps.fragment(exams, CheckRealPhoneFragment.class) != null);
        View prompt = Steps.fragment(exams, CheckRealPhoneFragment.class).getDialog().getWindow().getDecorView();
        assertEquals("请先绑定手机号", ((TextView) prompt.findViewById(R.id.mTvTitle)).getText().toString());
        // The right button opens the first-bind-phone screen and dismisses the prompt, so the
        // fragment lookup afterwards returns null.
        prompt.findViewById(R.id.mTvRight).performClick();
        assertEquals("com.selvitec.live.activity.bindPhone.HnFirstBindPhoneActivity", Steps.nextName(exams));
        assertEquals(null, Steps.fragment(exams, CheckRealPhoneFragment.class));
    }
}
