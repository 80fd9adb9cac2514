/*
 * Walks the company certification flow inside the certification center when it is opened with
 * companyCertification true. Submitting with no code is expected to toast a prompt for the
 * enterprise code. The scan button starts the capture activity for a result, and the test feeds
 * back codedContent QY2024 as if it had been scanned. A second submit sends that code to
 * /v3/shop/certification/add1 and, on a c of 0, is expected to bring up UserFreeCouponFragment.
 */
package com.selvitec.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.newdata.CertificationCenterActivity;
import com.selvitec.live.widget.UserFreeCouponFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class CertificationFragmentsTest {
    private static final String OK = "{\"c\":0,\"m\":\"ok\",\"d\":";

    @After
    public void tearDown() throws Exception {
        Steps.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        // With camera permission already granted, the test expects the scan tap to start the
        // capture activity directly rather than asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // add1 answers success with null data; only the outgoing code parameter is checked.
        Backend.put("/v3/shop/certification/add1", OK + "null}");
    }

    @Test // Company certification by a scanned enterprise code
    public void company() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificationCenterActivity.class).putExtra("companyCertification", true);
        CertificationCenterActivity center = Steps.start(CertificationCenterActivity.class, intent);
        CompanyCertificationFragment company = Steps.fragment(center, CompanyCertificationFragment.class);
        Steps.click(company.getView().findViewById(R.id.tv_submit_certification));
        assertEquals("请输入企业识别码", ShadowToast.getTextOfLatestToast());
        Steps.click(company.getView().findViewById(R.id.ll_scan_code));
        Intent scan = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals("com.selvitec.live.zxing.android.CaptureActivity", scan.getComponent().getClassName());
        // The scanned text must reach the company fragment, since the submit that follows is
        // expected to send it as code.
        shadowOf(center).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "QY2024"));
        Steps.click(company.getView().findViewById(R.id.tv_submit_certification));
        Backend.await(() -> Steps.fragment(center, UserFreeCouponFragment.class) != null);
        // The code parameter must match the scanned content exactly, showing the result replaced
        // the empty input.
        assertEquals("QY2024", Backend.last("/v3/shop/certification/add1").params.get("code"));
    }
}
