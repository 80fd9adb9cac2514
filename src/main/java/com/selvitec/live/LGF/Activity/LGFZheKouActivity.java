/*
 * Shows discount goods grouped into time slots. When the activity loads its data, it asks the
 * server for the slots and keeps them in homeDiscountGoodsList. It then builds one pager page and
 * one tab per slot, in the order robbing, then open, then presell, and starts on the open slot
 * whose type is "1". Selecting a tab recolours the tabs and calls getDiscountGoods for that slot.
 * Each reply to getDiscountGoods refills the shared mData list that backs the RecyclerView
 * adapter.
 */
package com.selvitec.live.LGF.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.selvitec.live.R;
import com.selvitec.live.adapter.DiscountShopGoodsAdapter;
import com.selvitec.live.adapter.HomeDiscountTimeAdapter;
import com.selvitec.live.fragment.HomeDiscountTimeFragment5;
import com.selvitec.live.model.DiscountGoodsModel;
import com.selvitec.live.model.HomeDiscountGoodsBean;
import com.selvitec.live.utils.ForbidScrollViewPager;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class LGFZheKouActivity extends BaseActivity {

    @BindView(R.id.tab_discount_goods)
    TabLayout tab_discount_goods;
    @BindView(R.id.viewpager)
    ForbidScrollViewPager viewpager;
    @BindView(R.id.rv_home_discount_goods)
    RecyclerView rv_home_discount_goods;

    /**
     * Slot lists from the last successful slot request. The tab listener reads this field, not the
     * method parameter, to map a tab position back to its slot.
     */
    private HomeDiscountGoodsBean.DBean homeDiscountGoodsList;
    private DiscountShopGoodsAdapter mAdapter;
    /**
     * Backing list handed to the adapter once at construction. Each accepted goods reply clears
     * and refills it.
     */
    private List<DiscountGoodsModel.DEntity.DiscountGoodsDEntity> mData = new ArrayList<>();
    private View notDataView;
    /**
     * Counter bumped for each goods request, so a reply can tell whether it is still the newest.
     */
    private int mDiscountRequestId;
    @BindView(R.id.back)
    ImageView back;

    @Override
    public int getContentViewId() {
        return R.layout.activity_zhe_kou;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_home_discount_goods.setLayoutManager(linearLayoutManager);
        rv_home_discount_goods.setNestedScrollingEnabled(false);
        mAdapter = new DiscountShopGoodsAdapter(mData);
        rv_home_discount_goods.setAdapter(mAdapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void getInitData() {
        getHomeDiscountGoods();
    }

    //    获取首页折扣产品
    private void getHomeDiscountGoods() {
        RequestParams param = new RequestParams();
        // A reply with code 0 builds the tabs. Any other code, and the empty error handler, leave
        // the pager and tab row unbuilt.
        HnHttpUtils.postRequest("/shop/Activity/timeInterval", param, "首页折扣", new HnResponseHandler<HomeDiscountGoodsBean>(HomeDiscountGoodsBean.class) {
            @Override
            public void hnSuccess(String responseString) {
                if (model.getC() == 0) {
                    homeDiscountGoodsList = model.getD();
                    initDiscountGoodsTab(homeDiscountGoodsList);
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Tab position p maps to robbing[p] when p < r, open[p - r] when p < r + o, and presell[p - r
     * - o] otherwise, with r and o the list sizes. The same mapping is repeated in the tab views,
     * the selection listener and the initial fetch.
     */
    private void initDiscountGoodsTab(HomeDiscountGoodsBean.DBean bean) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        int index = -1;
        // There is no break, so the last open slot with type "1" wins. Open types ["0","1","1"]
        // give index 2.
        for (int i = 0; i < bean.getOpen().size(); i++) {
            if (bean.getOpen().get(i).getType().equals("1")) {
                index = i;
            }
        }
        // Without a type "1" open slot, nothing is built and no goods are fetched.
        if (index != -1) {
            for (HomeDiscountGoodsBean.DBean.RobbingBean robbingEntity : bean.getRobbing()) {
                HomeDiscountTimeFragment5 fragment = HomeDiscountTimeFragment5.newInstance("1", robbingEntity.getTime());
                fragments.add(fragment);
            }
            for (HomeDiscountGoodsBean.DBean.OpenBean openBean : bean.getOpen()) {
                HomeDiscountTimeFragment5 fragment = HomeDiscountTimeFragment5.newInstance("2", openBean.getTime());
                fragments.add(fragment);
            }
            for (HomeDiscountGoodsBean.DBean.PresellBean presellEntity : bean.getPresell()) {
                HomeDiscountTimeFragment5 fragment = HomeDiscountTimeFragment5.newInstance("3", presellEntity.getTime());
                fragments.add(fragment);
            }
            HomeDiscountTimeAdapter mFragmentPagerAdapter = new HomeDiscountTimeAdapter(getSupportFragmentManager(), fragments);
            viewpager.setAdapter(mFragmentPagerAdapter);
            tab_discount_goods.setupWithViewPager(viewpager);
            // Preselects the active open slot. With 2 robbing slots and index 1, this is page 3.
            // The listener is only attached below, so this selection does not reach it. That is
            // why the highlight and the first fetch are done by hand afterwards.
            viewpager.setCurrentItem(bean.getRobbing().size() + index);
            // 给tablayout 设置自定义视图
            for (int i = 0; i < fragments.size(); i++) {
                TabLayout.Tab tab = tab_discount_goods.getTabAt(i);
                // The branches follow the position mapping. With r=2, o=3 and p=1, tab 4 shows
                // open[2] as today's slot and tab 5 shows presell[0] as tomorrow's slot. Only an
                // open slot of type "1" passes true for the last argument.
                if (bean.getRobbing().size() - 1 >= i) {
                    tab.setCustomView(getTabView(bean.getRobbing().get(i).getTime(), bean.getRobbing().get(i).getName(), "yesterday", false));
                } else if (i > bean.getRobbing().size() - 1 && i <= bean.getRobbing().size() + bean.getOpen().size() - 1) {
                    if (bean.getOpen().get(i - bean.getRobbing().size()).getType().equals("1")) {
                        tab.setCustomView(getTabView(bean.getOpen().get(i - bean.getRobbing().size()).getTime(), bean.getOpen().get(i - bean.getRobbing().size()).getName(), "today", true));
                    } else {
                        tab.setCustomView(getTabView(bean.getOpen().get(i - bean.getRobbing().size()).getTime(), bean.getOpen().get(i - bean.getRobbing().size()).getName(), "today", false));
                    }
                } else {
                    tab.setCustomView(getTabView(bean.getPresell().get(i - bean.getRobbing().size() - bean.getOpen().size()).getTime(), bean.getPresell().get(i - bean.getRobbing().size() - bean.getOpen().size()).getName(), "tomorrow", false));
                }
            }
            // Highlights the preselected tab by hand with the same red colouring and underline
            // that onTabSelected applies.
            View view = tab_discount_goods.getTabAt(bean.getRobbing().size() + index).getCustomView();
            TextView tv_tab_time = (TextView) view.findViewById(R.id.tv_tab_time);
            TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
            ImageView iv_tab_line = (ImageView) view.findViewById(R.id.iv_tab_line);
            tv_tab_time.setTextColor(getResources().getColor(R.color.color_red3));
            tv_tab_name.setTextColor(getResources().getColor(R.color.color_red3));
            iv_tab_line.setVisibility(View.VISIBLE);
            tab_discount_goods.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    TextView tv_tab_time = (TextView) view.findViewById(R.id.tv_tab_time);
                    TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
                    ImageView iv_tab_line = (ImageView) view.findViewById(R.id.iv_tab_line);
                    tv_tab_time.setTextColor(getResources().getColor(R.color.color_red3));
                    tv_tab_name.setTextColor(getResources().getColor(R.color.color_red3));
                    iv_tab_line.setVisibility(View.VISIBLE);
                    int position = tab.getPosition();
                    if (position < homeDiscountGoodsList.getRobbing().size()) {
                        getDiscountGoods("1", homeDiscountGoodsList.getRobbing().get(position).getTime(), homeDiscountGoodsList.getRobbing().get(position).getName(), homeDiscountGoodsList.getRobbing().get(position).getStats());
                    } else if (position >= homeDiscountGoodsList.getRobbing().size() && position < homeDiscountGoodsList.getOpen().size() + homeDiscountGoodsList.getRobbing().size()) {
                        getDiscountGoods("2", homeDiscountGoodsList.getOpen().get(position - homeDiscountGoodsList.getRobbing().size()).getTime(), homeDiscountGoodsList.getOpen().get(position - homeDiscountGoodsList.getRobbing().size()).getName(), homeDiscountGoodsList.getOpen().get(position - homeDiscountGoodsList.getRobbing().size()).getStats());
                    } else {
                        getDiscountGoods("3", homeDiscountGoodsList.getPresell().get(position - homeDiscountGoodsList.getRobbing().size() - homeDiscountGoodsList.getOpen().size()).getTime(), homeDiscountGoodsList.getPresell().get(position - homeDiscountGoodsList.getRobbing().size() - homeDiscountGoodsList.getOpen().size()).getName(), homeDiscountGoodsList.getPresell().get(position - homeDiscountGoodsList.getRobbing().size() - homeDiscountGoodsList.getOpen().size()).getStats());
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    TextView tv_tab_time = (TextView) view.findViewById(R.id.tv_tab_time);
                    TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
                    ImageView iv_tab_line = (ImageView) view.findViewById(R.id.iv_tab_line);
                    tv_tab_time.setTextColor(getResources().getColor(R.color.color_text_gray42));
                    tv_tab_name.setTextColor(getResources().getColor(R.color.color_text_gray3));
                    iv_tab_line.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // The first goods load for the preselected tab. It uses type "2" and open[index], the
            // same values the listener would send for position r + index.
            getDiscountGoods("2", homeDiscountGoodsList.getOpen().get(index).getTime(),
                    homeDiscountGoodsList.getOpen().get(index).getName(), homeDiscountGoodsList.getOpen().get(index).getStats());
        }

    }

    //    获取折扣产品
    private void getDiscountGoods(String type, String timeInterval, String name, String stats) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("timeInterval", timeInterval);
        // No page number is sent, so each call asks for one page of size 10.
        params.put("pageSize", 10);
        // Taken before posting. The callback compares it with the field to decide whether it is
        // still current.
        final int requestId = ++mDiscountRequestId;

        HnHttpUtils.postRequest("https://api.shop.example/v3/shop/activity/discount", params, "折扣", new HnResponseHandler<DiscountGoodsModel>(DiscountGoodsModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                // Only the reply to the latest request is shown. A response with no items empties
                // the list. The list and its type, name and stats change together on a non-empty page.
                if (requestId != mDiscountRequestId) {
                    return;
                }
                mData.clear();
                // On an empty page, setTypeTime is skipped, so the adapter keeps the previous
                // slot's type, name and stats while showing no items.
                if (model.getD().getItems().size() != 0) {
                    mData.addAll(model.getD().getItems());
                    mAdapter.setTypeTime(type, name, stats);
                }
                // Passes the same list instance back to the adapter so the list redraws from its
                // refreshed contents.
                mAdapter.setNewData(mData);
            }

            @Override
            public void hnErr(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Builds one tab's custom view showing the slot time and name. The selection listener looks up
     * the time, name and underline views again by id.
     */
    private View getTabView(String time, String name, String typeStr, boolean isNew) {
        // With a null parent, layout parameters from the root of the item layout are not applied
        // to the tab view.
        View view = LayoutInflater.from(this).inflate(R.layout.item_discount_goods, null);
        TextView tv_tab_time = (TextView) view.findViewById(R.id.tv_tab_time);
        TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
        // "yesterday" and "tomorrow" add a day prefix in front of the time. Any other value, such
        // as "today", shows the time unchanged.
        switch (typeStr) {
            case "yesterday":
                tv_tab_time.setText(MessageFormat.format("昨日{0}", time));
                break;
            case "tomorrow":
                tv_tab_time.setText(MessageFormat.format("明日{0}", time));
                break;
            default:
                tv_tab_time.setText(time);
                break;
        }
        tv_tab_name.setText(name);
        return view;
    }

    /**
     * Rebinds the current mData and sets notDataView as the adapter's empty view.
     */
    private void setEmpty() {
        mAdapter.setNewData(mData);
        mAdapter.setEmptyView(notDataView);
    }

}
