/*
 * Covers the headline article detail as it is reached from HnOfficeAnnoAct. setUp clears the token
 * and registers one article, a7, and one comment. openArticle waits for the single headline row,
 * clicks it and follows into NewsTopDetailActivity. The first test logs in and goes through
 * unliking and commenting. The second stays logged out and checks that each action leads to login
 * and sends no request.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.awaitNext;
import static com.selvitec.live.host.Steps.follow;
import static com.selvitec.live.host.Steps.row;
import static com.selvitec.live.newdata.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.activity.HnOfficeAnnoAct;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.widget.HnWebViewWithProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HostRunner.class)
public class NewsTopDetailActivityTest {
    @Before
    public void setUp() throws Exception {
        Screens.start();
        HnPrefUtils.setString("TOKEN", "");
        // like_num 12 with is_fabulous "1" is treated as already liked, so the first tap on the
        // like box removes the like and brings the count to 11.
        Backend.put("/v3/article/list", "{\"c\":0,\"m\":\"ok\",\"d\":{\"list\":{\"items\":[{\"id\":\"a7\",\"title\":\"春茶上市\",\"comment_num\":\"2\","
                + "\"like_num\":\"12\",\"add_time\":\"1700000000\",\"logo\":\"http://img.example/n.jpg\",\"is_fabulous\":\"1\"}]}}}");
        // A total of "1" gives the comment screen its title 评论列表（1）.
        Backend.put("/v3/article/commentList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"list\":{\"total\":\"1\",\"items\":[{\"user_nickname\":\"小王\","
                + "\"content\":\"好茶\",\"add_time\":\"1700000000\",\"user_avatar\":\"http://img.example/u.jpg\"}]}}}");
    }

    private NewsTopDetailActivity openArticle() throws Exception {
        HnOfficeAnnoAct list = Robolectric.buildActivity(HnOfficeAnnoAct.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_office);
        // The row must exist before row(rows, 0) can click it, so the test waits for the list
        // request to fill the adapter.
        Backend.await(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).performClick();
        return follow(list, NewsTopDetailActivity.class);
    }

    // Open an article from the headlines, unlike it, then comment on it
    @Test
    public void readsLikesAndCommentsAnArticle() throws Exception {
        HnPrefUtils.setString("TOKEN", "t1");
        // The toggle answers is_fabulous "2", which the screen shows as an unlike with the 取消点赞
        // toast.
        Backend.put("/v3/shop/Fabulous/headlineFabulous", "{\"c\":0,\"m\":\"ok\",\"d\":{\"is_fabulous\":\"2\"}}");
        Backend.put("/v3/article/addComment", Screens.OK);
        NewsTopDetailActivity article = openArticle();
        WebView web = ((HnWebViewWithProgress) article.findViewById(R.id.mWebViewProgress)).getWebView();
        // The page URL is built from the article id a7 with app_os=android.
        assertEquals("http://h5.shop.example/noticeDetails?app_os=android&id=a7", shadowOf(web).getLastLoadedUrl());
        TextView likes = article.findViewById(R.id.tv_news_thumb_num);
        // The red colour marks the liked state taken from is_fabulous "1".
        assertEquals(ContextCompat.getColor(article, R.color.color_red18), likes.getCurrentTextColor());
        article.findViewById(R.id.mBoxPraise).performClick();
        // Count goes from 12 to 11 after the unlike answer.
        Backend.await(() -> "11".equals(likes.getText().toString()));
        assertEquals("取消点赞", toast());
        assertEquals("a7", Backend.last("/v3/shop/Fabulous/headlineFabulous").params.get("id"));
        article.findViewById(R.id.mTvInput).performClick();
        NewsTopCommentListActivity comments = follow(article, NewsTopCommentListActivity.class);
        Backend.await(() -> "评论列表（1）".equals(comments.getTitle().toString()));
        EditText input = comments.findViewById(R.id.mEdInput);
        input.setText("明前茶吗");
        // The comment is submitted through the keyboard's send action on the input, not a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Backend.await(() -> "评论成功".equals(toast()));
        assertEquals("a7", Backend.last("/v3/article/addComment").params.get("article_id"));
        assertEquals("明前茶吗", Backend.last("/v3/article/addComment").params.get("content"));
    }

    // Liking and commenting ask for login first
    @Test
    public void likeAndCommentNeedLogin() throws Exception {
        // The token is still empty from setUp.
        NewsTopDetailActivity article = openArticle();
        article.findViewById(R.id.mBoxPraise).performClick();
        Intent login = awaitNext(article);
        assertEquals(HnLoginActivity.class.getName(), login.getComponent().getClassName());
        // Liking while logged out tags the login with "NewsTopDetail".
        assertEquals("NewsTopDetail", login.getStringExtra("type"));
        // Opening the comment list needs no login; only sending a comment is gated.
        article.findViewById(R.id.mBoxMsg).performClick();
        NewsTopCommentListActivity comments = follow(article, NewsTopCommentListActivity.class);
        Backend.await(() -> "评论列表（1）".equals(comments.getTitle().toString()));
        EditText input = comments.findViewById(R.id.mEdInput);
        input.setText("好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Sending a comment while logged out tags the login with "newsComment".
        assertEquals("newsComment", awaitNext(comments).getStringExtra("type"));
        assertNull(Backend.last("/v3/article/addComment"));
        assertNull(Backend.last("/v3/shop/Fabulous/headlineFabulous"));
    }
}
