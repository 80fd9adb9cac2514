/*
 * Shows a web page in one of two modes chosen by the launcher. With isContent false, the URL is
 * loaded straight into the WebView, and the WebViewClient drives the loading layout from page
 * start, error and finish events. With isContent true, the URL is fetched as an API, the HTML in
 * d.content is rendered inline, and the request result drives the layout instead. The reload
 * action of the error state calls load again in either mode.
 */
package com.selvitec.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.selvitec.live.R;
import com.selvitec.live.widget.HnWebViewWithProgress;

import org.json.JSONObject;

import butterknife.BindView;

/**
 * 网页（协议、规则说明）。isContent 为 true 时 url 是接口，页面内容取自回答 d.content 的 HTML；
 * 否则直接打开 url。
 */
public class HnWebActivity extends BaseActivity implements HnLoadingLayout.OnReloadListener {

    @BindView(R.id.detail_webview)
    HnWebViewWithProgress mDetailWebview;
    @BindView(R.id.activity_hn_web_page)
    HnLoadingLayout mHnLoadingLayout;

    private WebView mWebView;
    private String mUrl;
    private boolean isContent;
    /**
     * True after a load error until the next page starts, so onPageFinished can tell whether to
     * show success.
     */
    private boolean mFailed;

    /**
     * Short form for plain web pages: isContent and isAsset are both false.
     */
    public static void luncher(Context context, String title, String url, String type) {
        luncher(context, title, url, type, false, false);
    }

    public static void luncher(Context context, String title, String url, String type, boolean isContent) {
        luncher(context, title, url, type, isContent, false);
    }

    /**
     * @param type    页面类别（about、pass_rule、withdraw_rule…）
     * @param isAsset 由资产页打开（调用方传入，页面内容不因此不同）
     */
    public static void luncher(Context context, String title, String url, String type, boolean isContent, boolean isAsset) {
        // onCreateNew reads title, url and isContent back from these extras.
        Intent intent = new Intent(context, HnWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("isContent", isContent);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_hn_web;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(getIntent().getStringExtra("title"));
        mUrl = getIntent().getStringExtra("url");
        isContent = getIntent().getBooleanExtra("isContent", false);
        mHnLoadingLayout.setOnReloadListener(this);
        mWebView = mDetailWebview.getWebView();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page load clears the failure left by an earlier one, including on
                // reload.
                mFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mFailed = true;
                mHnLoadingLayout.setStatus(HnLoadingLayout.ERROR);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished also runs after a failed load, and this check keeps it from
                // replacing the error state with success.
                if (!mFailed) {
                    mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                }
            }
        });
    }

    @Override
    public void getInitData() {
        load();
    }

    private void load() {
        // Shown in both modes; in URL mode the WebViewClient replaces it, in content mode the
        // response does.
        mHnLoadingLayout.setStatus(HnLoadingLayout.LOADING);
        if (!isContent) {
            mWebView.loadUrl(mUrl);
            return;
        }
        HnHttpUtils.getRequest(mUrl, null, TAG, new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                String content = "";
                try {
                    // Expects a JSON body with an object d holding a content string; a missing d
                    // or invalid JSON leaves content as "".
                    JSONObject d = new JSONObject(response).optJSONObject("d");
                    if (d != null) content = d.optString("content");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set to success even when content is empty, which shows a blank page rather than
                // the error state.
                mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                // With a null base URL the HTML loads as about:blank, so relative links and
                // resources have no site to resolve against.
                mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                mHnLoadingLayout.setStatus(HnLoadingLayout.ERROR);
            }
        });
    }

    /**
     * Retry from the error view repeats the whole load for the current mode.
     */
    @Override
    public void onReload(View v) {
        load();
    }

    @Override
    public void onBackPressed() {
        // In content mode the WebView holds only inline HTML, so back closes the screen; in URL
        // mode it first steps back through visited pages.
        if (!isContent && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
