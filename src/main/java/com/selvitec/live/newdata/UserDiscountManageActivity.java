/*
 * Shows four equal-height image tiles that open discount lists, recommended goods lists and goods
 * settings for a store. onCreateNew reads store_id from the launching intent and sizes every tile
 * from the screen width. onClick then forwards store_id to the list screens that need it; the
 * settings tile and the back button do not use it.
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
import com.selvitec.live.R;
import com.live.shoplib.other.ScreenUtils;

public class UserDiscountManageActivity extends BaseActivity {


    @BindView(R.id.iv_other_goods)
    ImageView iv_other_goods;
    @BindView(R.id.iv_new_goods)
    ImageView iv_new_goods;
    @BindView(R.id.iv_hot_goods)
    ImageView iv_hot_goods;
    @BindView(R.id.iv_discount_goods)
    ImageView iv_discount_goods;
    /**
     * Read from the launching intent; it is null if the caller sent none, and it is passed along
     * unchanged.
     */
    private String store_id;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_discount_manage;
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        store_id = getIntent().getStringExtra("store_id");
        // 设置背景图片高度
        double ratio = 1.0380434782608696;
        // Two tiles share a row with 14dp taken off in total. Example: a 1080px screen at density
        // 3 gives (1080 - 42) / 2 = 519px, and 519 × ratio ≈ 538.7, truncated to a 538px height.
        int width = (ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 14)) / 2;
        int iv_height = (int) (width * ratio);

        // The casts require each tile's parent to be a LinearLayout; only the height changes, and
        // the width stays as the layout sets it.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) iv_discount_goods.getLayoutParams();
        layoutParams1.height = iv_height;
        iv_discount_goods.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) iv_new_goods.getLayoutParams();
        layoutParams2.height = iv_height;
        iv_new_goods.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) iv_hot_goods.getLayoutParams();
        layoutParams3.height = iv_height;
        iv_hot_goods.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) iv_other_goods.getLayoutParams();
        layoutParams4.height = iv_height;
        iv_other_goods.setLayoutParams(layoutParams4);

    }


    @OnClick({R.id.iv_discount_goods, R.id.iv_new_goods, R.id.iv_hot_goods, R.id.iv_other_goods, R.id.mIvBack})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_discount_goods:
                Intent intent0 = new Intent(this, AllDiscountActivity.class);
                intent0.putExtra("store_id", store_id);
                startActivity(intent0);
                break;
            case R.id.iv_new_goods:
                // Both goods tiles open the same list screen; only type_id differs, "4" here and
                // "5" for the hot goods tile.
                Intent intent1 = new Intent();
                intent1.setClass(this, AllGoodsTypRecommendActivity.class);
                intent1.putExtra("store_id", store_id);
                intent1.putExtra("type_id", "4");
                startActivity(intent1);

                break;
            case R.id.iv_hot_goods:
                Intent intent2 = new Intent();
                intent2.setClass(this, AllGoodsTypRecommendActivity.class);
                intent2.putExtra("store_id", store_id);
                intent2.putExtra("type_id", "5");
                startActivity(intent2);
                break;
            case R.id.iv_other_goods:
                // Unlike the other tiles, this one sends no store_id.
                Intent intent3 = new Intent(this, ShopGoodsSettingActivity.class);
                startActivity(intent3);
                break;
            case R.id.mIvBack:
                finish();
                break;
        }
    }

}
