/*
 * Shows a personal cloud warehouse detail page with two image buttons: one opens the store's goods
 * and the other shares the store. onCreateNew reads the store_id extra and sizes both images,
 * getInitData fetches the store's icon and name for that id, and the promotion click passes those
 * values to UserShareStoreDialogFragment. The share dialog therefore depends on the request having
 * succeeded before it is tapped.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.selvitec.live.R;
import com.selvitec.live.model.StoreHeadDetailModel;
import com.live.shoplib.other.ScreenUtils;
import com.selvitec.live.widget.UserShareStoreDialogFragment;
import com.loopj.android.http.RequestParams;

/**
 * 个人云仓详情页面
 */
public class UserCloudPromotionActivity extends BaseActivity {


    @BindView(R.id.iv_shop_buy)
    ImageView iv_shop_buy;

    @BindView(R.id.iv_shop_promotion)
    ImageView iv_shop_promotion;

    /**
     * Store id from the launching intent, used for the info request, the goods page and the share
     * link.
     */
    private String store_id;

    /**
     * Filled by requestData's success callback; icon and name both stay null until it returns.
     */
    private String icon;
    private String name;


    @Override
    public int getContentViewId() {
        return R.layout.activity_user_cloud_promotion;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        store_id = getIntent().getStringExtra("store_id");
        double radio = 1.0416666666666667;
        // Each image is half the width left after 30dp, scaled by radio and truncated. For
        // example, a 1080px screen at density 3 gives (1080 - 90) / 2 = 495, and 495 times radio
        // is 515.6, so the height is 515px.
        int height = (int) ((ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 30)) / 2 * radio);
        LinearLayout.LayoutParams layoutParamsBuy = (LinearLayout.LayoutParams) iv_shop_buy.getLayoutParams();
        layoutParamsBuy.height = height;
        iv_shop_buy.setLayoutParams(layoutParamsBuy);

        LinearLayout.LayoutParams layoutParamsPromotion = (LinearLayout.LayoutParams) iv_shop_promotion.getLayoutParams();
        layoutParamsPromotion.height = height;
        iv_shop_promotion.setLayoutParams(layoutParamsPromotion);

    }

    @Override
    public void getInitData() {
        requestData(store_id);
    }

    /**
     * 请求仓库详情信息
     *
     * @param store_id 仓库id
     */
    private void requestData(final String store_id) {

        RequestParams param = new RequestParams();
        param.put("id", store_id);
        HnHttpUtils.postRequest("/shop/Shopgoods/ShopInfo", param, "云仓详情", new HnResponseHandler<StoreHeadDetailModel>(StoreHeadDetailModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Leaves the fields unset once the activity is finishing.
                if (!isFinishing()) {
                    icon = model.getD().getShop_icon();
                    name = model.getD().getName();
                }
            }

            // A failed request is ignored, so name and icon stay null and the share click does
            // nothing.
            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }


    @OnClick({R.id.iv_shop_buy, R.id.iv_shop_promotion, R.id.mIvBack})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shop_buy: {//进入购进界面
                Intent intent = new Intent();
                intent.setClass(this, ShopDetailActivity.class);
                intent.putExtra("store_id", store_id);
                startActivity(intent);
            }
            break;
            case R.id.iv_shop_promotion: {//推广仓库弹窗
                // The dialog opens unless both name and icon are empty, so either one alone is
                // enough. Before the request returns both are null and the tap is ignored.
                if (!(TextUtils.isEmpty(name) && TextUtils.isEmpty(icon))) {
                    UserShareStoreDialogFragment dialog = new UserShareStoreDialogFragment().setStoreShare(store_id, name, icon, "http://h5.shop.example/share/shop_store.html?store_id=" + store_id);
                    dialog.show(getSupportFragmentManager(), "shareStore");
                }
            }
            break;
            case R.id.mIvBack:
                finish();
                break;
        }
    }


}
