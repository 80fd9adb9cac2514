/*
 * Stacks a full-size WebView and a thin horizontal progress bar in a FrameLayout. The WebView
 * subclass wraps every client passed to setWebChromeClient in ProgressChromeClient, so the bar
 * keeps updating after callers install their own client through getWebView. The wrapper moves the
 * bar, hides it once loading completes, then forwards the callback to the caller's client. Links
 * open inside the same view.
 */
package com.selvitec.live.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * desc: 顶部带加载进度条的 WebView。进度条跟随页面加载，加载完成后隐藏；
 * 调用方通过 getWebView() 设置自己的 WebChromeClient 时进度条照常工作
 */
public class HnWebViewWithProgress extends FrameLayout {

    private final WebView mWebView;
    private final ProgressBar mProgressBar;

    public HnWebViewWithProgress(Context context) {
        this(context, null);
    }

    public HnWebViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The override catches every setWebChromeClient call, including the one made a few lines
        // below in this constructor.
        mWebView = new WebView(context) {
            @Override
            public void setWebChromeClient(WebChromeClient client) {
                super.setWebChromeClient(new ProgressChromeClient(client));
            }
        };
        // Installs a wrapper with no inner client, so the bar works before any caller sets one.
        mWebView.setWebChromeClient(null);
        // 链接在本页内打开
        mWebView.setWebViewClient(new WebViewClient());
        // The WebView is added first so the progress bar, added later, is drawn on top at the top
        // edge.
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // 3 dp converted to pixels; for example, a density of 3.0 gives a bar 9 px tall.
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density)));
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * 先更新进度条，再转给调用方的 WebChromeClient
     */
    private class ProgressChromeClient extends WebChromeClient {
        private final WebChromeClient mClient;

        ProgressChromeClient(WebChromeClient client) {
            mClient = client;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebView reports progress from 0 to 100, matching setMax(100); the bar hides at 100
            // and reappears when a new load reports a lower value.
            mProgressBar.setProgress(newProgress);
            mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            if (mClient != null) {
                mClient.onProgressChanged(view, newProgress);
            }
        }

        /**
         * Only onProgressChanged, onReceivedTitle and onReceivedIcon reach the caller's client;
         * every other callback runs WebChromeClient's default.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mClient != null) {
                mClient.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (mClient != null) {
                mClient.onReceivedIcon(view, icon);
            }
        }
    }
}
