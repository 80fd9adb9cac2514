/*
 * Loads a list of discount time intervals in three groups, builds one pager page and one custom
 * tab per interval, and shows the goods of the selected interval in a vertical list.
 * getHomeDiscountGoods runs from initData and hands its result to initDiscountGoodsTab. That
 * method orders the tabs as the robbing group, then open, then presell, preselects one open tab
 * and loads its goods through getDiscountGoods. Each later tab selection maps the tab position
 * back to its group and entry and calls getDiscountGoods again. A local "showPro" broadcast
 * switches nested scrolling of the list on or off.
 */
package com.selvitec.live.LGF.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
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

public class LGFZheKouFragment extends BaseFragment {

    @BindView(R.id.rv_home_discount_goods)
    RecyclerView rv_home_discount_goods;
    @BindView(R.id.tab_discount_goods)
    TabLayout tab_discount_goods;
    @BindView(R.id.viewpager)
    ForbidScrollViewPager viewpager;

    private View notDataView;
    /**
     * Backing list handed to the adapter. getDiscountGoods clears and refills this same instance
     * rather than replacing it.
     */
    private List<DiscountGoodsModel.DEntity.DiscountGoodsDEntity> mData = new ArrayList<>();
    private DiscountShopGoodsAdapter mAdapter;
    /**
     * Incremented for each goods request. A reply is applied only if its captured id still equals
     * this value, so a slow reply for a tab the user has already left cannot overwrite the newer
     * list.
     */
    private int mDiscountRequestId;


    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver br;

    /**
     * Kept after the interval request so the tab listener can map a tab position back to its
     * entry.
     */
    private HomeDiscountGoodsBean.DBean homeDiscountGoodsList;
    @Override
    public int getContentViewId() {
        return R.layout.activity_zhe_kou;
    }

