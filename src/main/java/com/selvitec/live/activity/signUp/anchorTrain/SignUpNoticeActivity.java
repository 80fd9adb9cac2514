/*
 * Shows the anchor sign-up rules in a WebView. On creation it turns on JavaScript, makes the
 * title-bar back button step back through the WebView history before it closes the activity, and
 * requests the rule content from "/exam/exam/rule". A successful reply's HTML fragment is wrapped
 * in a styled page and loaded into the WebView. A failed request only shows a toast.
 */
package com.selvitec.live.activity.signUp.anchorTrain;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.model.SignUpModel;

/**
 * 功能描述：主播报名页面通知页
 */
public class SignUpNoticeActivity extends BaseActivity{
    @BindView(R.id.mWebView)
    WebView webView;
    /**
     * Holds the raw HTML fragment from the reply, then is overwritten with the full wrapped page
     * that gets loaded.
     */
    private String urlcontent;

    @Override
    public int getContentViewId() {
        return R.layout.activity_baoming;
    }
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        initWebView();
    }

    private void initWebView() {
        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // mBack comes from BaseActivity; this listener makes back go through the page history
        // first and finish only when there is nothing left to go back to.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        RequestParam params = new RequestParam();
        HnHttpUtils.getRequest("/exam/exam/rule",params,"1",new HnResponseHandler<SignUpModel>(SignUpModel.class) {

            @Override
            public void hnSuccess(String response) {
                urlcontent = model.getD().getContent();
                // The wrapper forces every image to full width so wide pictures fit the screen,
                // removes body margins, uses white text on a blue background and pads the content
                // by 10px.
                urlcontent = "  <html><head><style>img{width:100% !important;}</style></head><body style='margin:0;padding:0;color: white; background: #008DF7;'>" +
                " <div style=\"padding:10px\">" + urlcontent + "</div>"  +
                "</body></html>";
                // With a null base URL the page loads as about:blank, so relative links in the
                // content do not resolve against any server.
                webView.loadDataWithBaseURL(null, urlcontent, "text/html", "UTF-8", null);
            }
            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void getInitData() {

    }
}
