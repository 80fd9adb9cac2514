/*
 * Drives the anchor live-certification screens against stubbed backend answers and checks both
 * what they show and what they send. The first test walks a refused application: the status screen
 * shows the refusal, re-applying opens the form, and the form is filled and submitted. The second
 * test maps each server status text to the review views. Responses are registered with Backend.put
 * before the screens open, and Backend.await polls until the asynchronous request has updated the
 * view.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.follow;
import static com.selvitec.live.host.Steps.idle;
import static com.selvitec.live.newdata.Screens.fromSellerCentre;
import static com.selvitec.live.newdata.Screens.newToast;
import static com.selvitec.live.newdata.Screens.pickPhoto;
import static com.selvitec.live.newdata.Screens.pickVideo;
import static com.selvitec.live.newdata.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class DirectCertificationActivityTest {
    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    /**
     * Reads the status label so await conditions can poll it; it stays empty until the
     * certification request has answered.
     */
    private static String noteOf(DirectCertificationStateActivity state) {
        return ((TextView) state.findViewById(R.id.tv_note_state)).getText().toString();
    }

    // A refused anchor re-applies from the seller centre with ID photos, a life photo and a video
    @Test
    public void reappliesForLiveCertification() throws Exception {
        // A refusal status with a result text; the detail view is then expected to end with that
        // result ("视频不清晰").
        Backend.put("/v3/user/certification/anchor", "{\"c\":0,\"m\":\"ok\",\"d\":{\"status\":\"审核失败\",\"result\":\"视频不清晰\"}}");
        Backend.put("/v3/shop/activity/getLiveAccount", "{\"c\":0,\"m\":\"ok\",\"d\":\"live123\"}");
        Backend.put("/v3/user/certification/anchorAdd", Screens.OK);
        DirectCertificationStateActivity state = fromSellerCentre(R.id.tv_direct_certification, DirectCertificationStateActivity.class);
        // Waiting is needed because the status loads asynchronously, so asserting straight away
        // would see the label before the answer arrives.
        Backend.await(() -> "审核失败".equals(noteOf(state)));
        assertTrue(((TextView) state.findViewById(R.id.tv_state_detail)).getText().toString().endsWith("视频不清晰"));
        state.findViewById(R.id.tv_reauth).performClick();
        DirectCertificationActivity form = follow(state, DirectCertificationActivity.class);
        // Tapping re-apply both opens the form and finishes the status screen, so backing out of
        // the form does not return to a stale refusal.
        assertTrue(state.isFinishing());
        EditText account = form.findViewById(R.id.edt_direct_account);
        // The account field is filled from the getLiveAccount stub ("live123") and then locked, so
        // the user cannot edit it.
        Backend.await(() -> "live123".equals(account.getText().toString()));
        assertFalse(account.isEnabled());
        ((EditText) form.findViewById(R.id.edt_seller_name)).setText("李明");
        ((EditText) form.findViewById(R.id.edt_seller_number)).setText("11010519491231002X");
        pickPhoto(form, form.findViewById(R.id.business_img_positive), "http://img.example/front.jpg", newToast());
        pickPhoto(form, form.findViewById(R.id.business_img_negative), "http://img.example/back.jpg", newToast());
        pickPhoto(form, form.findViewById(R.id.business_img_license2), "http://img.example/life.jpg", newToast());
        // Lets the three photo picks finish before submit, so the form already holds their URLs.
        idle();
        form.findViewById(R.id.business_btn_submit).performClick();
        // The form has both photos and the life photo but no video yet, so submit is blocked with
        // this prompt and no request is sent.
        assertEquals("请重新上传本人视频", toast());
        pickVideo(form, form.findViewById(R.id.iv_add_video), "http://v.example/me.mp4", newToast());
        idle();
        form.findViewById(R.id.business_btn_submit).performClick();
        BusinessSuccessDialogActivity done = follow(form, BusinessSuccessDialogActivity.class);
        // Backend.last returns the most recent request to the path; each picked URL must come back
        // under its own form field.
        StubServer.Request sent = Backend.last("/v3/user/certification/anchorAdd");
        assertEquals("http://img.example/front.jpg", sent.params.get("front_img"));
        assertEquals("http://img.example/back.jpg", sent.params.get("back_img"));
        assertEquals("http://img.example/life.jpg", sent.params.get("user_img"));
        assertEquals("http://v.example/me.mp4", sent.params.get("video_url"));
        assertEquals("live123", sent.params.get("live_account"));
        assertTrue(form.isFinishing() && done != null);
    }

    // The server's status text maps to the review views; only a refusal offers re-applying
    @Test
    public void statusTextMapsToTheReviewViews() throws Exception {
        // "正在审核中" is shown as "审核中..." and hides the re-apply button; only the refusal case above
        // shows it.
        Backend.put("/v3/user/certification/anchor", "{\"c\":0,\"m\":\"ok\",\"d\":{\"status\":\"正在审核中\"}}");
        DirectCertificationStateActivity review = Robolectric.buildActivity(DirectCertificationStateActivity.class).setup().get();
        Backend.await(() -> "审核中...".equals(noteOf(review)));
        assertEquals(View.GONE, review.findViewById(R.id.tv_reauth).getVisibility());
        Backend.put("/v3/user/certification/anchor", "{\"c\":0,\"m\":\"ok\",\"d\":{\"status\":\"主播已认证\"}}");
        DirectCertificationStateActivity passed = Robolectric.buildActivity(DirectCertificationStateActivity.class).setup().get();
        Backend.await(() -> "审核成功".equals(noteOf(passed)));
        // A non-zero code with a null body is not rendered; its message "未登录" is toasted instead.
        Backend.put("/v3/user/certification/anchor", "{\"c\":3,\"m\":\"未登录\",\"d\":null}");
        Robolectric.buildActivity(DirectCertificationStateActivity.class).setup();
        Backend.await(() -> "未登录".equals(toast()));
    }
}
