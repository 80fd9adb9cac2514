/*
 * Tests posting a goods review from an order's review list. The publish helper stubs an order with
 * two goods lines, checks that only the first line's review button opens the publish page, and
 * waits for that page's appraiseList request. The tests then rate with stars, enter text and
 * submit, or break the text rules. A successful submit finishes the page and starts the success
 * page with the order id.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class EvaluateListActivityTest {

    @Before
    public void setUp() throws Exception {
        // Uses Backend.start with a non-empty token, and closes all activities after each test so
        // pages do not leak between tests.
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        Backend.put("/v3/shop/appraise/appraiseList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"goods_list\":[{\"goods_img\":\"a.png\",\"goods_attr\":\"黑色\",\"goods_id\":\"g1\"}]}}");
    }

    @After
    public void tearDown() {
        Steps.closeAll();
    }

    /**
     * Shared entry path: stubs an order with two lines, opens the list for order "o4", and returns
     * the publish page once its goods lookup has gone out.
     */
    static PublishEvaluateActivity publish() throws Exception {
        Backend.put("/v3/shop/order/orderDetails", Orders.detail("1", Orders.line("0", "1", "0", ""), Orders.line("2", "1", "1", "r1")));
        EvaluateListActivity list = Steps.start(EvaluateListActivity.class, new Intent().putExtra("orderId", "o4"));
        RecyclerView rv = list.findViewById(R.id.rv_goods_eva);
        Backend.await(() -> rv.getAdapter().getItemCount() == 2);
        Steps.idle();
        // Row 1's button must start nothing, so only row 0 reaches the publish page.
        rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_eva_goods).performClick();
        assertNull(Ui.started(PublishEvaluateActivity.class));
        rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_eva_goods).performClick();
        PublishEvaluateActivity p = Ui.follow(PublishEvaluateActivity.class);
        // Callers read the appraiseList parameters, so the helper waits until that request is
        // recorded.
        Backend.await(() -> Backend.last("/v3/shop/appraise/appraiseList") != null);
        return p;
    }

    // Review a purchased goods line with stars and text
    @Test
    public void reviewsAGoodsLine() throws Exception {
        Backend.put("/v3/shop/appraise/postedAppraise", "{\"c\":0,\"m\":\"ok\"}");
        PublishEvaluateActivity p = publish();
        assertEquals("d1", Backend.last("/v3/shop/appraise/appraiseList").params.get("id"));
        // The fourth star sets the label to "好" and is later sent as grade "4".
        p.findViewById(R.id.iv_star_4).performClick();
        assertEquals("好", Steps.text(p, R.id.mTvState));
        ((EditText) p.findViewById(R.id.mEdContent)).setText("杯子很好用，推荐");
        // The title bar's subtitle acts as the submit button.
        p.findViewById(R.id.hn_base_subtitle).performClick();
        // Submit succeeds only after the request answers, so the test waits for the page to finish
        // before checking the success page and the posted fields.
        Backend.await(p::isFinishing);
        assertEquals("o4", Ui.started(PublishEvaluateSuccessActivity.class).getStringExtra("order_id"));
        assertEquals("4", Backend.last("/v3/shop/appraise/postedAppraise").params.get("grade"));
        assertEquals("o4", Backend.last("/v3/shop/appraise/postedAppraise").params.get("order_id"));
        assertEquals("d1", Backend.last("/v3/shop/appraise/postedAppraise").params.get("id"));
        assertEquals("杯子很好用，推荐", Backend.last("/v3/shop/appraise/postedAppraise").params.get("content"));
    }

    // Text is required and at least 5 characters; a second tap on the 5th star steps back to 4
    @Test
    public void textRulesAndStars() throws Exception {
        PublishEvaluateActivity p = publish();
        // Empty text is refused first; a one-character text then hits the five-character minimum.
        p.findViewById(R.id.hn_base_subtitle).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.mEdContent)).setText("好");
        p.findViewById(R.id.hn_base_subtitle).performClick();
        assertEquals("评论不能少于5个字", ShadowToast.getTextOfLatestToast());
        // The first tap on star 5 gives "非常好"; a second tap on the same star drops the rating to
        // 4, shown as "好".
        p.findViewById(R.id.iv_star_5).performClick();
        assertEquals("非常好", Steps.text(p, R.id.mTvState));
        p.findViewById(R.id.iv_star_5).performClick();
        assertEquals("好", Steps.text(p, R.id.mTvState));
        // Neither failed submit reached the server.
        assertNull(Backend.last("/v3/shop/appraise/postedAppraise"));
    }
}
