/*
 * Shows the user's coupon page in a WebView and lets that page drive native navigation.
 * onCreateNew turns on JavaScript and registers a JsInteration instance under the name "android".
 * It also tags the user agent and loads the page with the stored token as the access_token query
 * parameter. Scripts on the page then call JsInteration methods to open goods or gift details,
 * return to the main screen, open or create a shop, or load another page in the same WebView. The
 * webView field is shared between setup and startGiftsGoodsList, which reuses it for navigation.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.widget.HnWebViewWithProgress;

public class UserCouponActivity extends BaseActivity {

    /**
     * Set once in onCreateNew from the progress wrapper; startGiftsGoodsList reloads this same
     * view, so it must be assigned before the page can call back.
     */
    private WebView webView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_coupon;
    }

    @Override
    public void getInitData() {
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        HnWebViewWithProgress mWebViewProgress = (HnWebViewWithProgress) findViewById(R.id.mWebViewProgress);
        webView = mWebViewProgress.getWebView();
        WebSettings webSettings = null;
        if (webView != null) {
            webSettings = webView.getSettings();
        }
        // Wide viewport lets the page's viewport meta tag set its layout width; JavaScript must be
        // on for the page to reach the bridge registered below.
        if (webSettings != null) {
            webSettings.setUseWideViewPort(true);
            webSettings.setJavaScriptEnabled(true);
        }
        String ACT_URL = "https://h5.shop.example/share/coupon/myCoupon.html";
        // Registered before loadUrl so the "android" name is already in place when the page's
        // scripts first run.
        webView.addJavascriptInterface(new JsInteration(), "android");
        String s = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(s + "SHOPAPP_UA");
        // Falls back to an empty string when no token is stored, which gives a URL ending in
        // "?access_token=".
        String token = HnPrefUtils.getString("TOKEN", "");
        webView.loadUrl(ACT_URL + "?access_token=" + token);
    }

    public class JsInteration {

        @JavascriptInterface
        public void openGoods(String goods_id, String act_id) {
            Intent intent = new Intent();
            intent.setClass(UserCouponActivity.this, GoodsDetailActivity.class);
            intent.putExtra("goods_id", goods_id);
            // Only act_id "1" adds isDiscount=true; any other value leaves that extra out of the
            // intent.
            if (act_id.equals("1")) {
                intent.putExtra("isDiscount", true);
            }
            startActivity(intent);
        }

        @JavascriptInterface
        public void startGiftsGoodsDetail(String act_gid) {
            Intent intent = new Intent();
            intent.setClass(UserCouponActivity.this, BuyGiftsGoodsDetailActivity.class);
            intent.putExtra("act_gid", act_gid);
            startActivity(intent);
        }

        @JavascriptInterface
        public void useCoupon() {
            Intent intent = new Intent();
            intent.setClass(UserCouponActivity.this, HnMainActivity.class);
            intent.putExtra("useCoupon", true);
            startActivity(intent);
            // finish closes the coupon screen so Back from the main screen does not return to it.
            finish();
        }

        @JavascriptInterface
        public void startShopCenter(String hasShop) {
            // Only the exact string "Y" opens the management center at once; any other value first
            // asks the server to create a store.
            if (hasShop.equals("Y")) {
                Intent intent = new Intent();
                intent.setClass(UserCouponActivity.this, ShopManageCenterActivity.class);
                startActivity(intent);
            } else {
                createStore();
            }

        }

        @JavascriptInterface
        public void getRule(final String text, final String rule) {
            if (!TextUtils.isEmpty(rule)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }

        private void createStore() {
            HnHttpUtils.getRequest("/shop/certification/createStore", null, TAG, new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {

                @Override
                public void hnSuccess(String response) {
                    // The center opens only when the response code c is 0; a nonzero code shows
                    // nothing, while request errors reach hnErr and appear as a toast.
                    if (model.getC() == 0) {
                        Intent intent = new Intent(UserCouponActivity.this, ShopManageCenterActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    HnToastUtils.showToastShort(msg);
                }
            });

        }

        @JavascriptInterface
        public void startGiftsGoodsList() {

            // The WebView may only be touched on the UI thread, so the load is posted there; the
            // new page replaces the coupon page in the same view.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("https://h5.shop.example/share/banner/dlb_app.html");
                }
            });
        }
    }


}
