/*
 * Tests exhibition-organizer registration with one served category, c3, and succeeding code and
 * submit calls. setUp builds the screen and waits for the category list. fillForm enters a valid
 * form without submitting it, so each test can change one field first. The tests cover the
 * verification-code request, the sent parameters with their time span, and the field checks that
 * block the submit.
 */
package com.selvitec.live.activity.signUp.sponsor;

import static com.selvitec.live.host.Steps.pickFromPopup;
import static com.selvitec.live.host.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class SponsorSignUpActivityTest {
    private SponsorSignUpActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.put("/v3/partner/partner/paviliontypeList", "{\"c\":0,\"d\":{\"list\":{\"items\":[{\"id\":\"c3\",\"title\":\"服装\"}]}}}");
        Backend.put("/v3/account/Verifycode/partnerRegister", "{\"c\":0,\"m\":\"ok\"}");
        Backend.put("/v3/account/partner/partner1", "{\"c\":0,\"m\":\"ok\"}");
        activity = Robolectric.buildActivity(SponsorSignUpActivity.class).setup().get();
        Backend.await(() -> Backend.last("/v3/partner/partner/paviliontypeList") != null);
        // Idles the main looper after the category reply so pending main-thread work has run
        // before a test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Package-visible so ExhibitorSignUpActivityTest can reuse it. It sets the text directly
     * rather than typing key by key.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills every field with valid values, picks the single category and ticks the agreement box.
     * Submitting is left to the caller.
     */
    private void fillForm() {
        type(activity, R.id.et_name, "杭州会展公司");
        type(activity, R.id.et_address, "文三路1号");
        type(activity, R.id.et_link_name, "张三");
        type(activity, R.id.et_phone, "13812345678");
        type(activity, R.id.et_yzm, "1234");
        type(activity, R.id.et_zhanhui_name, "春季展");
        type(activity, R.id.et_zhanhui_num, "3");
        type(activity, R.id.et_email, "a@b.com");
        type(activity, R.id.tv_start_time, "2030年-05月-01日 09时:00分");
        type(activity, R.id.tv_end_time, "2030年-05月-03日 18时:00分");
        pickFromPopup(activity.findViewById(R.id.tv_zhanhui_category));
        tap(activity.findViewById(R.id.tv_select_checkbox));
    }

    // Register as an exhibition organizer
    @Test
    public void submitsTheOrganizerForm() throws Exception {
        fillForm();
        assertEquals("服装", ((TextView) activity.findViewById(R.id.tv_zhanhui_category)).getText().toString());
        // The online box, once ticked, is sent as online_type "2".
        tap(activity.findViewById(R.id.cb_is_online));
        tap(activity.findViewById(R.id.tv_get_yzm));
        // The code button is disabled after the code request, which the test takes as the sign the
        // request went out for the entered phone.
        Backend.await(() -> !activity.findViewById(R.id.tv_get_yzm).isEnabled());
        assertEquals("13812345678", Backend.last("/v3/account/Verifycode/partnerRegister").params.get("phone"));
        tap(activity.findViewById(R.id.tv_submit));
        Backend.await(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        StubServer.Request sent = Backend.last("/v3/account/partner/partner1");
        assertEquals("c3", sent.params.get("category_id"));
        assertEquals("2", sent.params.get("online_type"));
        assertEquals("张三", sent.params.get("invite_name"));
        assertEquals("春季展", sent.params.get("title"));
        // Start 2030-05-01 09:00 and end 2030-05-03 18:00 are 57 hours apart. 57 × 3600 = 205200,
        // so both times are sent in seconds.
        assertEquals(205200, Long.parseLong(sent.params.get("end_time")) - Long.parseLong(sent.params.get("start_time")));
    }

    // Field rules, the code request needs a phone, the end must follow the start
    @Test
    public void formRules() throws Exception {
        // With no phone entered, the code request stops at a toast.
        tap(activity.findViewById(R.id.tv_get_yzm));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phone, "1381234");
        // Submitting with no name and a 7-digit phone sets errors on both fields and shows more
        // than one toast in total.
        tap(activity.findViewById(R.id.tv_submit));
        assertEquals("主办方名字不能为空", ((EditText) activity.findViewById(R.id.et_name)).getError().toString());
        assertEquals("手机格式不正确", ((EditText) activity.findViewById(R.id.et_phone)).getError().toString());
        assertTrue(ShadowToast.shownToastCount() > 1);

        fillForm();
        // An end equal to the start is rejected as well, and the submit request is never sent.
        type(activity, R.id.tv_end_time, "2030年-05月-01日 09时:00分");
        tap(activity.findViewById(R.id.tv_submit));
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last("/v3/account/partner/partner1"));
    }
}
