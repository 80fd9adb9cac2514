/*
 * Covers the trainee sign-up wizard: the home entry, the rules page, the centre choice and the
 * personal-details form. setUp gives every test a token and the rule text. The helper next waits
 * for a started activity and consumes it, so consecutive calls see consecutive starts. fill builds
 * a form that passes every check, including the photo upload, and the tests reuse it for both the
 * success path and the later answer codes.
 */
package com.selvitec.live.activity.signUp.anchorTrain;

import static com.selvitec.live.host.Steps.pickFromPopup;
import static com.selvitec.live.host.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.newdata.ShopOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class SignUpActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        // Rule text served to both the rules page and SignUpActivity's notice page; each test
        // checks it reached a WebView.
        Backend.put("/v3/exam/exam/rule", "{\"c\":0,\"d\":{\"content\":\"<p>培训规则</p>\"}}");
    }

    /**
     * Waits until the activity has started something, then takes that intent and returns its class
     * name. Because the intent is removed, a second call only sees later starts.
     */
    private static String next(Activity activity) throws Exception {
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    // The home trainee entry needs a login, then opens sign-up or, once signed up, the packages
    @Test
    public void homeEntryRoutesBySignUpState() throws Exception {
        // An empty token counts as logged out, so the first tap routes to login.
        HnPrefUtils.setString("TOKEN", "");
        HnMainActivity main = Robolectric.buildActivity(HnMainActivity.class).setup().get();
        // Drops whatever the main screen started during setup, so next only sees what the tap
        // starts.
        shadowOf(main).clearNextStartedActivities();
        tap(main.findViewById(R.id.iv_home_direct));
        assertEquals(HnLoginActivity.class.getName(), next(main));
        HnPrefUtils.setString("TOKEN", "t1");
        // have_add_exam 0 routes to sign-up and 1 to the package list. The same entry is tapped
        // after each reply change.
        Backend.put("/v3/exam/exam/isAddExam", "{\"c\":0,\"d\":{\"have_add_exam\":0}}");
        tap(main.findViewById(R.id.iv_home_direct));
        assertEquals(SignUpActivity.class.getName(), next(main));
        Backend.put("/v3/exam/exam/isAddExam", "{\"c\":0,\"d\":{\"have_add_exam\":1}}");
        tap(main.findViewById(R.id.iv_home_direct));
        assertEquals(AnchorTrainActivity.class.getName(), next(main));
    }

    // Agree to the rules, pick a training centre, give the personal details and a photo
    @Test
    public void wizardSubmitsTheTrainee() throws Exception {
        SignUpActivity rules = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        WebView web = rules.mDetailWebview.getWebView();
        // The rule HTML is loaded with loadDataWithBaseURL, so the shadow records the last such
        // load.
        Backend.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>培训规则</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // Submit is gated by the checkbox. Without it the page shows a toast; with it the page
        // opens the centre selection.
        rules.findViewById(R.id.tv_submit).performClick();
        assertEquals("请阅读并同意培训规则", ShadowToast.getTextOfLatestToast());
        rules.findViewById(R.id.tv_select_checkbox).performClick();
        rules.findViewById(R.id.tv_submit).performClick();
        assertEquals(SelectCompanyActivity.class.getName(), next(rules));

        Backend.put("/v3/partner/partner/serviceinstitutionsList", "{\"c\":0,\"d\":{\"list\":{\"items\":["
                + "{\"id\":\"s1\",\"title\":\"西湖中心\",\"intro\":\"简介\",\"address\":\"文三路\",\"phone\":\"0571-1\"}]}}}");
        SelectCompanyActivity centre = Robolectric.buildActivity(SelectCompanyActivity.class).setup().get();
        TextView info = centre.findViewById(R.id.tv_conpany_message);
        Backend.await(() -> info.getText().length() > 0);
        // The info line joins intro, "地址:" plus address and "电话:" plus phone with newlines.
        assertEquals("简介\n地址:文三路\n电话:0571-1", info.getText().toString());
        centre.findViewById(R.id.tv_submit).performClick();
        assertEquals("请仔细查看公司信息", ShadowToast.getTextOfLatestToast());
        centre.findViewById(R.id.tv_select_checkbox).performClick();
        centre.findViewById(R.id.tv_submit).performClick();
        Intent details = shadowOf(centre).getNextStartedActivity();
        assertEquals(SignUpMessageActivity.class.getName(), details.getComponent().getClassName());
        // The selected centre id s1 travels as assigns_id and is later sent with the form.
        assertEquals("s1", details.getStringExtra("assigns_id"));

        Backend.put("/v3/exam/exam/add", "{\"c\":0,\"m\":\"ok\"}");
        SignUpMessageActivity form = fill(details);
        tap(form.findViewById(R.id.tv_submit));
        assertEquals(AnchorTrainActivity.class.getName(), next(form));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        StubServer.Request sent = Backend.last("/v3/exam/exam/add");
        assertEquals("s1", sent.params.get("assigns_id"));
        assertEquals("33010219900101123X", sent.params.get("number"));
        // record_school "1" comes from the popup pick in fill and is_live_log "Y" from the true
        // checkbox. expect "[2, 5]" comes from the two item boxes checked at the end of fill.
        assertEquals("1", sent.params.get("record_school"));
        assertEquals("Y", sent.params.get("is_live_log"));
        assertEquals("[2, 5]", sent.params.get("expect"));
        assertEquals("http://h5.example/photo.jpg", sent.params.get("img"));
    }

    /**
     * Fills every form field with valid values, uploads a camera photo and checks expectation
     * boxes 2 and 5. Submitting is left to the caller.
     */
    private static SignUpMessageActivity fill(Intent intent) throws Exception {
        SignUpMessageActivity form = Robolectric.buildActivity(SignUpMessageActivity.class, intent).setup().get();
        type(form, R.id.et_name, "王五");
        type(form, R.id.et_sfz, "33010219900101123X");
        type(form, R.id.et_address, "杭州市西湖区");
        type(form, R.id.et_domicile, "杭州市拱墅区");
        type(form, R.id.et_phone, "13812345678");
        // Picks from the education popup; the choice made here is sent as record_school "1".
        pickFromPopup(form.findViewById(R.id.tv_record_school));
        form.findViewById(R.id.cb_is_live_log_true).performClick();
        // Upload replies are registered before the image tap; the returned url becomes the form's
        // img parameter.
        Backend.put("/v3/upload/tencent/getSign", "{\"c\":0,\"d\":{\"sign\":\"sg\"}}");
        Backend.put("/v3/upload/tencent/upload", "{\"c\":0,\"d\":{\"url\":\"http://h5.example/photo.jpg\"}}");
        // Granting both permissions first lets the image tap open the photo dialog tagged
        // "goodsPhoto" directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(form.findViewById(R.id.iv_img));
        DialogFragment photo = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("goodsPhoto");
        photo.getDialog().findViewById(R.id.shop_tv_camera).performClick();
        // The camera choice starts an activity for result. The test clears the queue and feeds
        // back an 8x8 bitmap in the "data" extra.
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).clearNextStartedActivities();
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // Waiting for the upload-success toast ensures the image url is set before the form is
        // returned.
        Backend.await(() -> form.getString(R.string.upload_succeed).equals(ShadowToast.getTextOfLatestToast()));
        form.findViewById(R.id.cb_item_2).performClick();
        form.findViewById(R.id.cb_item_5).performClick();
        return form;
    }

    // The form checks its fields in order; already signed up or unpaid answers route on
    @Test
    public void formRulesAndSignUpStates() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpMessageActivity.class).putExtra("assigns_id", "s1");
        SignUpMessageActivity empty = Robolectric.buildActivity(SignUpMessageActivity.class, intent).setup().get();
        tap(empty.findViewById(R.id.tv_submit));
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        type(empty, R.id.et_name, "王五");
        // A 10-character id number fails the format check, while the 18-character one passes. The
        // checks run name, id and then education, each stopping at the first failure.
        type(empty, R.id.et_sfz, "3301021990");
        tap(empty.findViewById(R.id.tv_submit));
        assertEquals("请填写正确格式的身份证", ShadowToast.getTextOfLatestToast());
        type(empty, R.id.et_sfz, "33010219900101123X");
        tap(empty.findViewById(R.id.tv_submit));
        assertEquals("请选择学历", ShadowToast.getTextOfLatestToast());

        SignUpMessageActivity form = fill(intent);
        // Clicking boxes 2 and 5 again unchecks the ones fill checked, leaving no expectation
        // selected.
        form.findViewById(R.id.cb_item_2).performClick();
        form.findViewById(R.id.cb_item_5).performClick();
        tap(form.findViewById(R.id.tv_submit));
        assertEquals("请选择就业期望", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.cb_item_1).performClick();
        // Code 10010 makes the form show a dialog tagged "分享App". Code 10011 opens
        // ShopOrderActivity at pos 0 with an unpaid toast.
        Backend.put("/v3/exam/exam/add", "{\"c\":10010,\"m\":\"已报名\"}");
        tap(form.findViewById(R.id.tv_submit));
        Backend.await(() -> form.getSupportFragmentManager().findFragmentByTag("分享App") != null);
        Backend.put("/v3/exam/exam/add", "{\"c\":10011,\"m\":\"未缴费\"}");
        tap(form.findViewById(R.id.tv_submit));
        Backend.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent orders = shadowOf(form).getNextStartedActivity();
        assertEquals(ShopOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("pos", -1));
        assertTrue(ShadowToast.showedToast("你已经提交信息但还未缴费，请去订单中心缴纳报名费用！"));
    }

    // SignUpNoticeActivity, started directly: the rules page shows the rule text
    @Test
    public void noticePageShowsTheRules() throws Exception {
        // The notice page is opened without extras and loads the same rule endpoint into its own
        // WebView.
        SignUpNoticeActivity notice = Robolectric.buildActivity(SignUpNoticeActivity.class).setup().get();
        WebView web = notice.findViewById(R.id.mWebView);
        Backend.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>培训规则</p>"));
    }
}
