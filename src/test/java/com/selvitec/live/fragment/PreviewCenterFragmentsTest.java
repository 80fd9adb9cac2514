/*
 * Drives the live-preview list on the second tab of NoticeActivity against canned backend replies
 * under HostRunner. Each test first registers a JSON reply for the preview-list path with
 * Backend.put. It then calls trailers(), which opens the screen and waits until the list has
 * exactly one row. setUp starts the backend and stores a token before any screen opens, and
 * tearDown closes everything that Steps opened. The share test continues from the list into the
 * share sheet, the save prompt and a QQ share.
 */
package com.selvitec.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.NoticeActivity;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.widget.ShareDirectTrailerDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class PreviewCenterFragmentsTest {
    /**
     * One preview item wrapped in the c/m/d reply envelope; its view_num of 30 and user_nickname
     * are what the share sheet is checked against.
     */
    private static final String TRAILERS = "{\"c\":0,\"m\":\"ok\",\"d\":{\"list\":{\"items\":[{\"id\":\"12\",\"title\":\"新品发布\",\"uid\":\"u5\","
            + "\"user_nickname\":\"小美\",\"view_num\":\"30\",\"failure_time\":\"1700000000\",\"background\":\"http://img.example/b.jpg\"}]}}}";
    /**
     * Set by trailers() and read later to find the share dialog fragment, so trailers() must run
     * before that lookup.
     */
    private NoticeActivity notice;

    @After
    public void tearDown() throws Exception {
        Steps.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
    }

    /**
     * Needs the fragment's view to exist already; before onCreateView getView() is null and this
     * throws.
     */
    private static RecyclerView list(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    private HomeDirectTrailerFragment trailers() throws Exception {
        notice = Steps.start(NoticeActivity.class, null);
        ((TabLayout) notice.findViewById(R.id.tl_sort)).getTabAt(1).select();
        // The fragment is looked up only after tab 1 is selected, which is the tab holding the
        // preview list.
        HomeDirectTrailerFragment trailers = Steps.fragment(notice, HomeDirectTrailerFragment.class);
        // Both tests meet the one-row condition: TRAILERS yields one preview row, and the empty
        // reply in noPreviews yields a single placeholder row, whose mTvEmpty text is then
        // checked.
        Backend.await(() -> list(trailers, R.id.recyclerview).getAdapter().getItemCount() == 1);
        return trailers;
    }

    @Test // No previews shows 暂无预告
    public void noPreviews() throws Exception {
        // The reply must be registered before trailers() opens the screen, or the first fetch
        // would not get it.
        Backend.put("/v3/preview/livepreview/previewList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"list\":{\"items\":[]}}}");
        HomeDirectTrailerFragment trailers = trailers();
        assertEquals("暂无预告", ((TextView) Steps.row(list(trailers, R.id.recyclerview), 0).findViewById(R.id.mTvEmpty)).getText().toString());
    }

    @Test // Share a live preview poster, or save it
    public void shareTrailerPoster() throws Exception {
        Backend.put("/v3/preview/livepreview/previewList", TRAILERS);
        HomeDirectTrailerFragment trailers = trailers();
        Steps.row(list(trailers, R.id.recyclerview), 0).findViewById(R.id.iv_is_share_direct_trailer).performClick();
        ShareDirectTrailerDialogFragment share = Steps.fragment(notice, ShareDirectTrailerDialogFragment.class);
        // The sheet's views are searched from the dialog window's decor view, not from the
        // fragment's own view.
        View sheet = share.getDialog().getWindow().getDecorView();
        assertEquals("30人观看", ((TextView) sheet.findViewById(R.id.tv_look_trailer_num)).getText().toString());
        assertEquals("小美", ((TextView) sheet.findViewById(R.id.tv_home_direct_user_name)).getText().toString());
        // A long press on the poster opens a confirm dialog, and its right button saves the image,
        // which is reported by the "图片保存成功" toast.
        sheet.findViewById(R.id.ll_share_trailer).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hn_dialog_right).performClick();
        Backend.await(() -> ShadowToast.showedToast("图片保存成功"));
        sheet.findViewById(R.id.ll_share_promotion_qq).performClick();
        // The QQ share detaches the sheet, so waiting for isAdded() to turn false means the share
        // has been dispatched before the log is read.
        Backend.await(() -> !share.isAdded());
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        // The first "ShareAction" log entry must describe a QQ share of a UMImage, that is, the
        // poster image rather than a link.
        assertTrue(shared, shared.startsWith("share to QQ: UMImage"));
    }
}
