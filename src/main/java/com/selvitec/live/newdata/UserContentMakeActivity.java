/*
 * Offers a grid of content tools for one store, each opening another screen with the store_id
 * received from the launching intent. onCreateNew gives the four tool images one shared height
 * computed from the screen width. A single ButterKnife click handler routes the back button, the
 * four tools and the shop and goods settings entries. No data is loaded, so getInitData stays
 * empty.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.live.shoplib.other.ScreenUtils;

public class UserContentMakeActivity extends BaseActivity {

    @BindView(R.id.iv_add_video)
    ImageView iv_add_video;

    @BindView(R.id.iv_add_back)
    ImageView iv_add_back;

    @BindView(R.id.iv_add_notification)
    ImageView iv_add_notification;

    @BindView(R.id.iv_add_article)
    ImageView iv_add_article;

    /**
     * Forwarded to every screen opened here except the article list.
     */
    private String store_id;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_content_make;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        store_id = getIntent().getStringExtra("store_id");
        double radio = 1.0380434782608696;
        // All four images share a height of half the width left after 14dp, scaled by radio and
        // truncated. For example, a 1080px screen at density 3 gives (1080 - 42) / 2 = 519, and
        // 519 times radio is about 538.7, so the height is 538px.
        int height = (int) ((ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 14)) / 2 * radio);
        // These casts require each image's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParamsVideo = (LinearLayout.LayoutParams) iv_add_video.getLayoutParams();
        layoutParamsVideo.height = height;
        iv_add_video.setLayoutParams(layoutParamsVideo);

        LinearLayout.LayoutParams layoutParamsBack = (LinearLayout.LayoutParams) iv_add_back.getLayoutParams();
        layoutParamsBack.height = height;
        iv_add_back.setLayoutParams(layoutParamsBack);

        LinearLayout.LayoutParams layoutParamsNotification = (LinearLayout.LayoutParams) iv_add_notification.getLayoutParams();
        layoutParamsNotification.height = height;
        iv_add_notification.setLayoutParams(layoutParamsNotification);

        LinearLayout.LayoutParams layoutParamsArticle = (LinearLayout.LayoutParams) iv_add_article.getLayoutParams();
        layoutParamsArticle.height = height;
        iv_add_article.setLayoutParams(layoutParamsArticle);
    }

    @Override
    public void getInitData() {

    }


    /* 点击事件*/
    @OnClick({R.id.mIvBack, R.id.iv_add_video, R.id.iv_add_back, R.id.iv_add_notification, R.id.shop_set, R.id.iv_add_article, R.id.goods_set})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.iv_add_video: {//添加短视频
                Intent intent = new Intent(UserContentMakeActivity.this, AddStoreVideoActivity.class);
                intent.putExtra("store_id", store_id);
                startActivity(intent);
            }
            break;
            case R.id.iv_add_back: {//直播回放
                Intent intent = new Intent();
                intent.setClass(this, AddDirectBackActivity.class);
                intent.putExtra("store_id", store_id);
                startActivity(intent);
            }
            break;
            // The notification tool is not linked to a screen; it only shows a centered toast.
            case R.id.iv_add_notification:
                HnToastUtils.showCenterToast("敬请期待");
                break;
            // Besides the store id, ShopEditActivity is told isUser is true.
            case R.id.shop_set: {//仓库设置
                Intent intent = new Intent(this, ShopEditActivity.class);
                intent.putExtra("store_id", store_id);
                intent.putExtra("isUser", true);
                startActivity(intent);
            }
            break;
            case R.id.goods_set: {//仓库设置商品
                Intent intent = new Intent();
                intent.setClass(this, OtherGoodsRecommendActivity.class);
                intent.putExtra("store_id", store_id);
                startActivity(intent);
            }
            break;
            // The article recommendation list is opened without store_id, unlike the other tools.
            case R.id.iv_add_article: {//文章推荐
                Intent intent = new Intent(UserContentMakeActivity.this, UserRecommendListActivity.class);
                startActivity(intent);
            }
            break;
        }
    }
}
