/*
 * Shows one rule or guide page in a WebView, chosen by the "type" intent extra, with its own back
 * button and, for "newUserRead" only, a share button. onCreateNew sets the title and share button
 * from type, and getInitData then loads the matching page. The share button opens
 * ShareNewReadDialog. The chosen platform comes back through shareApp, which shares a web link
 * with the Umeng share SDK, and onActivityResult forwards results to that SDK.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.ShareAppListener;
import com.selvitec.live.R;
import com.selvitec.live.widget.ShareNewReadDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class NewsUserReadingActivity extends BaseActivity implements View.OnClickListener, ShareAppListener {
    private WebView mWebView;
    private String type;
    private ShareNewReadDialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_news_user_reading;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

        // The base title bar and back arrow are hidden because the layout has its own title, back
        // and share views.
        setShowTitleBar(false);

        setShowBack(false);

        TextView tv_activity_title = (TextView) findViewById(R.id.tv_activity_title);

        ImageView mIvBack = (ImageView) findViewById(R.id.mIvBack);

        ImageView iv_news_share = (ImageView) findViewById(R.id.iv_news_share);

        mIvBack.setOnClickListener(this);

        iv_news_share.setOnClickListener(this);

        type = getIntent().getStringExtra("type");

        if (!TextUtils.isEmpty(type)) {

            // An unknown type leaves the layout's title and a hidden share button. The same keys
            // select the URL in getInitData, so a new type needs a case in both places.
            switch (type) {
                case "homePassRule":
                    tv_activity_title.setText("优品汇通证");
                    break;
                case "businessCertification":
                    tv_activity_title.setText("认证规则");
                    break;
                case "promotionRule":
                    tv_activity_title.setText("邀请规则");
                    break;
                case "newUserRead":
                    tv_activity_title.setText("新手必读");
                    iv_news_share.setVisibility(View.VISIBLE);
                    break;
            }

        }


        mWebView = (WebView) findViewById(R.id.mWebView);

        // Scripts are enabled and network images are not blocked, so the pages render fully.
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setBlockNetworkImage(false);

    }

    @Override
    public void getInitData() {
        // Each known type loads one page; a missing or unknown type loads nothing.
        if (!TextUtils.isEmpty(type)) {

            if (type.equals("homePassRule")) {
                mWebView.loadUrl("http://h5.shopapp.example/share/protocol/APP_tz.html");
            }

            if (type.equals("promotionRule")) {
                mWebView.loadUrl("http://h5.shopapp.example/share/protocol/rule.html");
            }

            if (type.equals("businessCertification")) {
                mWebView.loadUrl("http://h5.shopapp.example/share/protocol/sjzyxy.html");
            }

            if (type.equals("newUserRead")) {
                mWebView.loadUrl("http://h5.shopapp.example/share/protocol/xinshoubidu.html");
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.iv_news_share:
                // A new dialog is made on each tap and kept in dialog so the share listener can
                // dismiss it once sharing starts.
                dialog = ShareNewReadDialog.newInstance();
                dialog.show(getSupportFragmentManager(), "分享App");
                break;
        }
    }

    private void shareInvite(SHARE_MEDIA platform) {
        // Always shares the new-user guide page, since the share button is only made visible for
        // "newUserRead".
        UMWeb web = new UMWeb("http://h5.shopapp.example/share/protocol/xinshoubidu.html");
        web.setTitle("优品汇：新手必读");//标题
        web.setDescription("我在优品汇发现宝贝了，绝对适合你，速来围观～");//描述
        UMImage thumb = new UMImage(this, R.drawable.img_app);
        web.setThumb(thumb);
        ShareAction mShareAction = new ShareAction(this);
        mShareAction.withMedia(web).setPlatform(platform).setCallback(mUMShareListener).share();
    }

    /**
     * Start dismisses the dialog, success and error show a toast, and cancel does nothing.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if(dialog != null){
                dialog.dismiss();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            HnToastUtils.showToastShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            HnToastUtils.showToastShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share SDK so it can finish its callbacks after the target app
        // returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void shareApp(String type) {
        // Maps "qq", "wx" and "friend" to SHARE_MEDIA.QQ, WEIXIN and WEIXIN_CIRCLE; any other key
        // shares nothing.
        switch (type) {
            case "qq":
                shareInvite(SHARE_MEDIA.QQ);
                break;
            case "wx":
                shareInvite(SHARE_MEDIA.WEIXIN);
                break;
            case "friend":
                shareInvite(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;

        }
    }

}
