/*
 * Shows one goods category of an activity as tabbed pages. onCreateNew reads the name, the photo
 * and the two ids from the extras and wires up the back and share buttons. getInitData fetches the
 * first page of the activity's goods, keeps the share URL and image from the reply, and passes the
 * category list to initPager. initPager builds one HomeQualityGoodsFragment per category. Sharing
 * runs in two stages: the share button opens LGFSharePromotionDialog2, which calls back into
 * setSharePromotionInvite with the rendered bitmaps, and mShareListener closes the dialog once the
 * share starts.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hn.library.base.BaseActivity;
import com.hn.library.global.HnUrl;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.LGF.Fragment.LGFSharePromotionDialog2;
import com.selvitec.live.Listener.SharePromotionInviteListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.TabLayoutAdapter;
import com.selvitec.live.fragment.HomeQualityGoodsFragment;
import com.selvitec.live.model.HomeQualityGoodsModel;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品分类商品页：头图与名称来自 extras（name、photo），分类标签来自活动分类接口，
 * 每个标签一页 HomeQualityGoodsFragment；分享为特色仓海报（LGFSharePromotionDialog2）
 */
public class HomeQualityGoodsActivity extends BaseActivity implements SharePromotionInviteListener {
    @BindView(R.id.vp_goods)
    ViewPager vp_goods;
    @BindView(R.id.tab_quality)
    TabLayout tab_quality;
    @BindView(R.id.iv_quality_back)
    ImageView iv_quality_back;
    @BindView(R.id.iv_quality_share)
    ImageView iv_quality_share;
    @BindView(R.id.tv_quality_name)
    TextView tv_quality_name;
    @BindView(R.id.iv_quality_photo)
    ImageView iv_quality_photo;

    private String name;
    private String act_goods_cate_id;
    private String activity_id;
    /**
     * Null until the category request succeeds with a non-null d, which keeps the share button
     * inert until then.
     */
    private String shareUrl;
    private String shareImg;
    private ShareAction mShareAction;
    /**
     * Kept so that mShareListener.onStart can dismiss the dialog that started the share.
     */
    private LGFSharePromotionDialog2 dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_home_quality_goods;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        mShareAction = new ShareAction(this);
        name = getIntent().getStringExtra("name");
        act_goods_cate_id = getIntent().getStringExtra("act_goods_cate_id");
        activity_id = getIntent().getStringExtra("activity_id");
        tv_quality_name.setText(name);
        Glide.with(this).load(HnUrl.setImageUrl(getIntent().getStringExtra("photo"))).into(iv_quality_photo);
        iv_quality_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_quality_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享地址随分类数据返回，返回前点分享不处理
                if (!TextUtils.isEmpty(shareUrl)) {
                    // A new dialog is created on each tap and replaces the previous reference held
                    // in dialog.
                    dialog = LGFSharePromotionDialog2.newInstance(name, shareUrl, shareImg, "tese");
                    dialog.show(getSupportFragmentManager(), "特色仓分享");
                }
            }
        });
    }

    @Override
    public void getInitData() {
        RequestParams param = new RequestParams();
        param.put("activity_id", activity_id);
        param.put("act_goods_cate_id", act_goods_cate_id);
        // Only page 1 is asked for here; this reply feeds the tabs and the share data, and each
        // fragment is handed the category and activity ids instead of goods.
        param.put("page", "1");
        HnHttpUtils.postRequest("/shop/activity/getGoodsListByActidAndCateid", param, TAG, new HnResponseHandler<HomeQualityGoodsModel>(this, HomeQualityGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A success with no d still builds the single fallback page, so the screen still
                // gets a page, while the share data stays null.
                if (model.getD() == null) {
                    initPager(null);
                    return;
                }
                shareUrl = model.getD().getShare_url();
                shareImg = model.getD().getAct_img();
                initPager(model.getD().getCate_list());
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
                initPager(null);
            }
        });
    }

    /**
     * 无分类时只有本分类一页；有分类时每个分类一页，并停在 extras 给的分类上
     */
    private void initPager(List<HomeQualityGoodsModel.Bean.HomeQualityGoodsCate> cates) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Stays on the first tab when no category id matches the one from the extras.
        int current = 0;
        if (cates == null || cates.isEmpty()) {
            fragments.add(HomeQualityGoodsFragment.newInstance(act_goods_cate_id, activity_id));
            titles.add(name);
        } else {
            for (int i = 0; i < cates.size(); i++) {
                fragments.add(HomeQualityGoodsFragment.newInstance(cates.get(i).getAct_goods_cate_id(), activity_id));
                titles.add(cates.get(i).getName());
                // Example: categories with ids 7, 9 and 12 and an extra id of 9 give three tabs
                // with current = 1; if the same id appears twice, the later index wins.
                if (TextUtils.equals(cates.get(i).getAct_goods_cate_id(), act_goods_cate_id)) {
                    current = i;
                }
            }
        }
        // Up to four tabs share the bar in fixed mode, and five or more switch to scrollable mode,
        // so 4 categories sit fixed and 5 scroll.
        tab_quality.setTabMode(fragments.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        vp_goods.setAdapter(new TabLayoutAdapter(getSupportFragmentManager(), fragments, titles));
        // Linking after setAdapter lets the tabs take their titles from the adapter; setting
        // current afterwards moves both the pager and the tabs to the matching category.
        tab_quality.setupWithViewPager(vp_goods);
        vp_goods.setCurrentItem(current);
    }

    /**
     * Called back with the rendered code bitmap, a platform key and a cover bitmap. The keys "qq",
     * "wx", "wb" and "friend" map to QQ, WeChat, Weibo and WeChat Moments, and any other key
     * returns without sharing.
     */
    @Override
    public void setSharePromotionInvite(Bitmap code, String type, Bitmap cover) {
        SHARE_MEDIA platform;
        switch (type) {
            case "qq":
                platform = SHARE_MEDIA.QQ;
                break;
            case "wx":
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case "wb":
                platform = SHARE_MEDIA.SINA;
                break;
            case "friend":
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            default:
                return;
        }
        // The code bitmap is the shared image, and only the two WeChat targets also get the cover
        // as a thumbnail.
        UMImage image = new UMImage(this, code);
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            image.setThumb(new UMImage(this, cover));
        }
        mShareAction.withMedia(image).setPlatform(platform).setCallback(mShareListener).share();
    }

    /**
     * This is a field initializer, so the listener exists before any share starts, even though it
     * is declared after the method that uses it.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // dialog is null only if no share dialog was ever opened.
            if (dialog != null) {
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
        // Passes activity results on to the share SDK so it can receive what the platform apps it
        // launched return and report it to mShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
