/*
 * Shows one partner's exhibition areas as scrollable tabs, each a ZhanQuLikeDYFragment in a
 * ViewPager, and lets those fragments start a share of an image to social platforms. getInitData
 * reads the launching intent's extras, creates the ShareAction and requests the area list for
 * partner_id. On success, initZhanQuTab rebuilds the tabs and fragments, giving each fragment the
 * same intent values plus its own area id. A fragment calls show() to open the share dialog. The
 * dialog's choice comes back through setSharePromotionInvite, which picks a platform and shares
 * through the ShareAction created in getInitData. Video playback is released on pause and gets the
 * first chance to handle the back key.
 */
package com.selvitec.live.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.androidkun.xtablayout.XTabLayout;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.selvitec.live.LGF.Fragment.LGFSharePromotionDialog;
import com.selvitec.live.LGF.Model.LGFZhanQuTypeModel;
import com.selvitec.live.Listener.SharePromotionInviteListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeGoodsAdapter;
import com.selvitec.live.fragment.ZhanQuLikeDYFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class ZhanQuLikeDYActivity extends BaseActivity implements SharePromotionInviteListener, ZhanQuLikeDYFragment.showdialog {

    @BindView(R.id.zhan_qu_tab)
    XTabLayout zhan_qu_tab;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.zhan_qu_view_pager)
    ViewPager zhan_qu_view_pager;

    HomeGoodsAdapter adapter;

    private LGFSharePromotionDialog dialog;
    String partner_id;
    String img;
    String video_url;
    String title;
    String intro;
    String type;
    String id;
    String icon;

    List<Fragment> mFragments = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_zhan_qu_likedy;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Moves both views to the top of their parent's drawing order, so siblings drawn later
        // cannot cover them.
        zhan_qu_tab.bringToFront();
        iv_back.bringToFront();
        // The adapter starts empty and is filled only when the area list arrives.
        adapter = new HomeGoodsAdapter(getSupportFragmentManager());
        setShowTitleBar(false);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void getInitData() {
        partner_id = getIntent().getStringExtra("partner_id");
        img = getIntent().getStringExtra("img");
        video_url = getIntent().getStringExtra("video_url");
        title = getIntent().getStringExtra("title");
        intro = getIntent().getStringExtra("intro");
        type = getIntent().getStringExtra("type");
        icon = getIntent().getStringExtra("icon");
        id = getIntent().getStringExtra("id");
        // Sharing depends on this instance, so it must exist before any dialog choice reaches
        // setSharePromotionInvite.
        mShareAction = new ShareAction(mActivity);

        loadData(partner_id);
    }

    private void loadData(String partner_id) {

        RequestParam params = new RequestParam();
        // Page 1 with size 1000 asks for the whole list at once; no further pages are requested.
        params.put("page", "1");
        params.put("pageSize", "1000");
        params.put("partnerid", partner_id);
        HnHttpUtils.getRequest("http://api.exhibit.example/v3/partner/partner/pavilionList", params, "首页展区", new HnResponseHandler<LGFZhanQuTypeModel>(LGFZhanQuTypeModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Tabs are rebuilt only for a non-null body with at least one item. Otherwise the
                // pager keeps what it had, which is nothing on first load. Errors only show the
                // server message.
                if (model.getD() != null) {
                    List<LGFZhanQuTypeModel.DBean.HomeZQTBean.ZQTBean> datas = model.getD().getList().getItems();
                    if (datas != null && datas.size() > 0) {
                        initZhanQuTab(datas);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });

    }


    /**
     * Closes the share dialog as soon as sharing starts. dialog is null if show() was never
     * called, hence the check.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

            if (dialog != null)
                dialog.dismiss();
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

    private void initZhanQuTab(final List<LGFZhanQuTypeModel.DBean.HomeZQTBean.ZQTBean> list) {

        // Posts the rebuild to the UI thread, whichever thread the response callback runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing first keeps tabs, titles and fragments one-to-one with the list if the
                // rebuild runs again.
                zhan_qu_tab.removeAllTabs();
                zhan_qu_view_pager.removeAllViews();
                mFragments.clear();
                List<String> mListTitle = new ArrayList<>();

                for (int i = 0; i < list.size(); i++) {
                    // String.valueOf turns a missing extra into the text "null", while id is
                    // passed as is and may stay null.
                    ZhanQuLikeDYFragment fragment = ZhanQuLikeDYFragment.newInstance(String.valueOf(partner_id), String.valueOf(list.get(i).id), String.valueOf(img)
                            , String.valueOf(video_url), String.valueOf(title), String.valueOf(intro), String.valueOf(icon), String.valueOf(type), id);
                    mFragments.add(fragment);
                    mListTitle.add(list.get(i).title);
                }

                zhan_qu_tab.setTabMode(XTabLayout.MODE_SCROLLABLE);
                for (int i = 0; i < mListTitle.size(); i++) {
                    zhan_qu_tab.addTab(zhan_qu_tab.newTab().setText(mListTitle.get(i)));
                }
                adapter.setData(mFragments, mListTitle);
                zhan_qu_view_pager.setAdapter(adapter);
                zhan_qu_tab.setupWithViewPager(zhan_qu_view_pager);

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any player started by the fragments when the screen loses focus.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, for example to leave full screen, the activity
        // stays open.
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    private ShareAction mShareAction = null;

    /**
     * 展会邀请
     *
     * @param type    qq , wx , wb , friend
     */
    @Override
    public void setSharePromotionInvite(Bitmap shareBitmap, String type, Bitmap thumb) {
        // Maps the dialog's code to a platform; WeChat targets get a thumbnail. For example,
        // "friend" shares to WeChat Moments with the thumb attached. Unknown codes do nothing.
        switch (type) {
            case "qq":
                shareInvite(SHARE_MEDIA.QQ, shareBitmap, false, thumb);
                break;
            case "wx":
                shareInvite(SHARE_MEDIA.WEIXIN, shareBitmap, true, thumb);
                break;
            case "wb":
                shareInvite(SHARE_MEDIA.SINA, shareBitmap, false, thumb);
                break;
            case "friend":
                shareInvite(SHARE_MEDIA.WEIXIN_CIRCLE, shareBitmap, true, thumb);
                break;
            default:
                break;
        }
    }

    /**
     * shareBitmap is the shared image. thumbBmp, the caller's thumb, is set as its thumbnail
     * only for WeChat and WeChat Moments; QQ and Weibo share the image without a
     * thumbnail.
     */
    private void shareInvite(SHARE_MEDIA shareMedia, Bitmap shareBitmap, boolean isWX, Bitmap thumbBmp) {
        UMImage umImage;
        if (isWX) {
            umImage = new UMImage(HnUiUtils.getContext(), shareBitmap);
            UMImage umThumb = new UMImage(mActivity, thumbBmp);
            umImage.setThumb(umThumb);
        } else
            umImage = new UMImage(HnUiUtils.getContext(), shareBitmap);
        // The single ShareAction is reused, so each call replaces the media, platform and callback
        // before sharing.
        mShareAction.withMedia(umImage);
        mShareAction.setPlatform(shareMedia).setCallback(mUMShareListener).share();
    }

    @Override
    public void show(String s, final String url, final String imgurl, String type) {
        // Kept in a field so mUMShareListener can dismiss it when sharing starts.
        dialog = LGFSharePromotionDialog.newInstance(s, url, imgurl, type);
        dialog.show(getSupportFragmentManager(), "展会分享");
    }

}
