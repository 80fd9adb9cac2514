/*
 * Tests the certificate lookup on EntranceActivity and the result screen it opens. search types a
 * number into the ticket field and taps submit. A hit starts ExamAchievementActivity with the
 * found id, and the test builds that screen from the same intent to check what the details answer
 * renders. setUp builds a fresh activity, so each test starts with an empty field.
 */
package com.selvitec.live.activity.examination;

import static com.selvitec.live.host.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class EntranceActivityTest {
    private EntranceActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
    }

    private void search(String number) {
        ((TextView) activity.findViewById(R.id.tv_ticket)).setText(number);
        tap(activity.findViewById(R.id.tv_submit));
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so a shown image can be
     * compared with an R.drawable constant.
     */
    private static int image(ExamAchievementActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // Look up a certificate by ID card and read scores, level and result
    @Test
    public void findsTheCertificate() throws Exception {
        Backend.put("/v3/exam/exam/examSearch", "{\"c\":0,\"d\":{\"list\":{\"items\":[{\"id\":\"e1\"}]}}}");
        Backend.put("/v3/exam/exam/examDetails", "{\"c\":0,\"d\":{\"name\":\"王五\",\"number\":\"33010219900101123X\",\"address\":\"杭州\","
                + "\"test1_results\":59,\"test2_results\":60,\"type\":2,\"test_pass\":\"N\",\"create_time\":\"1700000000\",\"img\":\"\"}}");
        // The spaces around the number are trimmed before sending, as the number parameter checked
        // below shows.
        search(" 33010219900101123X ");
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent found = shadowOf(activity).getNextStartedActivity();
        // Lookups by ID card are sent with type 1.
        assertEquals("1", Backend.last("/v3/exam/exam/examSearch").params.get("type"));
        assertEquals("33010219900101123X", Backend.last("/v3/exam/exam/examSearch").params.get("number"));
        assertEquals("e1", found.getStringExtra("id"));

        ExamAchievementActivity result = Robolectric.buildActivity(ExamAchievementActivity.class, found).setup().get();
        TextView type = result.findViewById(R.id.tv_type);
        // The details load asynchronously. A non-empty type label shows that the response has been
        // bound.
        Backend.await(() -> type.getText().length() > 0);
        assertEquals("e1", Backend.last("/v3/exam/exam/examDetails").params.get("id"));
        assertEquals("证书类型:直播电商高级", type.getText().toString());
        assertEquals("59分", ((TextView) result.findViewById(R.id.tv_user_achievement)).getText().toString());
        // Scores 59 and 60 with test_pass N: the first score gets the fail logo, the second the
        // pass logo, and the overall mark is the disqualification image.
        assertEquals(R.drawable.logo_not_pass, image(result, R.id.iv_pass));
        assertEquals(R.drawable.logo_pass, image(result, R.id.iv_pass2));
        assertEquals(R.drawable.disqualification, image(result, R.id.iv_pass_or_not));
    }

    // A malformed number is refused before any request; an unknown one is reported
    @Test
    public void badAndUnknownNumbers() throws Exception {
        // A 16-character number fails the format check. It shows a toast, and Backend.last stays
        // null because no request was sent. The valid form used elsewhere has 18 characters.
        search("3301021990010112");
        assertEquals("请输入正确格式的身份证号", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last("/v3/exam/exam/examSearch"));
        // A well-formed number with an empty items list gets a toast and starts no activity.
        Backend.put("/v3/exam/exam/examSearch", "{\"c\":0,\"d\":{\"list\":{\"items\":[]}}}");
        search("33010219900101123X");
        Backend.await(() -> "身份证号有误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
