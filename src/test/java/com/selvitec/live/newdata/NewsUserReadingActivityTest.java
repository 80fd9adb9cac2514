/*
 * Opens the reading screen with a type extra and checks what that type selects: the title, the
 * page loaded into the web view, and whether the share button shows. "businessCertification" gives
 * the rules page with the share button gone. "newUserRead" keeps the share button, which opens a
 * share dialog with a WeChat entry.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.fragment;
import static com.selvitec.live.newdata.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HostRunner.class)
public class NewsUserReadingActivityTest {
    /**
     * The type extra alone picks the screen's title, URL and share visibility.
     */
    private NewsUserReadingActivity open(String type) {
        return Robolectric.buildActivity(NewsUserReadingActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    // The certification rules page as BusinessCertification opens it, without a share button
    @Test
    public void showsTheRulesPageOfItsType() {
        NewsUserReadingActivity activity = open("businessCertification");
        assertEquals("认证规则", ((TextView) activity.findViewById(R.id.tv_activity_title)).getText().toString());
        WebView web = activity.findViewById(R.id.mWebView);
        assertEquals("http://h5.shopapp.example/share/protocol/sjzyxy.html", shadowOf(web).getLastLoadedUrl());
        // The rules page has no share button at all, so its visibility is GONE rather than merely
        // hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_news_share).getVisibility());
    }

    // The new-user guide can be shared to WeChat
    @Test
    public void newUserGuideIsShared() throws Exception {
        NewsUserReadingActivity activity = open("newUserRead");
        activity.findViewById(R.id.iv_news_share).performClick();
        // Looks up the share dialog opened by the share button.
        DialogFragment dialog = fragment(activity, "分享App");
        View wx = dialog.getDialog().findViewById(R.id.ll_share_promotion_wx);
        wx.performClick();
        wx.performClick();
        // The share counts as done only once the 分享成功 toast appears.
        Backend.await(() -> "分享成功".equals(toast()));
    }
}
