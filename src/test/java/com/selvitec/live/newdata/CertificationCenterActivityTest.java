/*
 * Tests the certification centre. The setup puts an answer for the submit request, and open()
 * builds the screen from the given intent. The tests check which tab each entry flag selects and
 * locks, and what a merchant submission sends once the licence photo is uploaded.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.awaitNext;
import static com.selvitec.live.newdata.Screens.pickPhoto;
import static com.selvitec.live.newdata.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioButton;

import com.selvitec.live.R;
import com.selvitec.live.fragment.PersonalCertificationFragment;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class CertificationCenterActivityTest {
    private CertificationCenterActivity open(Intent intent) {
        return Robolectric.buildActivity(CertificationCenterActivity.class, intent).setup().get();
    }

    @Before
    public void setUp() throws Exception {
        Screens.start();
        // Both tests read what this submit request received through Backend.last.
        Backend.put("/v3/shop/certification/add1", Screens.OK);
    }

    // A merchant store is certified on the locked business tab, with the licence uploaded
    @Test
    public void submitsTheMerchantCertification() throws Exception {
        // The withdraw-check answer carries the user's existing identity details and photo URLs;
        // the merchant form fills its fields from it, which the test detects by waiting for the
        // name field.
        Backend.put("/v3/user/withdraw/ckBeforeWithdraw", "{\"c\":0,\"m\":\"ok\",\"d\":{\"cer_status\":\"Y\",\"cer_name\":\"李明\","
                + "\"cer_number\":\"11010519491231002X\",\"cer_phone\":\"13800138000\",\"user_front_img\":\"http://img.example/f.jpg\",\"user_back_img\":\"http://img.example/b.jpg\"}}");
        // The mustShopCertification flag checks the business tab and disables the personal one.
        CertificationCenterActivity activity = open(new Intent().putExtra("mustShopCertification", true));
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_business)).isChecked());
        assertFalse(activity.findViewById(R.id.rb_person).isEnabled());
        EditText name = activity.findViewById(R.id.edt_seller_name);
        Backend.await(() -> "李明".equals(name.getText().toString()));
        activity.findViewById(R.id.business_btn_submit).performClick();
        // The first submit has no uploaded licence and is refused at once, so no wait is needed
        // before reading the toast.
        assertEquals("请重新上传营业执照", toast());
        Steps.idle();
        // The licence image URL is the one later expected as business_licence_img; the condition
        // passed is the upload-success string being the latest toast.
        pickPhoto(activity, activity.findViewById(R.id.business_img_license), "http://img.example/licence.jpg",
                () -> activity.getString(R.string.upload_succeed).equals(toast()));
        Steps.idle();
        activity.findViewById(R.id.business_btn_submit).performClick();
        // A successful submit starts BusinessSuccessDialogActivity, and awaitNext polls until a
        // started screen appears.
        assertEquals(BusinessSuccessDialogActivity.class.getName(), awaitNext(activity).getComponent().getClassName());
        StubServer.Request sent = Backend.last("/v3/shop/certification/add1");
        // The request mixes the uploaded licence with the front image and number taken from the
        // withdraw-check answer.
        assertEquals("flagship_shop", sent.params.get("certification_type"));
        assertEquals("http://img.example/licence.jpg", sent.params.get("business_licence_img"));
        assertEquals("http://img.example/f.jpg", sent.params.get("front_img"));
        assertEquals("11010519491231002X", sent.params.get("number"));
        assertTrue(activity.isFinishing());
    }

    // The entry flags pick and lock the tab; the personal tab applies at once
    @Test
    public void entryFlagsPickTheTab() throws Exception {
        // The companyCertification flag checks the company tab and disables the business one.
        CertificationCenterActivity company = open(new Intent().putExtra("companyCertification", true));
        assertTrue(((RadioButton) company.findViewById(R.id.rb_company)).isChecked());
        assertFalse(company.findViewById(R.id.rb_business).isEnabled());
        // With no flag the personal tab is checked.
        CertificationCenterActivity personal = open(new Intent());
        assertTrue(((RadioButton) personal.findViewById(R.id.rb_person)).isChecked());
        // On the personal tab the enter button submits at once, sending certification type
        // user_shop.
        personal.findViewById(R.id.tv_enter_store_center).performClick();
        Fragment tab = null;
        // Only top-level fragments are scanned; the last PersonalCertificationFragment found is
        // kept.
        for (Fragment f : personal.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalCertificationFragment) tab = f;
        }
        // Copied into an effectively final variable so the lambda can use it.
        Fragment finalTab = tab;
        // Waits until the personal fragment has added a child fragment under that tag, the sign
        // that the submit answer was handled.
        Backend.await(() -> finalTab.getChildFragmentManager().findFragmentByTag("优惠券") != null);
        assertEquals("user_shop", Backend.last("/v3/shop/certification/add1").params.get("certification_type"));
        assertNotNull(tab);
    }
}
