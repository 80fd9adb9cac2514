/*
 * Shows one article in a WebView and a bottom bar for back, share, comments and praise. The
 * article id, counts and initial praise state come from Intent extras. A praise tap sends a
 * request, and the response only decides whether the local count moves up or down by one. A
 * JavaScript bridge named "android" lets the page open a goods detail screen, and the back button
 * relies on webView having been assigned by getInitData.
 */
package com.selvitec.live.newdata

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.hn.library.base.BaseActivity
import com.hn.library.http.HnHttpUtils
import com.hn.library.http.HnResponseHandler
import com.hn.library.http.RequestParam
import com.hn.library.utils.HnPrefUtils
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.UserDayTaskManage
import com.selvitec.live.R
import com.selvitec.live.activity.HnLoginActivity
import com.selvitec.live.model.FabulousModel
import com.selvitec.live.widget.HnWebViewWithProgress
import com.jakewharton.rxbinding2.view.RxView
import com.live.shoplib.ui.dialog.ShareDialog
import com.umeng.socialize.UMShareAPI

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * 文章详情
 */
class NewsTopDetailActivity : BaseActivity() {
    /**
     * Praise count kept as text; each praise response parses it with toInt and stores the result
     * ±1, so it must hold a whole number, e.g. "12" becomes "13".
     */
    private var greatNum: String? = null//点赞数量
    private var collectNum: String? = null//收藏数量
    /**
     * Shown as the message count next to the comment box.
     */
    private var artNum: String? = null
    private lateinit var mBoxPraise: RelativeLayout
    private lateinit var mBoxMsg: RelativeLayout
    private lateinit var tv_news_thumb_num: TextView
    private lateinit var iv_news_top_thumb: ImageView
    /**
     * 1 means the article was already praised when opened; any other value gives the unpraised
     * look.
     */
    private var is_fabulous: Int = 0

    override fun getContentViewId(): Int {
        return R.layout.activity_news_top_detail
    }

    @SuppressLint("CheckResult")
    override fun onCreateNew(savedInstanceState: Bundle?) {
        setShowTitleBar(false)
        greatNum = intent.getStringExtra("great")
        collectNum = intent.getStringExtra("collect")
        artNum = intent.getStringExtra("art")
        // A missing extra defaults to 0, so the page starts unpraised.
        is_fabulous = intent.getIntExtra("is_fabulous", 0)
        val mIvBack = findViewById<ImageView>(R.id.mIvBack)
        val iv_news_share = findViewById<ImageView>(R.id.iv_news_share)
        mBoxPraise = findViewById<RelativeLayout>(R.id.mBoxPraise)
        mBoxMsg = findViewById<RelativeLayout>(R.id.mBoxMsg)
        val mTvInput = findViewById<LinearLayout>(R.id.mTvInput)
        val tv_news_message_num = findViewById<TextView>(R.id.tv_news_message_num)
        tv_news_thumb_num = findViewById<TextView>(R.id.tv_news_thumb_num)
        iv_news_top_thumb = findViewById<ImageView>(R.id.iv_news_top_thumb)
        // If an extra is missing, toString on the null value puts the text "null" on screen.
        tv_news_message_num.setText(artNum.toString())
        tv_news_thumb_num.setText(greatNum.toString())

        if (is_fabulous == 1){
            tv_news_thumb_num.setTextColor(resources.getColor(R.color.color_red18))
            iv_news_top_thumb.setImageDrawable(resources.getDrawable(R.drawable.img_news_top_no_thumb))
        }else{
            tv_news_thumb_num.setTextColor(resources.getColor(R.color.comm_text_color_black))
            iv_news_top_thumb.setImageDrawable(resources.getDrawable(R.drawable.img_news_top_thumb))
        }

        // The share, comment and praise click handlers read id only when clicked, so they all use
        // this value.
        id = intent.getStringExtra("id")
        mIvBack.setOnClickListener {
            // Steps back through the WebView's page history first and closes the screen only when
            // there is no earlier page.
            if (webView!!.canGoBack()) {
                webView!!.goBack()
            } else {
                finish()
            }

        }

        iv_news_share.setOnClickListener {
            // The dialog is kept so onActivityResult can pass share results back to it.
            dialog = ShareDialog(ShareDialog.Type.Anno, getSupportFragmentManager())
                    .setAnnoShare(id, intent.getStringExtra("title"), intent.getStringExtra("intro"), intent.getStringExtra("share"), intent.getStringExtra("img"))
                    .show()
        }

        // Opens the same comment list as mBoxMsg, passing the article id.
        mTvInput.setOnClickListener {
            val intent = Intent()
            intent.setClass(this@NewsTopDetailActivity, NewsTopCommentListActivity::class.java)
            intent.putExtra("id", id)
            startActivity(intent)
        }

        // throttleFirst takes the first tap and drops further taps for one second, so rapid taps
        // send one praise request.
        RxView.clicks(mBoxPraise).throttleFirst(1, TimeUnit.SECONDS).subscribe(object : Consumer<Any> {
            override fun accept(o: Any) {
                // With no stored token the user is sent to login tagged "NewsTopDetail"; otherwise
                // the praise request is sent.
                val token = HnPrefUtils.getString("TOKEN", "")
                if (TextUtils.isEmpty(token)) {
                    startLogin("NewsTopDetail")
                } else {
                    greatFlat(id)
                }
            }
        })

        mBoxMsg.setOnClickListener {
            val intent = Intent()
            intent.setClass(this@NewsTopDetailActivity, NewsTopCommentListActivity::class.java)
            intent.putExtra("id", id)
            startActivity(intent)
        }
    }

