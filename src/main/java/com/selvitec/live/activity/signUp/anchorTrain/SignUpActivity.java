/*
 * Shows the anchor training rules as HTML in a web view and lets the user go on to
 * SelectCompanyActivity once the agreement box is ticked. onCreateNew calls initWebView, which
 * obtains webView from the bound wrapper, before requesting the rules, because the success
 * callback loads the returned content into webView. The title bar back button steps back through
 * web history before closing the screen.
 */
package com.selvitec.live.activity.signUp.anchorTrain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.model.SignUpModel;
import com.selvitec.live.widget.HnWebViewWithProgress;

/**
 * 主播报名
 */

public class SignUpActivity extends BaseActivity {

    @BindView(R.id.mWebView)
    HnWebViewWithProgress mDetailWebview;
    /**
     * Not bound by ButterKnife. It is taken from mDetailWebview in initWebView and stays null
     * until then.
     */
    WebView webView;
    @BindView(R.id.mcheckbox)
    CheckBox mcheckbox;
    @BindView(R.id.tv_select_checkbox)
    TextView tv_select_checkbox;
    @BindView(R.id.tv_submit)
    TextView tv_submit;


    @Override
    public int getContentViewId() {
        return R.layout.activity_sign_up;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("主播报名");
        initWebView();
        initview();
        // The request is started only after initWebView has run, so webView is already set when
        // the response is handled.
        RequestParam param = new RequestParam();
        HnHttpUtils.getRequest("/exam/exam/rule", param, "1", new HnResponseHandler<SignUpModel>(SignUpModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The HTML string is loaded directly with a null base URL, so any relative links
                // in it resolve against about:blank.
                webView.loadDataWithBaseURL(null, model.getD().getContent(), "text/html", "UTF-8", null);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });

    }

    private void initview() {
        tv_select_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label toggles the checkbox as well.
                mcheckbox.setChecked(!mcheckbox.isChecked());

            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement checkbox is the only thing that gates moving on to choosing a
                // company.
                if (!mcheckbox.isChecked()) {
                    HnToastUtils.showCenterToastLong("请阅读并同意培训规则");
                } else {
                    Intent intent = new Intent(mActivity, SelectCompanyActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Left empty; the data for this screen is fetched in onCreateNew.
     */
    @Override
    public void getInitData() {

    }

    private void initWebView() {
        webView = mDetailWebview.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // mBack is inherited from BaseActivity. Its listener is replaced here so that back first
        // moves through web history.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }
}
