/*
 * Shows a store's icon, name and live status, fetched by the id extra, and opens one of five
 * screens from its rows. ROWS and TARGETS are parallel arrays. onCreateNew registers each row id
 * with this activity as the listener. onClick finds the clicked id in ROWS and starts the class at
 * the same index in TARGETS.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.global.HnUrl;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.StoreHeadDetailModel;
import com.loopj.android.http.RequestParams;

/**
 * 直播设置（培训认证页“加入”进入，extra id 为云仓 id）：云仓头像、名称与直播状态，
 * 以及直播认证、押金、直播商品、直播预告与回放的入口
 */
public class DirectSettingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The id at index i opens the class at index i of TARGETS, so rows must be added to or removed
     * from both arrays together.
     */
    private static final int[] ROWS = {R.id.tv_direct_certification, R.id.tv_direct_deposit, R.id.tv_direct_goods,
            R.id.tv_direct_trailer, R.id.tv_direct_back};
    private static final Class<?>[] TARGETS = {DirectCertificationStateActivity.class, DirectDepositStateActivity.class,
            ChooseDirectGoodsActivity.class, DirectTrailerListActivity.class, SellerBackListActivity.class};

    @Override
    public int getContentViewId() {
        return R.layout.activity_direct_settings;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("直播设置");
        for (int id : ROWS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void getInitData() {
        RequestParams param = new RequestParams();
        param.put("id", getIntent().getStringExtra("id"));
        HnHttpUtils.postRequest("/shop/Shopgoods/ShopInfo", param, "云仓详情", new HnResponseHandler<StoreHeadDetailModel>(this, StoreHeadDetailModel.class) {
            // Status rules: is_anchor "Y" with anchor_is_live "Y" shows 直播中, is_anchor "Y" alone
            // shows 已开通直播, and anything else shows 未开通直播. Comparing against the "Y" literal makes
            // a null value fall to the not-live branch instead of throwing.
            @Override
            public void hnSuccess(String response) {
                ((FrescoImageView) findViewById(R.id.iv_direct_store_icon)).setImageURI(HnUrl.setImageUrl(model.getD().getShop_icon()));
                ((TextView) findViewById(R.id.tv_direct_store_name)).setText(model.getD().getName());
                ((TextView) findViewById(R.id.tv_direct_state)).setText("Y".equals(model.getD().getIs_anchor())
                        ? ("Y".equals(model.getD().getAnchor_is_live()) ? "直播中" : "已开通直播") : "未开通直播");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The loop does not stop at a match; because the ids in ROWS are distinct, at most one
        // activity starts per click.
        for (int i = 0; i < ROWS.length; i++) {
            if (ROWS[i] == v.getId()) {
                startActivity(new Intent(this, TARGETS[i]));
            }
        }
    }
}