    private var dialog: ShareDialog? = null
    private var id: String? = null
    private var webView: WebView? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the share SDK and, if a share dialog was created, to that dialog
        // as well.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        dialog?.setActivityResult(requestCode, resultCode, data)
    }

    private fun startLogin(type: String) {
        val it = Intent(this, HnLoginActivity::class.java)
        it.putExtra("type", type)
        startActivity(it)
    }

    override fun getInitData() {
        // initWebView must run first because it assigns webView, which the next lines dereference
        // with !!.
        initWebView()
        webView!!.loadUrl(intent.getStringExtra("url"))
        webView!!.settings.setJavaScriptEnabled(true)
        //js与android交互
        webView!!.addJavascriptInterface(JsInteration(), "android")
    }

    private fun initWebView() {

        // The view with id mWebViewProgress must be an HnWebViewWithProgress; the actual WebView
        // is taken from inside it.
        webView = (findViewById<View>(R.id.mWebViewProgress) as HnWebViewWithProgress).getWebView()
        val webSettings = webView?.settings
        if (webSettings != null) {
            webSettings.useWideViewPort = true
        }
        webSettings?.setJavaScriptEnabled(true)
    }

    /**
     * js调用native 跳转到本地
     * 接口
     * */
    inner class JsInteration {

        /**
         * Called from page JavaScript; act_id "1" adds isDiscount true, and any other value leaves
         * that extra out.
         */
        @JavascriptInterface
        fun openGoods(goods_id: String?, act_id: String) {
            val intent = Intent()
            intent.putExtra("goods_id", goods_id)
            if (act_id == "1") {
                intent.putExtra("isDiscount", true)
            }
            intent.setClass(this@NewsTopDetailActivity, GoodsDetailActivity::class.java)
            startActivity(intent)
        }

    }

    /**
     * 点赞
     *
     * @param article_id 点赞id
     */
    fun greatFlat(article_id: String?) {
        val param = RequestParam()
        param.put("id", article_id)
        // Sends the article id to the praise endpoint; the response's is_fabulous tells whether
        // praise was removed or added.
        HnHttpUtils.getRequest("/shop/Fabulous/headlineFabulous", param, "点赞", object : HnResponseHandler<FabulousModel>(FabulousModel::class.java) {


            override fun hnSuccess(response: String?) {
                if (mBoxPraise != null) {
                    // "2" means praise was removed: icon and colour revert and the count drops,
                    // e.g. "5" to "4"; any other value counts as newly praised.
                    if (model.d.is_fabulous == "2") {
                        HnToastUtils.showToastShort("取消点赞")
                        iv_news_top_thumb.setImageDrawable(resources.getDrawable(R.drawable.img_news_top_thumb))
                        greatNum = (greatNum!!.toInt() - 1).toString()
                        tv_news_thumb_num.setText(greatNum.toString())
                        tv_news_thumb_num.setTextColor(resources.getColor(R.color.comm_text_color_black))
                    } else {
                        // The daily-task reward call is made only when praise is added, with code
                        // "10" and the article id.
                        UserDayTaskManage.getInstance().setUserTaskReward("10", "", "", id, "", "")
                        HnToastUtils.showToastShort("点赞成功")
                        greatNum = (greatNum!!.toInt() + 1).toString()
                        tv_news_thumb_num.setTextColor(resources.getColor(R.color.color_red18))
                        iv_news_top_thumb.setImageDrawable(resources.getDrawable(R.drawable.img_news_top_no_thumb))
                        tv_news_thumb_num.setText(greatNum.toString())
                    }
                }
            }

            // On failure only the server message is shown; the count and icon stay as they were.
            override fun hnErr(errCode: Int, msg: String?) {
                HnToastUtils.showToastShort(msg)
            }

        })
    }
}
