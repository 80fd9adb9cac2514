/*
 * Shows a web page in an embedded WebView. The page address comes from the "actUrl" extra, with
 * the stored token and an optional order price or coupon type added as query parameters.
 * onCreateNew wires the back and share buttons and reads the extras, then calls initWebView, which
 * builds the URL from those extras. Page titles reported by the chrome client fill the header and
 * become the share title. Page scripts call back through a JsInteration object registered as
 * "android", which opens goods and shop screens, returns a chosen coupon to the caller, shares a
 * link or shows a rule button.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.widget.HnWebViewWithProgress;
import com.live.shoplib.ui.dialog.ShareDialog;

@Route(path = "/app/WebHtmlActivity")
public class WebHtmlActivity extends BaseActivity implements HnLoadingLayout.OnReloadListener {

    private WebView webView;
    private ShareDialog dialog;
    private String           actUrl;

    private String           orderPrice;

    private TextView         tv_activity_title;
    private ImageView        iv_news_share;
    /**
     * Set by onReceivedTitle and read by shareUrl, so it stays null until the page reports a
     * title.
     */
    private String           webTitle;

    private String           couponType;

    private TextView tv_web_rule;

    @Override
    public int getContentViewId() {
        return R.layout.activity_web_html;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        tv_activity_title = (TextView) findViewById(R.id.tv_activity_title);
        ImageView mIvBack = (ImageView) findViewById(R.id.mIvBack);
        iv_news_share = (ImageView) findViewById(R.id.iv_news_share);

        tv_web_rule = (TextView) findViewById(R.id.tv_web_rule);


        // Steps back through WebView history first and closes the activity only when there is no
        // history left, matching the hardware back key in onKeyDown.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack())
                    webView.goBack();
                else
                    finish();
            }
        });
        // Shares actUrl, the address first opened, not whatever page the WebView is showing now.
        iv_news_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUrl(actUrl);
            }
        });

        actUrl = getIntent().getStringExtra("actUrl");
        orderPrice = getIntent().getStringExtra("orderPrice");

        couponType = getIntent().getStringExtra("couponType");

        // initWebView reads actUrl, orderPrice and couponType, so it must stay after the three
        // extras are read.
        initWebView();
    }

    private void initWebView() {
        HnWebViewWithProgress mWebViewProgress = (HnWebViewWithProgress) findViewById(R.id.mWebViewProgress);
        webView = mWebViewProgress.getWebView();
        WebSettings settings = null;
        if (webView != null)
            settings = webView.getSettings();
        if (settings != null) {
            settings.setUseWideViewPort(true);
            settings.setJavaScriptEnabled(true);//必须支持JavaScript
        }
        // Page scripts reach JsInteration as window.android, which works only because JavaScript
        // was enabled just above.
        webView.addJavascriptInterface(new JsInteration(), "android");

        String ua = webView.getSettings().getUserAgentString();
        // The marker is appended with no separator, so it runs straight onto the end of the
        // existing agent string.
        webView.getSettings().setUserAgentString(ua + "QTYC_UA");

        String token = HnPrefUtils.getString("TOKEN", "");
        if (!TextUtils.isEmpty(actUrl)) {
            if (actUrl.equals("http://h5.mall.example/share/banner/dlb_app.html")) {
                webView.loadUrl(actUrl + "?access_token=" + token);
            } else {
                // Order price takes precedence over coupon type. Both of those branches start the
                // query with "?". Only the plain branch checks for an existing query, e.g.
                // "a.html?x=1" becomes "a.html?x=1&access_token=T".
                if (TextUtils.isEmpty(orderPrice)) {
                    if (TextUtils.isEmpty(couponType)) {
                        if (actUrl.contains("?")) {
                            webView.loadUrl(actUrl + "&access_token=" + token);
                        } else {
                            webView.loadUrl(actUrl + "?access_token=" + token);
                        }
                    } else {
                        webView.loadUrl(actUrl + "?access_token=" + token + "&type=" + couponType);
                    }
                } else {
                    webView.loadUrl(actUrl + "?access_token=" + token + "&total_count=" + orderPrice);
                }
            }

            // Any address containing "coupon" hides the share icon.
            if (actUrl.contains("coupon"))
                iv_news_share.setVisibility(View.GONE);
            if (actUrl.equals("http://h5.mall.example/share/coupon/myCoupon.html"))
                iv_news_share.setVisibility(View.GONE);
        }
        webView.setWebChromeClient(mWebChromeClient);
    }

    WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int i) {

        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // Ignores a title that is a substring of the current URL, so a title that only repeats
            // the address leaves the header and share title unchanged.
            if (!webView.getUrl().contains(title)) {
                webTitle = title;
                tv_activity_title.setText(webTitle);
            }
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {

        }
    };

    @Override
    public void getInitData() {

    }

    @Override
    public void onReload(View v) {
        // Reloads the bare actUrl, without the token or the price and coupon parameters that
        // initWebView added.
        webView.loadUrl(actUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only for the back key. Every other key returns false without reaching the
        // superclass.
        boolean onKeyDown = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onKeyDown = true;
                if (webView.canGoBack())
                    webView.goBack();
                else
                    finish();
                break;
        }
        return onKeyDown;
    }

    /**
     * The dialog gets webTitle, which may still be null, a fixed message, the given url and the
     * image from the "img" extra.
     */
    private void shareUrl(String url) {
        dialog = new ShareDialog(ShareDialog.Type.Anno, getSupportFragmentManager())
                .setAnnoShare("", webTitle, "我在浙里展发现宝贝了，绝对适合你，速来围观～", url, getIntent().getStringExtra("img")).show();
    }

    /**
     * Its methods are invoked from page scripts on a WebView worker thread, not the UI thread.
     * That is why the methods that touch the WebView or views post their work with runOnUiThread.
     */
    public class JsInteration {
        @JavascriptInterface
        public void openGoods(String goods_id, String act_id) {
            Intent intent = new Intent();
            intent.setClass(WebHtmlActivity.this, GoodsDetailActivity.class);
            intent.putExtra("goods_id", goods_id);
            // An act_id of "1" marks the goods as discounted. Any other value opens the plain
            // detail view.
            if (act_id.equals("1")) {
                intent.putExtra("isDiscount", true);
            }
            startActivity(intent);
        }


        @JavascriptInterface
        public void startGiftsGoodsList() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("http://h5.mall.example/share/banner/dlb_app.html");
                }
            });
        }

        @JavascriptInterface
        public void startGiftsGoodsDetail(String act_gid) {
            Intent intent = new Intent();
            intent.setClass(WebHtmlActivity.this, BuyGiftsGoodsDetailActivity.class);
            intent.putExtra("act_gid", act_gid);
            startActivity(intent);
        }

        @JavascriptInterface
        public void selectCoupon(String coupon_id, String coupon_price) {
            Intent intent = new Intent();
            intent.putExtra("coupon_id", coupon_id);
            intent.putExtra("coupon_price", coupon_price);
            setResult(10, intent);
            finish();
        }

        @JavascriptInterface
        public void startShopCenter(String hasShop) {

            // "Y" opens the shop centre directly. Any other value first asks the server to create
            // a store.
            if (hasShop.equals("Y")) {
                Intent intent = new Intent();
                intent.setClass(WebHtmlActivity.this, ShopManageCenterActivity.class);
                startActivity(intent);
            } else {
                createStore();
            }

        }

        @JavascriptInterface
        public void useCoupon() {
            Intent intent = new Intent();
            intent.setClass(WebHtmlActivity.this, HnMainActivity.class);
            intent.putExtra("useCoupon", true);
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void shareWebUrl(String url) {
            //分享
            Log.e("======url", url);
            shareUrl(url);
        }


        @JavascriptInterface
        public void getRule(String text, String rule) {
            // An empty rule leaves the header unchanged. Otherwise the share icon is swapped for a
            // text button that loads the rule address in this same WebView.
            if (TextUtils.isEmpty(rule)) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iv_news_share.setVisibility(View.GONE);
                    tv_web_rule.setVisibility(View.VISIBLE);
                    tv_web_rule.setText(text);
                    tv_web_rule.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            webView.loadUrl(rule);

                        }
                    });
                }
            });

        }

        /**
         * Opens the shop centre only when the parsed response code is 0. Other codes do nothing,
         * and request errors show the handler's message as a toast.
         */
        private void createStore() {
            HnHttpUtils.getRequest("/shop/certification/createStore", null, TAG, new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                @Override
                public void hnSuccess(String responseBody) {

                    if (model.getC() == 0) {
                        Intent intent = new Intent(WebHtmlActivity.this, ShopManageCenterActivity.class);
                        startActivity(intent);
                    }

                }


                @Override
                public void hnErr(int ret, String handleInfo) {
                    HnToastUtils.showToastShort(handleInfo);
                }
            });
        }
    }


}
