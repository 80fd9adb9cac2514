/*
 * Shows one partner's exhibition area as a set of tabbed pages. It takes partner data from the
 * launching Intent, shows the title and requests the partner's pavilion list. For each returned
 * item it builds one LGFZhanQuFragment, with a tab carrying the item's title. A failed request
 * only shows a toast, and an empty or missing list leaves the pager as it was. The detail button
 * forwards partner_id, title and type to LGFZhanHuiDetailActivity.
 */
package com.selvitec.live.LGF.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.LGF.Fragment.LGFZhanQuFragment;
import com.selvitec.live.LGF.Model.LGFZhanQuTypeModel;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

/*
 * 展区
 * */
public class LGFZhanQuActivity extends BaseActivity {
    /**
     * Pages for the pager; initZhanQuTab clears and refills this list, then hands it to adapter
     * through setData.
     */
    List<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.zhan_qu_tab)
    XTabLayout zhan_qu_tab;
    @BindView(R.id.zhan_qu_view_pager)
    ViewPager zhan_qu_view_pager;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.navi_title)
    TextView navi_title;
    @BindView(R.id.show_detail)
    TextView show_detail;
    /**
     * Created in onCreateNew and reused on each rebuild of the tabs.
     */
    HomeGoodsAdapter adapter;
    /**
     * Filled from Intent extras in getInitData. A missing extra stays null, and the String.valueOf
     * calls below turn it into the four-character string "null".
     */
    String partner_id, img, video_url, title, intro, type;

    @Override
    public int getContentViewId() {
        return R.layout.activity_zhan_qu;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        adapter = new HomeGoodsAdapter(getSupportFragmentManager());
        setShowTitleBar(false);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        show_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of String.valueOf, a missing partner_id reaches the detail screen as
                // "null" rather than as an absent extra.
                Intent intent = new Intent();
                intent.setClass(LGFZhanQuActivity.this, LGFZhanHuiDetailActivity.class);
                intent.putExtra("partner_id", String.valueOf(partner_id));
                intent.putExtra("title", String.valueOf(title));
                intent.putExtra("type", String.valueOf(type));
                startActivity(intent);
            }
        });
    }

    @Override
    public void getInitData() {
        // All extras are read before loadData, so that the response handler and the fragment
        // arguments see them.
        partner_id = getIntent().getStringExtra("partner_id");
        img = getIntent().getStringExtra("img");
        video_url = getIntent().getStringExtra("video_url");
        title = getIntent().getStringExtra("title");
        intro = getIntent().getStringExtra("intro");
        type = getIntent().getStringExtra("type");
        navi_title.setText(title);
        loadData(partner_id);
    }

    /**
     * Only page 1 with pageSize 30 is requested, and no later page is ever asked for, so at most
     * the first 30 pavilions become tabs.
     */
    private void loadData(String partner_id) {
        RequestParam params = new RequestParam();
        params.put("page", "1");
        params.put("pageSize", "30");
        params.put("partnerid", partner_id);
        HnHttpUtils.getRequest("http://api.exhibit-host.example/v3/partner/partner/pavilionList", params, "首页展区", new HnResponseHandler<LGFZhanQuTypeModel>(LGFZhanQuTypeModel.class) {
            @Override
            public void hnSuccess(String response) {
                    // Tabs are rebuilt only when d exists and the item list is non-empty;
                    // otherwise the current tabs stay.
                    if (model.getD()!=null) {
                        List<LGFZhanQuTypeModel.DBean.HomeZQTBean.ZQTBean> datas = model.getD().getList().getItems();
                        if (datas != null && datas.size() > 0) {
                            initZhanQuTab(datas);
                        }
                    }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On failure the server message is shown and the tabs are not touched.
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void initZhanQuTab(List<LGFZhanQuTypeModel.DBean.HomeZQTBean.ZQTBean> list) {
        // The rebuild is posted to the UI thread in case the response callback runs on another
        // thread, since every step touches views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Old tabs, pager children and fragments are cleared first, so a repeat call
                // starts empty instead of appending a second set.
                zhan_qu_tab.removeAllTabs();
                zhan_qu_view_pager.removeAllViews();
                mFragments.clear();
                List<String> mListTitle = new ArrayList<>();
                LGFZhanQuFragment fragment;
                // Each item yields one fragment (its own id plus the shared partner data) and one
                // title at the same index; for example, three items give pages 0 to 2 titled in
                // list order.
                for (int i = 0; i < list.size(); i++) {
                    fragment = LGFZhanQuFragment.newInstance(String.valueOf(partner_id), String.valueOf(list.get(i).id), String.valueOf(img), String.valueOf(video_url), String.valueOf(title), String.valueOf(intro));
                    mFragments.add(fragment);
                    mListTitle.add(list.get(i).title);
                }
                // Scrollable mode keeps many titles at their natural width instead of squeezing
                // them.
                zhan_qu_tab.setTabMode(XTabLayout.MODE_SCROLLABLE);
                for (int i = 0; i < mListTitle.size(); i++) {
                    zhan_qu_tab.addTab(zhan_qu_tab.newTab().setText(mListTitle.get(i)));
                }
                // The adapter is filled and attached before setupWithViewPager, so the tab layout
                // links to a pager that already has its pages.
                adapter.setData(mFragments, mListTitle);
                zhan_qu_view_pager.setAdapter(adapter);
                zhan_qu_tab.setupWithViewPager(zhan_qu_view_pager);
            }
        });
    }
}
