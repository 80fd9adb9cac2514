/*
 * Exercises the upgrade dialog, tagged HnUpGradeDialog, that the main activity shows when
 * /v3/user/app/config reports a version. config() builds that answer from a version string, a
 * force flag and a download URL. In the forced case the dialog is expected to be non-cancelable
 * with no cancel button, and its confirm button downloads the package and starts an install view
 * intent. The second test covers a version that shows no dialog, and an optional update that is
 * cancelable and dismisses without a download-progress dialog. It also covers a download that
 * fails through update(), expecting the failure toast and no progress dialog left behind.
 */
package com.selvitec.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class HnUpGradeDialogTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    // A forced update from the server is confirmed, downloaded, and the install page opens
    @Test
    public void forcedUpdateDownloadsAndInstalls() throws Exception {
        Backend.put("/v3/user/app/config", config("1.2.0", "Y", "http://api.shop.example/v3/app/LiveShow"));
        // The body is arbitrary text; only a successful download matters for reaching the install
        // step.
        Backend.put("/v3/app/LiveShow", "apk bytes");
        HnMainActivity main = Robolectric.buildActivity(HnMainActivity.class).setup().get();
        Backend.await(() -> main.getFragmentManager().findFragmentByTag("HnUpGradeDialog") != null);
        HnUpGradeDialog upgrade = (HnUpGradeDialog) main.getFragmentManager().findFragmentByTag("HnUpGradeDialog");
        Dialog dialog = upgrade.getDialog();
        assertFalse(upgrade.isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_up_grade_cancel).getVisibility());
        assertEquals("发现新版本 1.2.0", ((TextView) dialog.findViewById(R.id.tv_up_grade_title)).getText().toString());
        dialog.findViewById(R.id.tv_up_grade_sure).performClick();
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda hand the found intent out, since locals captured
        // by a lambda must be effectively final.
        Backend.await(() -> (install[0] = started(Intent.ACTION_VIEW)) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The package reaches the installer as a content URI under the app's FileProvider
        // authority, typed as an Android package archive.
        assertTrue(install[0].getData().toString().startsWith("content://com.selvitec.live.qtyc.fileprovider/"));
    }

    // The same version offers nothing; an optional update can be declined; a failed download says so
    @Test
    public void sameVersionDeclineAndFailedDownload() throws Exception {
        Backend.put("/v3/user/app/config", config("1.0.0", "N", ""));
        HnMainActivity main = Robolectric.buildActivity(HnMainActivity.class).setup().get();
        // Waiting for USER_CONFIG_MSG to contain 1.0.0 shows the config answer was processed, so
        // the missing dialog afterwards is not just a race with the request.
        Backend.await(() -> HnPrefUtils.getString("USER_CONFIG_MSG", "").contains("1.0.0"));
        assertNull(main.getFragmentManager().findFragmentByTag("HnUpGradeDialog"));

        Backend.put("/v3/user/app/config", config("1.1.0", "N", "http://api.shop.example/v3/app/LiveShow"));
        // A second activity is built so startup fetches the changed config again.
        HnMainActivity second = Robolectric.buildActivity(HnMainActivity.class).setup().get();
        Backend.await(() -> second.getFragmentManager().findFragmentByTag("HnUpGradeDialog") != null);
        HnUpGradeDialog upgrade = (HnUpGradeDialog) second.getFragmentManager().findFragmentByTag("HnUpGradeDialog");
        assertTrue(upgrade.isCancelable());
        upgrade.getDialog().findViewById(R.id.tv_up_grade_cancel).performClick();
        Backend.await(() -> second.getFragmentManager().findFragmentByTag("HnUpGradeDialog") == null);
        assertNull(second.getFragmentManager().findFragmentByTag("下载进度"));

        // The test expects the download from this URL to fail, producing the retry toast and
        // leaving no progress dialog.
        second.update("http://api.shop.example:9/v3/app/LiveShow", "N");
        Backend.await(() -> ShadowToast.showedToast("下载失败，请重新下载"));
        Backend.await(() -> second.getFragmentManager().findFragmentByTag("下载进度") == null);
    }

    /**
     * The same string fills both code and name, and the forced test expects it in the title after
     * 发现新版本.
     */
    private static String config(String code, String force, String url) {
        return "{\"c\":0,\"m\":\"ok\",\"d\":{\"version\":{\"code\":\"" + code + "\",\"name\":\"" + code
                + "\",\"content\":\"修复已知问题\",\"download_url\":\"" + url + "\",\"is_force\":\"" + force + "\"}}}";
    }

    /**
     * Drains the application's started-activity queue and returns the first intent with the given
     * action, discarding any before it. It returns null when the queue empties without a match,
     * which keeps the surrounding await polling.
     */
    private static Intent started(String action) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }
}
