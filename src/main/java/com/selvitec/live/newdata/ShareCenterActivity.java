/*
 * Shows a four-page, tabbed pager of share pages built from the invite-extension response, and
 * posts a bitmap it is handed to a social platform. onCreateNew sets up the title bar, registers
 * with EventBus, adds the tabs and starts the request. A successful response builds three
 * ShareFragment pages from one invite code and three role links, plus a CouponInviteFragment, and
 * binds them to the pager. setSharePromotionInvite maps a type key to a platform and shares
 * through mShareAction, so getInitData must have created that action before any share. An
 * InviteCodeEvent reloads every page, and onDestroy undoes the EventBus registration.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.selvitec.live.Listener.SharePromotionInviteListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeGoodsAdapter;
import com.selvitec.live.eventbus.InviteCodeEvent;
import com.selvitec.live.fragment.ShareFragment;
import com.selvitec.live.fragment.news.CouponInviteFragment;
import com.selvitec.live.model.InviteCenterModel;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareCenterActivity extends BaseActivity implements View.OnClickListener, SharePromotionInviteListener {

    @BindView(R.id.tb_tab)
    XTabLayout TB_tab;
    @BindView(R.id.vp_view_pager)
    ViewPager VP_view_pager;

    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * The titles are in tab order, and title i labels fragment i in mFragments, so the two lists
     * must keep the same length and order.
     */
    private List<String> mListTitle = new ArrayList<>(Arrays.asList("采购商", "参展方", "主办单位", "新人邀请"));

    /**
     * One adapter is reused on every reload, and setData swaps in its pages and titles.
     */
    private HomeGoodsAdapter adapter = new HomeGoodsAdapter(getSupportFragmentManager());

    /**
     * This stays null until getInitData runs, and shareInvite uses it without a null check.
     */
    private ShareAction mShareAction = null;

    @Override
    public int getContentViewId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setShowTitleBar(true);
        setTitle("浙里推广");
        // EventBus holds this activity from here until the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        initTabs();
        loadSharePages();

    }

    private void initTabs() {
        // Scrollable mode lets the four titles overflow the screen width instead of being
        // squeezed.
        TB_tab.setTabMode(XTabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < mListTitle.size(); i++) {
            TB_tab.addTab(TB_tab.newTab().setText(mListTitle.get(i)));
        }
    }

    @Override
    public void getInitData() {
        mShareAction = new ShareAction(this);
    }


    /**
     * Runs on create and again on every InviteCodeEvent. Each success replaces mFragments with
     * four fragments and binds the pager again.
     */
    private void loadSharePages() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/user/invite/extension", param, "会展中心", new HnResponseHandler<InviteCenterModel>(InviteCenterModel.class) {
            @Override
            public void hnSuccess(String responseBody) {
                // Only code 0 rebuilds the pages; any other code leaves the current pages as they
                // are and shows no message.
                if (model.getC() == 0) {
                    String inviteCode = model.getD().getUser_invite_code();
                    String inviteUserUrl = model.getD().getUrl();
                    String inviteSupplierUrl = model.getD().getSupplier_url();
                    String invitePartnerUrl = model.getD().getPartner_url();

                    // All three pages share the same invite code, and the third argument names the
                    // role whose link the page carries.
                    ShareFragment share_user = ShareFragment.newInstance(inviteCode, inviteUserUrl, "user");
                    ShareFragment share_supplier = ShareFragment.newInstance(inviteCode, inviteSupplierUrl, "supplier");
                    ShareFragment share_partner = ShareFragment.newInstance(inviteCode, invitePartnerUrl, "partner");
                    CouponInviteFragment couponInviteFragment = new CouponInviteFragment();

                    // Clearing first keeps exactly four entries when an event triggers a reload,
                    // instead of adding four more each time.
                    mFragments.clear();
                    mFragments.add(share_user);
                    mFragments.add(share_supplier);
                    mFragments.add(share_partner);
                    mFragments.add(couponInviteFragment);

                    adapter.setData(mFragments, mListTitle);
                    VP_view_pager.setAdapter(adapter);
                    // The tab strip is linked to the pager again after every load, so the tabs
                    // follow the newly set adapter.
                    TB_tab.setupWithViewPager(VP_view_pager);
                }
            }

            @Override
            public void hnErr(int statusCode, String error_msg) {
                // A failed request only shows a toast; pages from an earlier load stay.
                HnToastUtils.showToastShort(error_msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setSharePromotionInvite(Bitmap bitmap, String type, Bitmap thumbBitmap) {
        // "qq" maps to QQ, "wx" to WeChat, "wb" to Sina Weibo and "friend" to WeChat Moments; any
        // other key shares nothing.
        switch (type) {
            case "qq":
                shareInvite(SHARE_MEDIA.QQ, bitmap, false, thumbBitmap);
                break;
            case "wx":
                shareInvite(SHARE_MEDIA.WEIXIN, bitmap, true, thumbBitmap);
                break;
            case "wb":
                shareInvite(SHARE_MEDIA.SINA, bitmap, false, thumbBitmap);
                break;
            case "friend":
                shareInvite(SHARE_MEDIA.WEIXIN_CIRCLE, bitmap, true, thumbBitmap);
                break;
        }

    }


    private void shareInvite(SHARE_MEDIA platform, Bitmap bitmap, boolean isWx, Bitmap thumbBitmap) {
        UMImage umImage;
        // Only the two WeChat targets attach thumbBitmap as a thumbnail; the other platforms
        // ignore it.
        if (isWx) {
            umImage = new UMImage(HnUiUtils.getContext(), bitmap);
            UMImage thumb = new UMImage(this, thumbBitmap);
            umImage.setThumb(thumb);
        } else {
            umImage = new UMImage(HnUiUtils.getContext(), bitmap);
        }
        mShareAction.withMedia(umImage);
        // The platform and callback are set again on the shared action for each share.
        mShareAction.setPlatform(platform).setCallback(mUMShareListener).share();

    }

    /**
     * Only success and error show a toast; start and cancel stay silent.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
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
        // This passes activity results to UMShareAPI so it can finish shares that return from
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InviteCodeEvent mEvent) {
        loadSharePages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