    public static LGFZheKouFragment newInstance() {
        return new LGFZheKouFragment();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rv_home_discount_goods.setLayoutManager(linearLayoutManager);
        // Nested scrolling starts off, and the broadcast receiver below is the only code here that
        // turns it back on.
        rv_home_discount_goods.setNestedScrollingEnabled(false);
        mAdapter = new DiscountShopGoodsAdapter(mData);
        rv_home_discount_goods.setAdapter(mAdapter);

        //广播，控制列表嵌套滑动
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("showPro");
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing "canscroll" extra counts as false and disables nested scrolling.
                boolean canScroll = intent.getBooleanExtra("canscroll", false);
                rv_home_discount_goods.setNestedScrollingEnabled(canScroll);
            }
        };
        // Registered here and unregistered in onDestroy with the same manager and receiver.
        localBroadcastManager.registerReceiver(br, intentFilter);
    }

    @Override
    protected void initData() {
        getHomeDiscountGoods();
    }

    private void getHomeDiscountGoods() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/Activity/timeInterval", param, "首页折扣", new HnResponseHandler<HomeDiscountGoodsBean>(HomeDiscountGoodsBean.class) {
            @Override
            public void hnSuccess(String responseString) {
                // Only a result code of 0 builds the tabs. Any other code, and any error, leaves
                // the pager without pages.
                if (model.getC() == 0 ) {
                    homeDiscountGoodsList = model.getD();
                    initDiscountGoodsTab(homeDiscountGoodsList);
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }
    private void initDiscountGoodsTab(HomeDiscountGoodsBean.DBean homeDiscountGoodsList) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Finds the last open entry whose type is "1", because later matches overwrite earlier
        // ones. For example, with types "1", "0", "1" index ends at 2.
        int index = -1;
        for (int i = 0; i < homeDiscountGoodsList.getOpen().size(); i++) {
            if (homeDiscountGoodsList.getOpen().get(i).getType().equals("1")) {
                index = i;
            }
        }
        // Without such an entry no pages or tabs are built and no goods are requested.
        if (index != -1) {
            // 首页折扣分类fragment
            for (HomeDiscountGoodsBean.DBean.RobbingBean robbingBean : homeDiscountGoodsList.getRobbing()) {
                // "1", "2" and "3" tag the robbing, open and presell groups, and getDiscountGoods
                // sends the same codes as its type.
                HomeDiscountTimeFragment5 newInstance = HomeDiscountTimeFragment5.newInstance("1", robbingBean.getTime());
                fragments.add(newInstance);
            }
            for (HomeDiscountGoodsBean.DBean.OpenBean openBean : homeDiscountGoodsList.getOpen()) {
                HomeDiscountTimeFragment5 newInstance = HomeDiscountTimeFragment5.newInstance("2", openBean.getTime());
                fragments.add(newInstance);
            }
            for (HomeDiscountGoodsBean.DBean.PresellBean presellBean : homeDiscountGoodsList.getPresell()) {
                HomeDiscountTimeFragment5 newInstance = HomeDiscountTimeFragment5.newInstance("3", presellBean.getTime());
                fragments.add(newInstance);
            }
            HomeDiscountTimeAdapter mFragmentPagerAdapter = new HomeDiscountTimeAdapter(getChildFragmentManager(), fragments);
            viewpager.setAdapter(mFragmentPagerAdapter);//给ViewPager设置适配器
            tab_discount_goods.setupWithViewPager(viewpager);//将TabLayout和ViewPager关联起来
            // The preselected page sits after all robbing pages. For example, 2 robbing entries
            // and index 1 give page 3.
            viewpager.setCurrentItem(homeDiscountGoodsList.getRobbing().size() + index);

            // Custom views are set after setupWithViewPager has created one tab per page. Position
            // i maps to robbing[i] while i is below the robbing size, then to open[i - robbing
            // size], then to presell[i - robbing size - open size]. With sizes 2, 3 and 1, tab 4
            // is open[2] and tab 5 is presell[0]. Robbing tabs get the "yesterday" label, open
            // ones "today" and presell ones "tomorrow".
            for (int i = 0; i < fragments.size(); i++) {
                TabLayout.Tab tab = tab_discount_goods.getTabAt(i);
                if (homeDiscountGoodsList.getRobbing().size() - 1 >= i) {
                    tab.setCustomView(getTabView(homeDiscountGoodsList.getRobbing().get(i).getTime(), homeDiscountGoodsList.getRobbing().get(i).getName(), "yesterday", false));
                } else if (i > homeDiscountGoodsList.getRobbing().size() - 1 && i <= homeDiscountGoodsList.getRobbing().size() + homeDiscountGoodsList.getOpen().size() - 1) {
                    if (homeDiscountGoodsList.getOpen().get(i - homeDiscountGoodsList.getRobbing().size()).getType().equals("1")) {
                        tab.setCustomView(getTabView(homeDiscountGoodsList.getOpen().get(i - homeDiscountGoodsList.getRobbing().size()).getTime(), homeDiscountGoodsList.getOpen().get(i - homeDiscountGoodsList.getRobbing().size()).getName(), "today", true));
                    } else {
                        tab.setCustomView(getTabView(homeDiscountGoodsList.getOpen().get(i - homeDiscountGoodsList.getRobbing().size()).getTime(), homeDiscountGoodsList.getOpen().get(i - homeDiscountGoodsList.getRobbing().size()).getName(), "today", false));
                    }
                } else {
                    tab.setCustomView(getTabView(homeDiscountGoodsList.getPresell().get(i - homeDiscountGoodsList.getRobbing().size() - homeDiscountGoodsList.getOpen().size()).getTime(), homeDiscountGoodsList.getPresell().get(i - homeDiscountGoodsList.getRobbing().size() - homeDiscountGoodsList.getOpen().size()).getName(), "tomorrow", false));
                }
            }
            // The preselection happened in setCurrentItem before the listener below was added, so
            // its highlight has to be applied by hand here.
            View view = tab_discount_goods.getTabAt(homeDiscountGoodsList.getRobbing().size() + index).getCustomView();
            TextView tv_tab_time = (TextView) view.findViewById(R.id.tv_tab_time);
            TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
            ImageView iv_tab_line = (ImageView) view.findViewById(R.id.iv_tab_line);
            //设置默认选中 今日盘
            tv_tab_time.setTextColor(getResources().getColor(R.color.color_red3));
            tv_tab_name.setTextColor(getResources().getColor(R.color.color_red3));
            iv_tab_line.setVisibility(View.VISIBLE);
            // Selecting a tab colors it red, shows its line and reloads the list for that
            // interval. Unselecting restores the gray colors and hides the line. Reselecting does
            // nothing.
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
                    // Uses the same position mapping as the tab loop above. The group code and the
                    // time, name and stats of the mapped entry go to getDiscountGoods.
                    if (position < homeDiscountGoodsList.getRobbing().size()) {
                        getDiscountGoods("1", homeDiscountGoodsList.getRobbing().get(position).getTime(),homeDiscountGoodsList.getRobbing().get(position).getName(),homeDiscountGoodsList.getRobbing().get(position).getStats());
                    } else if (position >= homeDiscountGoodsList.getRobbing().size() && position < homeDiscountGoodsList.getOpen().size() + homeDiscountGoodsList.getRobbing().size()) {
                        getDiscountGoods("2", homeDiscountGoodsList.getOpen().get(position - homeDiscountGoodsList.getRobbing().size()).getTime(),homeDiscountGoodsList.getOpen().get(position - homeDiscountGoodsList.getRobbing().size()).getName(),homeDiscountGoodsList.getOpen().get(position - homeDiscountGoodsList.getRobbing().size()).getStats());
                    } else {
                        getDiscountGoods("3", homeDiscountGoodsList.getPresell().get(position - homeDiscountGoodsList.getRobbing().size() - homeDiscountGoodsList.getOpen().size()).getTime(),homeDiscountGoodsList.getPresell().get(position - homeDiscountGoodsList.getRobbing().size() - homeDiscountGoodsList.getOpen().size()).getName(),homeDiscountGoodsList.getPresell().get(position - homeDiscountGoodsList.getRobbing().size() - homeDiscountGoodsList.getOpen().size()).getStats());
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
            // Initial load for the preselected open entry, because its selection fired no
            // listener.
            getDiscountGoods("2", homeDiscountGoodsList.getOpen().get(index).getTime(),homeDiscountGoodsList.getOpen().get(index).getName(),homeDiscountGoodsList.getOpen().get(index).getStats());
        }
    }

    /**
     * Requests one page of up to 10 goods for a group type and time interval. The list is replaced
     * with the response items, and cleared when the response has none. Only the reply to the latest
     * request is applied.
     */
    private void getDiscountGoods(final String type, String time, final String name, final String stats) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("timeInterval", time);
        params.put("pageSize", 10);
        // Captures this request's id before sending, so the reply can compare it with the counter.
        final int requestId = ++mDiscountRequestId;
        HnHttpUtils.postRequest("http://api.shop-host.example/v3/shop/activity/discount", params, "折扣", new HnResponseHandler<DiscountGoodsModel>(DiscountGoodsModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                // Drops a reply that a later request has superseded.
                if (requestId != mDiscountRequestId) {
                    return;
                }
                mData.clear();
                // With no items the list ends up cleared, but setTypeTime is not called, so the
                // adapter keeps the previous type, name and stats.
                if (model.getD().getItems().size() != 0) {
                    mData.addAll(model.getD().getItems());
                    mAdapter.setTypeTime(type,name, stats);
                }
                // Passes the same list instance to the adapter again so that it redraws.
                mAdapter.setNewData(mData);
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    private View getTabView(String time, String name, String type, boolean isSelected) {
        // Inflated without a parent, because TabLayout attaches it later as the tab's custom view.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_discount_goods, null);
        TextView tv_tab_time = (TextView) view.findViewById(R.id.tv_tab_time);
        TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
        // "yesterday" and "tomorrow" prefix the time with a day word. "today" and any other value
        // show the time unchanged.
        switch (type) {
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

    private void setEmpty() {
        mAdapter.setNewData(mData);
        mAdapter.setEmptyView(notDataView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The manager stays null when initView never ran, since it is obtained there.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(br);
        }
    }
}
