/*
 * Builds a list screen with one tab per anchor category, each tab backed by an ExamListFragment,
 * plus a subtitle that opens EntranceActivity and a join button. onCreateNew starts two
 * independent requests. The category request fills mdatalist and mFragments in step and then sets
 * up the pager. The store request sets storeId or records sellerErrMsg. The join tap decides what
 * to do from these two fields, so its outcome depends on whether the store request has returned
 * yet.
 */
package com.selvitec.live.activity.examination;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.ExamListAdapter;
import com.selvitec.live.fragment.ExamListFragment;
import com.selvitec.live.model.AnchorCategoryModel;
import com.selvitec.live.model.bean.YunShopCenter;
import com.selvitec.live.newdata.DirectSettingsActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ExaminationListActivity extends BaseActivity {
    @BindView(R.id.vp_view_pager)
    ViewPager vp_view_pager;

    @BindView(R.id.tb_tab)
    XTabLayout tb_tab;

    @BindView(R.id.tv_join)
    TextView tv_join;

    /**
     * Tab titles and fragments are kept at matching indexes and handed to the adapter together.
     */
    private List<String> mdatalist = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private ExamListAdapter adapter = new ExamListAdapter(getSupportFragmentManager());
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Stays 0 until the store request returns a shop. While it is 0, the join tap never opens
     * settings.
     */
    private int storeId = 0;

    /** Message of the last failed store request, or null when it has not failed. */
    private String sellerErrMsg = null;

    @Override
    public int getContentViewId() {
        return R.layout.activity_exam_list;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setShowTitleBar(true);
        setShowSubTitle(true);
        setTitle("直播培训认证");
        getCategoryList();
        getSellerData();
        Drawable drawable = getResources().getDrawable(R.drawable.search_achievement);
        // setCompoundDrawables draws using the drawable's existing bounds, so they are set here to
        // its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mSubtitle.setCompoundDrawables(drawable, null, null, null);
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, EntranceActivity.class));
            }
        });

        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three cases. If the store request failed, its message is shown once,
                // cleared and the request retried. If storeId is still 0 (no shop, or no reply
                // yet), a prompt to open a store is shown. If storeId is set, settings open with
                // the id as a string, so an id of 42 is sent as "42".
                if (storeId == 0 && sellerErrMsg != null) {
                    HnToastUtils.showCenterToastLong(sellerErrMsg);
                    // The message is cleared before the retry, so a tap during the retry gets the
                    // no-store prompt instead of the old message.
                    sellerErrMsg = null;
                    getSellerData();
                } else if (storeId == 0) {
                    HnToastUtils.showCenterToastLong("您还未开仓，请前往开仓");
                } else {
                    Intent intent = new Intent(mActivity, DirectSettingsActivity.class);
                    intent.putExtra("id", String.valueOf(storeId));
                    startActivity(intent);
                }

            }
        });
    }

    private void getCategoryList() {
        RequestParam param = new RequestParam();
        HnHttpUtils.getRequest("https://api.service.example/v3/shop/home/wxchatcategoryAnchor", param, TAG, new HnResponseHandler<AnchorCategoryModel>(mActivity, AnchorCategoryModel.class) {

            @Override
            public void hnSuccess(String response) {
                // Each category adds its name and a fragment built from its id at the same index.
                // An empty list still sets up the pager, just with no tabs.
                for (int i = 0; i < model.getD().size(); i++) {
                    mdatalist.add(model.getD().get(i).getAnchor_category_name());
                    ExamListFragment fragment = ExamListFragment.newInstance(model.getD().get(i).getAnchor_category_id());
                    mFragments.add(fragment);
                }
                // Called once, after every category is added, so the adapter receives the complete
                // lists.
                initViewPage();
            }

            // On error the message is shown, and the pager is then not set up.
            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showCenterToastLong(msg);
            }
        });
    }

    private void initViewPage() {
        tb_tab.setTabMode(XTabLayout.MODE_SCROLLABLE);
        adapter.setData(mFragments, mdatalist);
        vp_view_pager.setAdapter(adapter);
        // The tabs are taken from the pager's adapter, which is set just above.
        tb_tab.setupWithViewPager(vp_view_pager);
    }

    @Override
    public void getInitData() {

    }

    private void getSellerData() {
        // The store lookup is sent as a POST with empty loopj RequestParams, unlike the
        // RequestParam used for the GET request above.
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/Shopgoods/myShop", param, "云商中心", new HnResponseHandler<YunShopCenter>(YunShopCenter.class) {

            @Override
            public void hnSuccess(String response) {
                // Nothing is updated once the activity is finishing. A missing d or shop leaves
                // storeId at 0 without setting an error, which the join tap then reports as no
                // store.
                if (!isFinishing() && model.getD() != null && model.getD().getShop() != null) {
                    storeId = model.getD().getShop().getId();
                }
            }

            // On error storeId stays 0 and the message is kept; a join tap shows it and retries.
            @Override
            public void hnErr(int errCode, String msg) {
                // String.valueOf turns a null msg into the text "null", so sellerErrMsg is always
                // non-null after an error and the join tap takes its retry branch.
                sellerErrMsg = String.valueOf(msg);
            }
        });
    }
}
